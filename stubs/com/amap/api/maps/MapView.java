/* Stand-in for the AMap SDK (not served): just the members this project calls, doing the work over Android and a small place list. */
package com.amap.api.maps;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.os.Bundle;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.amap.api.maps.model.Marker;

/** A plain map view: a background in the map type's colour with the markers drawn where they lie; a tap goes to its AMap. */
public class MapView extends FrameLayout {
	private final AMap map;

	public MapView(Context context) {
		super(context);
		setWillNotDraw(false);
		map = new AMap(this::invalidate);
	}

	public AMap getMap() {
		return map;
	}

	public void onCreate(Bundle state) {
	}

	public void onResume() {
	}

	public void onPause() {
	}

	public void onDestroy() {
		map.clear();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int type = map.getMapType();
		canvas.drawColor(type == AMap.MAP_TYPE_NIGHT ? Color.rgb(0x26, 0x32, 0x38) : type == AMap.MAP_TYPE_SATELLITE ? Color.rgb(0x33, 0x69, 0x1E) : Color.rgb(0xE8, 0xF5, 0xE9));
		java.util.List<Marker> markers = map.getMapScreenMarkers();
		markers.sort((a, b) -> Float.compare(a.getZIndex(), b.getZIndex()));
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		for (Marker m : markers) {
			PointF p = map.toScreenOffset(m.getPosition());
			float x = getWidth() / 2f + p.x, y = getHeight() / 2f + p.y;
			Bitmap icon = m.getIcon() == null ? null : m.getIcon().getBitmap();
			if (icon != null)
				canvas.drawBitmap(icon, x - icon.getWidth() * m.getAnchorU(), y - icon.getHeight() * m.getAnchorV(), paint);
			else {
				paint.setColor(Color.RED);
				canvas.drawCircle(x, y, 8, paint);
			}
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP)
			map.tap(event.getX() - getWidth() / 2f, event.getY() - getHeight() / 2f);
		return true;
	}
}
