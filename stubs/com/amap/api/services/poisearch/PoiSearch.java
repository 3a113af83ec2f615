/* Stand-in for the AMap SDK (not served): just the members this project calls, doing the work over Android and a small place list. */
package com.amap.api.services.poisearch;

import android.content.Context;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.Places;
import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;

/** Keyword search over the place list, in a city and optionally within a rectangle or circle, a page at a time. */
public class PoiSearch {

	public static class Query {
		/**
		 * The category is kept here but searchPOIAsyn never reads it, so unlike the AMap service,
		 * which narrows results to that type, the stub matches only the keyword as a substring of
		 * name, type or address.
		 */
		final String keyword, category, city;
		int pageSize = 20, pageNum = 0;

		public Query(String keyword, String category, String city) {
			this.keyword = keyword;
			this.category = category;
			this.city = city;
		}

		public void setPageSize(int size) {
			pageSize = size;
		}

		public void setPageNum(int num) {
			pageNum = num;
		}
	}

	public static class SearchBound {
		final LatLonPoint lowerLeft, upperRight, center;
		final int radius;

		public SearchBound(LatLonPoint lowerLeft, LatLonPoint upperRight) {
			this.lowerLeft = lowerLeft;
			this.upperRight = upperRight;
			this.center = null;
			this.radius = 0;
		}

		public SearchBound(LatLonPoint center, int radius) {
			this.lowerLeft = null;
			this.upperRight = null;
			this.center = center;
			this.radius = radius;
		}

		boolean contains(Places.Place p) {
			if (center != null)
				return Places.distance(center.getLatitude(), center.getLongitude(), p.latitude, p.longitude) <= radius;
			return p.latitude >= lowerLeft.getLatitude() && p.latitude <= upperRight.getLatitude()
					&& p.longitude >= lowerLeft.getLongitude() && p.longitude <= upperRight.getLongitude();
		}
	}

	public interface OnPoiSearchListener {
		void onPoiSearched(PoiResult result, int rCode);

		void onPoiItemSearched(PoiItem item, int rCode);
	}

	private Query query;
	private SearchBound bound;
	private OnPoiSearchListener listener;

	public PoiSearch(Context context, Query query) throws Exception {
		this.query = query;
	}

	public void setOnPoiSearchListener(OnPoiSearchListener listener) {
		this.listener = listener;
	}

	public void setQuery(Query query) {
		this.query = query;
	}

	public void setBound(SearchBound bound) {
		this.bound = bound;
	}

	public void searchPOIAsyn() {
		ArrayList<PoiItem> all = new ArrayList<PoiItem>();
		for (Places.Place p : Places.ALL) {
			String k = query.keyword == null ? "" : query.keyword;
			boolean match = p.name.contains(k) || p.type.contains(k) || p.fullAddress().contains(k);
			if (match && Places.inCity(p, query.city) && (bound == null || bound.contains(p))) {
				int distance = bound != null && bound.center != null
						? (int) Math.round(Places.distance(bound.center.getLatitude(), bound.center.getLongitude(), p.latitude, p.longitude)) : -1;
				all.add(p.toPoiItem(distance));
			}
		}
		final ArrayList<PoiItem> page = new ArrayList<PoiItem>();
		for (int i = query.pageNum * query.pageSize; i < all.size() && page.size() < query.pageSize; i++)
			page.add(all.get(i));
		Places.post(() -> listener.onPoiSearched(new PoiResult(page), 1000));
	}
}
