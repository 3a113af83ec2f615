/* Stand-in for the framework's stock do_VideoView module (not its code): an empty module of the right type. */
package cyrenor.module.do_VideoView.implement;

import android.content.Context;

import frame.DoBlankView;

public class do_VideoView_View extends DoBlankView {

	public do_VideoView_View(Context context) {
		super(context);
	}
}
