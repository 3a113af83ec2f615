/* Stand-in for the framework's stock do_Label module (not its code): an empty module of the right type. */
package cyrenor.module.do_Label.implement;

import android.content.Context;

import frame.DoBlankView;

public class do_Label_View extends DoBlankView {

	public do_Label_View(Context context) {
		super(context);
	}
}
