/* Stand-in for the AMap SDK (not served): just the members this project calls, doing the work over Android and a small place list. */
package com.amap.api.location;

/** A fix in GCJ-02, with the address of the nearest known place. */
public class AMapLocation {
	private final int errorCode;
	private final String errorInfo;
	private final double latitude, longitude;
	private final String address, city;

	public AMapLocation(int errorCode, String errorInfo, double latitude, double longitude, String address, String city) {
		this.errorCode = errorCode;
		this.errorInfo = errorInfo;
		this.latitude = latitude;
		this.longitude = longitude;
		this.address = address;
		this.city = city;
	}

	public int getErrorCode() {
		return errorCode;
	}

	public String getErrorInfo() {
		return errorInfo;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public String getAddress() {
		return address;
	}

	public String getCity() {
		return city;
	}
}
