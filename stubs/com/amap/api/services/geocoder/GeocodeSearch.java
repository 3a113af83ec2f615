/* Stand-in for the AMap SDK (not served): just the members this project calls, doing the work over Android and a small place list. */
package com.amap.api.services.geocoder;

import android.content.Context;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.Places;
import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;
import java.util.List;

/** Geocoding over the place list: an address in a city to its places, a point to the nearest place and those around it. */
public class GeocodeSearch {

	public interface OnGeocodeSearchListener {
		void onRegeocodeSearched(RegeocodeResult result, int rCode);

		void onGeocodeSearched(GeocodeResult result, int rCode);
	}

	private OnGeocodeSearchListener listener;

	public GeocodeSearch(Context context) throws Exception {
	}

	public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
		this.listener = listener;
	}

	/** Places of the city whose name or address holds the text, or is held by it. */
	public void getFromLocationNameAsyn(final GeocodeQuery query) {
		final List<GeocodeAddress> found = new ArrayList<GeocodeAddress>();
		for (Places.Place p : Places.ALL) {
			String text = query.name;
			boolean match = p.fullAddress().contains(text) || p.name.contains(text) || text.contains(p.name) || text.contains(p.street + p.number);
			if (Places.inCity(p, query.city) && match)
				found.add(new GeocodeAddress(new LatLonPoint(p.latitude, p.longitude)));
		}
		Places.post(() -> listener.onGeocodeSearched(new GeocodeResult(found), 1000));
	}

	/** The nearest place within the radius gives the address; "all" adds every place within it. */
	public void getFromLocationAsyn(final RegeocodeQuery query) {
		double lat = query.point.getLatitude(), lon = query.point.getLongitude();
		List<Places.Place> near = Places.near(lat, lon, query.radius);
		List<PoiItem> pois = new ArrayList<PoiItem>();
		if ("all".equals(query.extensions))
			for (Places.Place p : near)
				pois.add(p.toPoiItem((int) Math.round(Places.distance(lat, lon, p.latitude, p.longitude))));
		Places.Place p = near.isEmpty() ? null : near.get(0);
		final RegeocodeAddress address = p == null ? new RegeocodeAddress("", "", "", "", new StreetNumber("", ""), pois)
				: new RegeocodeAddress(p.fullAddress(), p.province, p.city, p.district, new StreetNumber(p.street, p.number), pois);
		Places.post(() -> listener.onRegeocodeSearched(new RegeocodeResult(address), 1000));
	}
}
