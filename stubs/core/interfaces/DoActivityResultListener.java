/* Stand-in for the app framework (not its code): just the members this project calls. */
package core.interfaces;

import android.content.Intent;

/** A module that started an activity for a result from the page. */
public interface DoActivityResultListener {
	void onActivityResult(int requestCode, int resultCode, Intent intent);
}
