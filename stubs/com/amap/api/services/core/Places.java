/* Stand-in for the AMap SDK (not served): just the members this project calls, doing the work over Android and a small place list. */
package com.amap.api.services.core;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The small place list the searches run over (GCJ-02 coordinates), and the helpers they share. */
public class Places {

	public static class Place {
		public final String id, name, type, province, city, district, street, number;
		public final double latitude, longitude;

		Place(String id, String name, String type, String province, String city, String district, String street, String number, double latitude, double longitude) {
			this.id = id;
			this.name = name;
			this.type = type;
			this.province = province;
			this.city = city;
			this.district = district;
			this.street = street;
			this.number = number;
			this.latitude = latitude;
			this.longitude = longitude;
		}

		public String fullAddress() {
			return (province.equals(city) ? city : province + city) + district + street + number;
		}

		public PoiItem toPoiItem(int distance) {
			PoiItem item = new PoiItem(id, new LatLonPoint(latitude, longitude), name, street + number);
			item.setPlace(province, city, district, distance);
			return item;
		}
	}

	public static final List<Place> ALL = Arrays.asList(
			new Place("B000A60DA1", "天安门", "风景名胜", "北京市", "北京市", "东城区", "东长安街", "", 39.908823, 116.397470),
			new Place("B000A8UIN8", "故宫博物院", "风景名胜", "北京市", "北京市", "东城区", "景山前街", "4号", 39.916345, 116.397155),
			new Place("B000A83C36", "北京西站", "交通设施", "北京市", "北京市", "丰台区", "莲花池东路", "118号", 39.894900, 116.321200),
			new Place("B000A7BM4H", "国家图书馆", "科教文化", "北京市", "北京市", "海淀区", "中关村南大街", "33号", 39.943000, 116.326000),
			new Place("B00155L3CW", "外滩", "风景名胜", "上海市", "上海市", "黄浦区", "中山东一路", "", 31.240000, 121.490000),
			new Place("B00155MWWC", "东方明珠", "风景名胜", "上海市", "上海市", "浦东新区", "世纪大道", "1号", 31.239700, 121.499700),
			new Place("B00155GEXX", "上海虹桥站", "交通设施", "上海市", "上海市", "闵行区", "申贵路", "1500号", 31.194100, 121.320500),
			new Place("B023B09HVZ", "西湖", "风景名胜", "浙江省", "杭州市", "西湖区", "龙井路", "1号", 30.242900, 120.150700),
			new Place("B023B1ZS4F", "杭州东站", "交通设施", "浙江省", "杭州市", "上城区", "天城路", "1号", 30.290700, 120.212600),
			new Place("B00140TOKH", "广州塔", "风景名胜", "广东省", "广州市", "海珠区", "阅江西路", "222号", 23.106400, 113.324500));

	/** Great-circle distance in metres. */
	public static double distance(double lat1, double lon1, double lat2, double lon2) {
		double a = Math.toRadians(lat1), b = Math.toRadians(lat2);
		double h = Math.pow(Math.sin((b - a) / 2), 2) + Math.cos(a) * Math.cos(b) * Math.pow(Math.sin(Math.toRadians(lon2 - lon1) / 2), 2);
		return 2 * 6371008.8 * Math.asin(Math.min(1, Math.sqrt(h)));
	}

	/** The places within radius metres of the point, nearest first. */
	public static List<Place> near(double lat, double lon, double radius) {
		List<Place> found = new ArrayList<Place>();
		for (Place p : ALL)
			if (distance(lat, lon, p.latitude, p.longitude) <= radius)
				found.add(p);
		final double la = lat, lo = lon;
		found.sort((x, y) -> Double.compare(distance(la, lo, x.latitude, x.longitude), distance(la, lo, y.latitude, y.longitude)));
		return found;
	}

	public static Place nearest(double lat, double lon, double radius) {
		List<Place> found = near(lat, lon, radius);
		return found.isEmpty() ? null : found.get(0);
	}

	/** Whether the place lies in the city (empty: any city). */
	public static boolean inCity(Place p, String city) {
		return city == null || city.isEmpty() || p.city.contains(city) || city.contains(p.city.replace("市", ""));
	}

	/** Search answers come on the main thread, after the call, as the SDK's do. */
	public static void post(Runnable answer) {
		new Handler(Looper.getMainLooper()).post(answer);
	}
}
