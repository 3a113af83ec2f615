/* Stand-in for the AMap SDK (not served): just the members this project calls, doing the work over Android and a small place list. */
package com.amap.api.services.core;

import android.content.Context;

public class ServiceSettings {

	public static void updatePrivacyShow(Context context, boolean contains, boolean show) {
	}

	public static void updatePrivacyAgree(Context context, boolean agree) {
	}
}
