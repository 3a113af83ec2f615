/* Stand-in for the AMap SDK (not served): just the members this project calls, doing the work over Android and a small place list. */
package com.amap.api.services.share;

import android.content.Context;
import android.net.Uri;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.LatLonSharePoint;
import com.amap.api.services.core.Places;
import com.amap.api.services.core.PoiItem;

/** Share links in AMap's public URI form (uri.amap.com) for a point, a place or a driving route. */
public class ShareSearch {

	public static class ShareFromAndTo {
		final LatLonPoint from, to;

		public ShareFromAndTo(LatLonPoint from, LatLonPoint to) {
			this.from = from;
			this.to = to;
		}
	}

	public static class ShareDrivingRouteQuery {
		final ShareFromAndTo fromAndTo;

		/**
		 * The mode is dropped: the link always asks for car navigation, while the AMap SDK uses
		 * this value to pick the driving strategy.
		 */
		public ShareDrivingRouteQuery(ShareFromAndTo fromAndTo, int mode) {
			this.fromAndTo = fromAndTo;
		}
	}

	public interface OnShareSearchListener {
		void onPoiShareUrlSearched(String url, int rCode);

		void onLocationShareUrlSearched(String url, int rCode);

		void onNaviShareUrlSearched(String url, int rCode);

		void onBusRouteShareUrlSearched(String url, int rCode);

		void onWalkRouteShareUrlSearched(String url, int rCode);

		void onDrivingRouteShareUrlSearched(String url, int rCode);
	}

	private OnShareSearchListener listener;

	public ShareSearch(Context context) throws Exception {
	}

	public void setOnShareSearchListener(OnShareSearchListener listener) {
		this.listener = listener;
	}

	private static String position(LatLonPoint p) {
		return p.getLongitude() + "," + p.getLatitude();
	}

	private static String marker(LatLonPoint p, String name) {
		return "https://uri.amap.com/marker?position=" + position(p) + "&name=" + Uri.encode(name == null ? "" : name);
	}

	public void searchLocationShareUrlAsyn(final LatLonSharePoint point) {
		Places.post(() -> listener.onLocationShareUrlSearched(marker(point, point.getSharePointName()), 1000));
	}

	public void searchPoiShareUrlAsyn(final PoiItem item) {
		Places.post(() -> listener.onPoiShareUrlSearched(marker(item.getLatLonPoint(), item.getTitle()), 1000));
	}

	public void searchDrivingRouteShareUrlAsyn(final ShareDrivingRouteQuery query) {
		final String url = "https://uri.amap.com/navigation?from=" + position(query.fromAndTo.from) + "&to=" + position(query.fromAndTo.to) + "&mode=car";
		Places.post(() -> listener.onDrivingRouteShareUrlSearched(url, 1000));
	}
}
