/* Stand-in for the AMap SDK (not served): just the members this project calls, doing the work over Android and a small place list. */
package com.amap.api.maps;

import android.graphics.PointF;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Poi;

import java.util.ArrayList;
import java.util.List;

/** The map's state: camera, type, markers and listeners; taps on the map view reach the marker or the map listener. */
public class AMap {
	public static final int MAP_TYPE_NORMAL = 1;
	public static final int MAP_TYPE_SATELLITE = 2;
	public static final int MAP_TYPE_NIGHT = 3;

	public interface OnMapClickListener {
		void onMapClick(LatLng latLng);
	}

	public interface OnPOIClickListener {
		void onPOIClick(Poi poi);
	}

	public interface OnMarkerClickListener {
		boolean onMarkerClick(Marker marker);
	}

	public interface OnCameraChangeListener {
		void onCameraChange(CameraPosition position);

		void onCameraChangeFinish(CameraPosition position);
	}

	private final Runnable redraw;
	private final UiSettings uiSettings = new UiSettings();
	private final List<Marker> markers = new ArrayList<Marker>();
	private CameraPosition camera = new CameraPosition(new LatLng(39.909187, 116.397451), 10);
	private int mapType = MAP_TYPE_NORMAL;
	private int nextMarkerId = 1;
	private OnMapClickListener mapClickListener;
	private OnPOIClickListener poiClickListener;
	private OnMarkerClickListener markerClickListener;
	private OnCameraChangeListener cameraChangeListener;

	AMap(Runnable redraw) {
		this.redraw = redraw;
	}

	public void setMapType(int type) {
		mapType = type;
		redraw.run();
	}

	public int getMapType() {
		return mapType;
	}

	public UiSettings getUiSettings() {
		return uiSettings;
	}

	public void setOnMapClickListener(OnMapClickListener listener) {
		mapClickListener = listener;
	}

	public void setOnPOIClickListener(OnPOIClickListener listener) {
		poiClickListener = listener;
	}

	public void setOnMarkerClickListener(OnMarkerClickListener listener) {
		markerClickListener = listener;
	}

	public void setOnCameraChangeListener(OnCameraChangeListener listener) {
		cameraChangeListener = listener;
	}

	public void moveCamera(CameraUpdate update) {
		camera = new CameraPosition(update.target != null ? update.target : camera.target, update.zoom != null ? update.zoom : camera.zoom);
		if (cameraChangeListener != null) {
			cameraChangeListener.onCameraChange(camera);
			cameraChangeListener.onCameraChangeFinish(camera);
		}
		redraw.run();
	}

	public Marker addMarker(MarkerOptions options) {
		final Marker[] marker = new Marker[1];
		marker[0] = new Marker("Marker" + nextMarkerId++, options, () -> {
			markers.remove(marker[0]);
			redraw.run();
		});
		markers.add(marker[0]);
		redraw.run();
		return marker[0];
	}

	public List<Marker> getMapScreenMarkers() {
		return new ArrayList<Marker>(markers);
	}

	public void clear() {
		markers.clear();
		redraw.run();
	}

	/** Web Mercator pixels of the point at the camera's zoom, relative to the camera centre. */
	public PointF toScreenOffset(LatLng p) {
		return new PointF((float) (worldX(p.longitude) - worldX(camera.target.longitude)), (float) (worldY(p.latitude) - worldY(camera.target.latitude)));
	}

	private double world() {
		return 256 * Math.pow(2, camera.zoom);
	}

	private double worldX(double lon) {
		return (lon + 180) / 360 * world();
	}

	private double worldY(double lat) {
		double s = Math.sin(Math.toRadians(lat));
		return (0.5 - Math.log((1 + s) / (1 - s)) / (4 * Math.PI)) * world();
	}

	/** The point at that offset (pixels) from the camera centre. */
	public LatLng fromScreenOffset(float dx, float dy) {
		double lon = (worldX(camera.target.longitude) + dx) / world() * 360 - 180;
		double n = Math.PI - 2 * Math.PI * (worldY(camera.target.latitude) + dy) / world();
		return new LatLng(Math.toDegrees(Math.atan(Math.sinh(n))), lon);
	}

	/** A tap at that offset: the topmost marker within 24 px gets it, else the map. */
	void tap(float dx, float dy) {
		Marker hit = null;
		for (Marker m : markers) {
			PointF p = toScreenOffset(m.getPosition());
			if (Math.hypot(p.x - dx, p.y - dy) <= 24 && (hit == null || m.getZIndex() >= hit.getZIndex()))
				hit = m;
		}
		if (hit != null && markerClickListener != null && markerClickListener.onMarkerClick(hit))
			return;
		if (mapClickListener != null)
			mapClickListener.onMapClick(fromScreenOffset(dx, dy));
	}
}
