/* Stand-in for the framework's stock do_ImageCropView module (not its code): an empty module of the right type. */
package cyrenor.module.do_ImageCropView.implement;

import android.content.Context;

import frame.DoBlankView;

public class do_ImageCropView_View extends DoBlankView {

	public do_ImageCropView_View(Context context) {
		super(context);
	}
}
