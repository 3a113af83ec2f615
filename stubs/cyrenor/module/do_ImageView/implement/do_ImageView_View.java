/* Stand-in for the framework's stock do_ImageView module (not its code): an empty module of the right type. */
package cyrenor.module.do_ImageView.implement;

import android.content.Context;

import frame.DoBlankView;

public class do_ImageView_View extends DoBlankView {

	public do_ImageView_View(Context context) {
		super(context);
	}
}
