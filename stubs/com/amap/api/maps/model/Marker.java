/* Stand-in for the AMap SDK (not served): just the members this project calls, doing the work over Android and a small place list. */
package com.amap.api.maps.model;

/** A marker on an AMap: its options, an attached object, and a way off the map. */
public class Marker {
	private final String id;
	private final MarkerOptions options;
	private final Runnable onRemove;
	private Object object;

	public Marker(String id, MarkerOptions options, Runnable onRemove) {
		this.id = id;
		this.options = options;
		this.onRemove = onRemove;
	}

	public String getId() {
		return id;
	}

	public Object getObject() {
		return object;
	}

	public void setObject(Object object) {
		this.object = object;
	}

	public LatLng getPosition() {
		return options.position;
	}

	public float getZIndex() {
		return options.zIndex;
	}

	public BitmapDescriptor getIcon() {
		return options.icon;
	}

	public float getAnchorU() {
		return options.anchorU;
	}

	public float getAnchorV() {
		return options.anchorV;
	}

	public void remove() {
		onRemove.run();
	}
}
