/* Stand-in for the framework's stock do_BarcodeView module (not its code): an empty module of the right type. */
package cyrenor.module.do_BarcodeView.implement;

import android.content.Context;

import frame.DoBlankView;

public class do_BarcodeView_View extends DoBlankView {

	public do_BarcodeView_View(Context context) {
		super(context);
	}
}
