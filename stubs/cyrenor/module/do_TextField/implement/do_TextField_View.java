/* Stand-in for the framework's stock do_TextField module (not its code): an empty module of the right type. */
package cyrenor.module.do_TextField.implement;

import android.content.Context;

import frame.DoBlankView;

public class do_TextField_View extends DoBlankView {

	public do_TextField_View(Context context) {
		super(context);
	}
}
