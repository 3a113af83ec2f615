/* Stand-in for the M0026_imageCropView module (its code is not in this repository): an empty module of the right type. */
package cyrenor.module.M0026_imageCropView.implement;

import android.content.Context;

import frame.DoBlankView;

public class M0026_imageCropView_View extends DoBlankView {

	public M0026_imageCropView_View(Context context) {
		super(context);
	}
}
