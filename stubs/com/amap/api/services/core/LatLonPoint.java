/* Stand-in for the AMap SDK (not served): just the members this project calls, doing the work over Android and a small place list. */
package com.amap.api.services.core;

public class LatLonPoint {
	private final double latitude, longitude;

	public LatLonPoint(double latitude, double longitude) {
		this.latitude = latitude;
		this.longitude = longitude;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}
}
