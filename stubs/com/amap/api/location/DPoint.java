/* Stand-in for the AMap SDK (not served): just the members this project calls, doing the work over Android and a small place list. */
package com.amap.api.location;

public class DPoint {
	private double latitude, longitude;

	public DPoint() {
	}

	public DPoint(double latitude, double longitude) {
		this.latitude = latitude;
		this.longitude = longitude;
	}

	public double getLatitude() {
		return latitude;
	}

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}
}
