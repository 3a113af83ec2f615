/* Stand-in for the framework's stock do_SlideView module (not its code): an empty module of the right type. */
package cyrenor.module.do_SlideView.implement;

import android.content.Context;

import frame.DoBlankView;

public class do_SlideView_View extends DoBlankView {

	public do_SlideView_View(Context context) {
		super(context);
	}
}
