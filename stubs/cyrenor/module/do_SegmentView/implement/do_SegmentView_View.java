/* Stand-in for the framework's stock do_SegmentView module (not its code): an empty module of the right type. */
package cyrenor.module.do_SegmentView.implement;

import android.content.Context;

import frame.DoBlankView;

public class do_SegmentView_View extends DoBlankView {

	public do_SegmentView_View(Context context) {
		super(context);
	}
}
