/* Stand-in for the framework's stock do_SlideListView module (not its code): an empty module of the right type. */
package cyrenor.module.do_SlideListView.implement;

import android.content.Context;

import frame.DoBlankView;

public class do_SlideListView_View extends DoBlankView {

	public do_SlideListView_View(Context context) {
		super(context);
	}
}
