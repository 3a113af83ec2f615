/* Stand-in for the framework's stock do_LinearLayout module (not its code): an empty module of the right type. */
package cyrenor.module.do_LinearLayout.implement;

import android.content.Context;

import frame.DoBlankView;

public class do_LinearLayout_View extends DoBlankView {

	public do_LinearLayout_View(Context context) {
		super(context);
	}
}
