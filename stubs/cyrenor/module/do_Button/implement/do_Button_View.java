/* Stand-in for the framework's stock do_Button module (not its code): an empty module of the right type. */
package cyrenor.module.do_Button.implement;

import android.content.Context;

import frame.DoBlankView;

public class do_Button_View extends DoBlankView {

	public do_Button_View(Context context) {
		super(context);
	}
}
