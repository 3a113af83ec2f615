/* Stand-in for the framework's stock do_ScrollView module (not its code): an empty module of the right type. */
package cyrenor.module.do_ScrollView.implement;

import android.content.Context;

import frame.DoBlankView;

public class do_ScrollView_View extends DoBlankView {

	public do_ScrollView_View(Context context) {
		super(context);
	}
}
