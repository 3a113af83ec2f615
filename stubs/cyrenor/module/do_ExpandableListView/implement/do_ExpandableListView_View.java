/* Stand-in for the framework's stock do_ExpandableListView module (not its code): an empty module of the right type. */
package cyrenor.module.do_ExpandableListView.implement;

import android.content.Context;

import frame.DoBlankView;

public class do_ExpandableListView_View extends DoBlankView {

	public do_ExpandableListView_View(Context context) {
		super(context);
	}
}
