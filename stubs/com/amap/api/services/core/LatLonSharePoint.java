/* Stand-in for the AMap SDK (not served): just the members this project calls, doing the work over Android and a small place list. */
package com.amap.api.services.core;

public class LatLonSharePoint extends LatLonPoint {
	private final String name;

	public LatLonSharePoint(double latitude, double longitude, String name) {
		super(latitude, longitude);
		this.name = name;
	}

	public String getSharePointName() {
		return name;
	}
}
