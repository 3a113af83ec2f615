/* Stand-in for the app framework (not its code): just the members this project calls. */
package core.helper;

/** Number parsing with a default for empty or bad text. */
public class DoTextHelper {

	public static double strToDouble(String s, double def) {
		try {
			return Double.parseDouble(s.trim());
		} catch (Exception e) {
			return def;
		}
	}

	public static long strToLong(String s, long def) {
		try {
			return Long.parseLong(s.trim());
		} catch (Exception e) {
			return (long) strToDouble(s, def);
		}
	}

	public static float strToFloat(String s, float def) {
		return (float) strToDouble(s, def);
	}

	public static int strToInt(String s, int def) {
		return (int) strToLong(s, def);
	}
}
