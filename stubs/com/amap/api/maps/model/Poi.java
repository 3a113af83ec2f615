/* Stand-in for the AMap SDK (not served): just the members this project calls, doing the work over Android and a small place list. */
package com.amap.api.maps.model;

public class Poi {
	private final LatLng coordinate;

	public Poi(LatLng coordinate) {
		this.coordinate = coordinate;
	}

	public LatLng getCoordinate() {
		return coordinate;
	}
}
