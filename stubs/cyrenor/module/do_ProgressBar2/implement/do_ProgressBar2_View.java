/* Stand-in for the framework's stock do_ProgressBar2 module (not its code): an empty module of the right type. */
package cyrenor.module.do_ProgressBar2.implement;

import android.content.Context;

import frame.DoBlankView;

public class do_ProgressBar2_View extends DoBlankView {

	public do_ProgressBar2_View(Context context) {
		super(context);
	}
}
