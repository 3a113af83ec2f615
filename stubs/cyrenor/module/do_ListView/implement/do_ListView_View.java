/* Stand-in for the framework's stock do_ListView module (not its code): an empty module of the right type. */
package cyrenor.module.do_ListView.implement;

import android.content.Context;

import frame.DoBlankView;

public class do_ListView_View extends DoBlankView {

	public do_ListView_View(Context context) {
		super(context);
	}
}
