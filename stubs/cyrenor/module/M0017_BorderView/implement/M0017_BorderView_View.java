/* Stand-in for the M0017_BorderView module (its code is not in this repository): an empty module of the right type. */
package cyrenor.module.M0017_BorderView.implement;

import android.content.Context;

import frame.DoBlankView;

public class M0017_BorderView_View extends DoBlankView {

	public M0017_BorderView_View(Context context) {
		super(context);
	}
}
