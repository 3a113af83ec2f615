/* Stand-in for the framework's stock do_GridView module (not its code): an empty module of the right type. */
package cyrenor.module.do_GridView.implement;

import android.content.Context;

import frame.DoBlankView;

public class do_GridView_View extends DoBlankView {

	public do_GridView_View(Context context) {
		super(context);
	}
}
