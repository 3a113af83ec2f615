/* Stand-in for the framework's stock do_RichLabel1 module (not its code): an empty module of the right type. */
package cyrenor.module.do_RichLabel1.implement;

import android.content.Context;

import frame.DoBlankView;

public class do_RichLabel1_View extends DoBlankView {

	public do_RichLabel1_View(Context context) {
		super(context);
	}
}
