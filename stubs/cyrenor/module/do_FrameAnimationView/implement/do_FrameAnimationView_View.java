/* Stand-in for the framework's stock do_FrameAnimationView module (not its code): an empty module of the right type. */
package cyrenor.module.do_FrameAnimationView.implement;

import android.content.Context;

import frame.DoBlankView;

public class do_FrameAnimationView_View extends DoBlankView {

	public do_FrameAnimationView_View(Context context) {
		super(context);
	}
}
