/* Stand-in for the app framework (not its code): just the members this project calls. */
package core.helper;

import android.os.Build;

/** Brand checks read from Build. */
public class DoDeviceHelper {

	private static boolean brand(String name) {
		return name.equalsIgnoreCase(Build.BRAND) || name.equalsIgnoreCase(Build.MANUFACTURER);
	}

	public static boolean isHuawei() {
		return brand("huawei");
	}

	public static boolean isHonor() {
		return brand("honor");
	}

	/** Honor's own system: an Honor device that is not a Huawei build. */
	public static boolean isMagicOS() {
		return isHonor() && !isHuawei();
	}
}
