/* Stand-in for the framework's stock do_ImageBrowserView module (not its code): an empty module of the right type. */
package cyrenor.module.do_ImageBrowserView.implement;

import android.content.Context;

import frame.DoBlankView;

public class do_ImageBrowserView_View extends DoBlankView {

	public do_ImageBrowserView_View(Context context) {
		super(context);
	}
}
