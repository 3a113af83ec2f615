/* Temporary placeholder until issue 17 lands: an empty module of the right type, so the registries compile. */
package cyrenor.module.M0026_webView.implement;

import android.content.Context;

import frame.DoBlankView;

public class M0026_webView_View extends DoBlankView {

	public M0026_webView_View(Context context) {
		super(context);
	}
}
