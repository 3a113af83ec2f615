/* Stand-in for the AMap SDK (not served): just the members this project calls, doing the work over Android and a small place list. */
package com.amap.api.location;

import android.content.Context;

/** Converts to GCJ-02 (AMap's coordinates): GPS (WGS-84) and BAIDU (BD-09) by their public formulas; the other kinds are GCJ-02 already. */
public class CoordinateConverter {
	public enum CoordType {
		ALIYUN, BAIDU, GPS, SOSOMAP, GOOGLE, MAPABC, MAPBAR
	}

	private static final double A = 6378245.0;
	private static final double EE = 0.00669342162296594323;
	private CoordType from = CoordType.GPS;
	private DPoint point;

	public CoordinateConverter(Context context) {
	}

	public CoordinateConverter from(CoordType type) {
		from = type;
		return this;
	}

	public CoordinateConverter coord(DPoint point) throws Exception {
		this.point = point;
		return this;
	}

	public DPoint convert() throws Exception {
		if (from == CoordType.GPS)
			return wgs84ToGcj02(point.getLatitude(), point.getLongitude());
		if (from == CoordType.BAIDU) {
			double x = point.getLongitude() - 0.0065, y = point.getLatitude() - 0.006;
			double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * Math.PI * 3000.0 / 180.0);
			double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * Math.PI * 3000.0 / 180.0);
			return new DPoint(z * Math.sin(theta), z * Math.cos(theta));
		}
		// MAPBAR points come back unchanged here, like ALIYUN, SOSOMAP, GOOGLE and MAPABC, while
		// the AMap SDK converts MAPBAR coordinates to its own system.
		return new DPoint(point.getLatitude(), point.getLongitude());
	}

	/** Outside China the two systems agree. */
	public static DPoint wgs84ToGcj02(double lat, double lon) {
		if (lon < 72.004 || lon > 137.8347 || lat < 0.8293 || lat > 55.8271)
			return new DPoint(lat, lon);
		double dLat = transformLat(lon - 105.0, lat - 35.0);
		double dLon = transformLon(lon - 105.0, lat - 35.0);
		double radLat = lat / 180.0 * Math.PI;
		double magic = 1 - EE * Math.sin(radLat) * Math.sin(radLat);
		double sqrtMagic = Math.sqrt(magic);
		dLat = (dLat * 180.0) / ((A * (1 - EE)) / (magic * sqrtMagic) * Math.PI);
		dLon = (dLon * 180.0) / (A / sqrtMagic * Math.cos(radLat) * Math.PI);
		return new DPoint(lat + dLat, lon + dLon);
	}

	private static double transformLat(double x, double y) {
		double ret = -100.0 + 2.0 * x + 3.0 * y + 0.2 * y * y + 0.1 * x * y + 0.2 * Math.sqrt(Math.abs(x));
		ret += (20.0 * Math.sin(6.0 * x * Math.PI) + 20.0 * Math.sin(2.0 * x * Math.PI)) * 2.0 / 3.0;
		ret += (20.0 * Math.sin(y * Math.PI) + 40.0 * Math.sin(y / 3.0 * Math.PI)) * 2.0 / 3.0;
		ret += (160.0 * Math.sin(y / 12.0 * Math.PI) + 320 * Math.sin(y * Math.PI / 30.0)) * 2.0 / 3.0;
		return ret;
	}

	private static double transformLon(double x, double y) {
		double ret = 300.0 + x + 2.0 * y + 0.1 * x * x + 0.1 * x * y + 0.1 * Math.sqrt(Math.abs(x));
		ret += (20.0 * Math.sin(6.0 * x * Math.PI) + 20.0 * Math.sin(2.0 * x * Math.PI)) * 2.0 / 3.0;
		ret += (20.0 * Math.sin(x * Math.PI) + 40.0 * Math.sin(x / 3.0 * Math.PI)) * 2.0 / 3.0;
		ret += (150.0 * Math.sin(x / 12.0 * Math.PI) + 300.0 * Math.sin(x / 30.0 * Math.PI)) * 2.0 / 3.0;
		return ret;
	}

	/** Great-circle distance in metres. */
	public static float calculateLineDistance(DPoint a, DPoint b) {
		double lat1 = Math.toRadians(a.getLatitude()), lat2 = Math.toRadians(b.getLatitude());
		double dLat = lat2 - lat1, dLon = Math.toRadians(b.getLongitude() - a.getLongitude());
		double h = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
		return (float) (2 * 6371008.8 * Math.asin(Math.min(1, Math.sqrt(h))));
	}
}
