/* Stand-in for the app framework (not its code): just the members this project calls. */
package core.helper;

import android.app.Activity;

/** Page transition animations: the stand-in has none to set up. */
public class DoAnimHelper {

	public static void initAnimationGroup(Activity activity) {
	}
}
