/* Stand-in for the framework's stock do_ViewShower module (not its code): an empty module of the right type. */
package cyrenor.module.do_ViewShower.implement;

import android.content.Context;

import frame.DoBlankView;

public class do_ViewShower_View extends DoBlankView {

	public do_ViewShower_View(Context context) {
		super(context);
	}
}
