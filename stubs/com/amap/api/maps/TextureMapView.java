/* Stand-in for the AMap SDK (not served): just the members this project calls, doing the work over Android and a small place list. */
package com.amap.api.maps;

import android.content.Context;

/** The same plain map view, as the texture-backed variant. */
public class TextureMapView extends MapView {

	public TextureMapView(Context context) {
		super(context);
	}
}
