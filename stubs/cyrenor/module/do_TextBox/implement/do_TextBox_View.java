/* Stand-in for the framework's stock do_TextBox module (not its code): an empty module of the right type. */
package cyrenor.module.do_TextBox.implement;

import android.content.Context;

import frame.DoBlankView;

public class do_TextBox_View extends DoBlankView {

	public do_TextBox_View(Context context) {
		super(context);
	}
}
