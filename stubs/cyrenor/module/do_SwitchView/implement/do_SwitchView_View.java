/* Stand-in for the framework's stock do_SwitchView module (not its code): an empty module of the right type. */
package cyrenor.module.do_SwitchView.implement;

import android.content.Context;

import frame.DoBlankView;

public class do_SwitchView_View extends DoBlankView {

	public do_SwitchView_View(Context context) {
		super(context);
	}
}
