/* Stand-in for the framework's stock do_GestureView module (not its code): an empty module of the right type. */
package cyrenor.module.do_GestureView.implement;

import android.content.Context;

import frame.DoBlankView;

public class do_GestureView_View extends DoBlankView {

	public do_GestureView_View(Context context) {
		super(context);
	}
}
