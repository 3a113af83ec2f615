/* Stand-in for the AMap SDK (not served): just the members this project calls, doing the work over Android and a small place list. */
package com.amap.api.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import com.amap.api.services.core.Places;

import java.util.ArrayList;
import java.util.List;

/** Fixes from Android's LocationManager (gps and/or network by mode), converted to GCJ-02, with the nearest known place's address. */
public class AMapLocationClient {
	private final LocationManager manager;
	private AMapLocationClientOption option = new AMapLocationClientOption();
	private AMapLocationListener listener;
	private boolean started;

	private final LocationListener androidListener = new LocationListener() {
		@Override
		public void onLocationChanged(Location location) {
			deliver(location);
		}

		@Override
		public void onStatusChanged(String provider, int status, Bundle extras) {
		}

		@Override
		public void onProviderEnabled(String provider) {
		}

		@Override
		public void onProviderDisabled(String provider) {
		}
	};

	/**
	 * Does nothing here, so the client works without the privacy calls; in the AMap SDK, the
	 * client constructor throws until privacy has been shown and agreed to.
	 */
	public static void updatePrivacyShow(Context context, boolean contains, boolean show) {
	}

	public static void updatePrivacyAgree(Context context, boolean agree) {
	}

	public AMapLocationClient(Context context) throws Exception {
		manager = (LocationManager) context.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
	}

	public void setLocationOption(AMapLocationClientOption option) {
		this.option = option;
	}

	public void setLocationListener(AMapLocationListener listener) {
		this.listener = listener;
	}

	public void unRegisterLocationListener(AMapLocationListener listener) {
		if (this.listener == listener)
			this.listener = null;
	}

	private List<String> providers() {
		List<String> providers = new ArrayList<String>();
		if (option.mode != AMapLocationClientOption.AMapLocationMode.Battery_Saving)
			providers.add(LocationManager.GPS_PROVIDER);
		if (option.mode != AMapLocationClientOption.AMapLocationMode.Device_Sensors)
			providers.add(LocationManager.NETWORK_PROVIDER);
		List<String> enabled = new ArrayList<String>();
		for (String provider : providers)
			if (manager.isProviderEnabled(provider))
				enabled.add(provider);
		return enabled;
	}

	/** Answers with the newest last known fix at once, then with each new one. */
	public void startLocation() {
		stopLocation();
		started = true;
		List<String> providers = providers();
		if (providers.isEmpty()) {
			fail(12, "no location provider enabled");
			return;
		}
		Location newest = null;
		for (String provider : providers) {
			Location last = manager.getLastKnownLocation(provider);
			if (last != null && (newest == null || last.getTime() > newest.getTime()))
				newest = last;
		}
		if (newest != null)
			deliver(newest);
		if (started)
			for (String provider : providers)
				manager.requestLocationUpdates(provider, option.interval, 0, androidListener, Looper.getMainLooper());
	}

	public void stopLocation() {
		started = false;
		manager.removeUpdates(androidListener);
	}

	public boolean isStarted() {
		return started;
	}

	public void onDestroy() {
		stopLocation();
		listener = null;
	}

	private void fail(int code, String info) {
		if (listener != null)
			listener.onLocationChanged(new AMapLocation(code, info, 0, 0, "", ""));
	}

	private void deliver(Location location) {
		if (!started)
			return;
		if (option.onceLocation)
			stopLocation();
		DPoint gcj = CoordinateConverter.wgs84ToGcj02(location.getLatitude(), location.getLongitude());
		// The address and city come only from the nearest listed place within 5000, or are empty
		// when none is found, unlike the AMap SDK, which resolves addresses through its own
		// service.
		Places.Place place = option.needAddress ? Places.nearest(gcj.getLatitude(), gcj.getLongitude(), 5000) : null;
		if (listener != null)
			listener.onLocationChanged(new AMapLocation(0, "success", gcj.getLatitude(), gcj.getLongitude(),
					place == null ? "" : place.fullAddress(), place == null ? "" : place.city));
	}
}
