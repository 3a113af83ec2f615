/* Stand-in for the app framework (not its code): just the members this project calls. */
package core.interfaces;

import android.content.Context;

public interface DoIAppDelegate {
	void onCreate(Context context);

	String getTypeID();
}
