/* Stand-in for the framework's stock do_Canvas module (not its code): an empty module of the right type. */
package cyrenor.module.do_Canvas.implement;

import android.content.Context;

import frame.DoBlankView;

public class do_Canvas_View extends DoBlankView {

	public do_Canvas_View(Context context) {
		super(context);
	}
}
