/* Stand-in for the framework's stock do_Picker module (not its code): an empty module of the right type. */
package cyrenor.module.do_Picker.implement;

import android.content.Context;

import frame.DoBlankView;

public class do_Picker_View extends DoBlankView {

	public do_Picker_View(Context context) {
		super(context);
	}
}
