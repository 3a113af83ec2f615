/* Stand-in for the framework's stock do_WebView module (not its code): an empty module of the right type. */
package cyrenor.module.do_WebView.implement;

import android.content.Context;

import frame.DoBlankView;

public class do_WebView_View extends DoBlankView {

	public do_WebView_View(Context context) {
		super(context);
	}
}
