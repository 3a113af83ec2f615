/* Stand-in for the app framework (not its code): just the members this project calls. */
package core.helper;

import android.content.Context;
import android.content.res.Resources;

import core.DoServiceContainer;

/** Looks resources up by name in the app's package. */
public class DoResourcesHelper {

	public static int getIdentifier(String name, String defType, Context context) {
		return context.getResources().getIdentifier(name, defType, context.getPackageName());
	}

	/** A string resource's id; module resources share the app's package. */
	public static int getRIdByString(String resName, String moduleTypeId) {
		Context context = DoServiceContainer.getPageViewFactory().getApplicationContext();
		return getIdentifier(resName, "string", context);
	}

	public static Resources getResources() {
		return DoServiceContainer.getPageViewFactory().getApplicationContext().getResources();
	}
}
