/* Stand-in for the framework's stock do_ALayout module (not its code): an empty module of the right type. */
package cyrenor.module.do_ALayout.implement;

import android.content.Context;

import frame.DoBlankView;

public class do_ALayout_View extends DoBlankView {

	public do_ALayout_View(Context context) {
		super(context);
	}
}
