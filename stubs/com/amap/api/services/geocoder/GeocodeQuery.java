/* Stand-in for the AMap SDK (not served): just the members this project calls, doing the work over Android and a small place list. */
package com.amap.api.services.geocoder;

public class GeocodeQuery {
	final String name, city;

	public GeocodeQuery(String name, String city) {
		this.name = name;
		this.city = city;
	}
}
