/* Stand-in for the framework's stock do_IndexListView module (not its code): an empty module of the right type. */
package cyrenor.module.do_IndexListView.implement;

import android.content.Context;

import frame.DoBlankView;

public class do_IndexListView_View extends DoBlankView {

	public do_IndexListView_View(Context context) {
		super(context);
	}
}
