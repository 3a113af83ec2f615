/* Stand-in for the AMap SDK (not served): just the members this project calls, doing the work over Android and a small place list. */
package com.amap.api.services.core;

public class PoiItem {
	private final String id, title, snippet;
	private final LatLonPoint point;
	private String province = "", city = "", district = "";
	private int distance = -1;

	public PoiItem(String id, LatLonPoint point, String title, String snippet) {
		this.id = id;
		this.point = point;
		this.title = title;
		this.snippet = snippet;
	}

	void setPlace(String province, String city, String district, int distance) {
		this.province = province;
		this.city = city;
		this.district = district;
		this.distance = distance;
	}

	public String getPoiId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public String getSnippet() {
		return snippet;
	}

	public LatLonPoint getLatLonPoint() {
		return point;
	}

	public String getProvinceName() {
		return province;
	}

	public String getCityName() {
		return city;
	}

	public String getAdName() {
		return district;
	}

	/** Metres from the search centre, -1 when the search had none. */
	public int getDistance() {
		return distance;
	}
}
