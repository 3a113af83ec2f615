/* Stand-in for the AMap SDK (not served): just the members this project calls, doing the work over Android and a small place list. */
package com.amap.api.location;

public class AMapLocationClientOption {
	public enum AMapLocationMode {
		Hight_Accuracy, Battery_Saving, Device_Sensors
	}

	public enum AMapLocationProtocol {
		HTTP, HTTPS
	}

	public enum GeoLanguage {
		DEFAULT, ZH, EN
	}

	AMapLocationMode mode = AMapLocationMode.Hight_Accuracy;
	long interval = 2000;
	boolean onceLocation;
	boolean needAddress = true;

	public void setLocationMode(AMapLocationMode mode) {
		this.mode = mode;
	}

	public void setInterval(long interval) {
		this.interval = interval;
	}

	public void setOnceLocation(boolean once) {
		onceLocation = once;
	}

	public void setNeedAddress(boolean need) {
		needAddress = need;
	}

	/** The settings below change nothing off a device. */
	public void setGpsFirst(boolean gpsFirst) {
	}

	public void setHttpTimeOut(long timeout) {
	}

	public void setOnceLocationLatest(boolean latest) {
	}

	public static void setLocationProtocol(AMapLocationProtocol protocol) {
	}

	public void setSensorEnable(boolean enable) {
	}

	public void setWifiScan(boolean scan) {
	}

	public void setLocationCacheEnable(boolean enable) {
	}

	public void setGeoLanguage(GeoLanguage language) {
	}
}
