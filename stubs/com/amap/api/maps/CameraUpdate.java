/* Stand-in for the AMap SDK (not served): just the members this project calls, doing the work over Android and a small place list. */
package com.amap.api.maps;

import com.amap.api.maps.model.LatLng;

/** A change of the camera: a new centre, a new zoom, or both. */
public class CameraUpdate {
	final LatLng target;
	final Float zoom;

	CameraUpdate(LatLng target, Float zoom) {
		this.target = target;
		this.zoom = zoom;
	}
}
