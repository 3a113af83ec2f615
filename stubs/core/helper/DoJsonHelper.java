/* Stand-in for the app framework (not its code): just the members this project calls. */
package core.helper;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** Reads script parameters: a missing or null key gives the default. */
public class DoJsonHelper {

	private static boolean absent(JSONObject o, String key) {
		return o == null || key == null || !o.has(key) || o.isNull(key);
	}

	public static String getString(JSONObject o, String key, String def) throws JSONException {
		return absent(o, key) ? def : o.getString(key);
	}

	public static int getInt(JSONObject o, String key, int def) throws JSONException {
		return absent(o, key) ? def : o.getInt(key);
	}

	public static boolean getBoolean(JSONObject o, String key, boolean def) throws JSONException {
		return absent(o, key) ? def : o.getBoolean(key);
	}

	public static double getDouble(JSONObject o, String key, double def) throws JSONException {
		return absent(o, key) ? def : o.getDouble(key);
	}

	/** The object under key (JSON text is parsed), or null. */
	public static JSONObject getJSONObject(JSONObject o, String key) throws JSONException {
		if (absent(o, key))
			return null;
		Object value = o.get(key);
		if (value instanceof String)
			return ((String) value).trim().length() == 0 ? null : new JSONObject((String) value);
		return o.getJSONObject(key);
	}

	/** The array under key (JSON text is parsed), or null. */
	public static JSONArray getJSONArray(JSONObject o, String key) throws JSONException {
		if (absent(o, key))
			return null;
		Object value = o.get(key);
		if (value instanceof String)
			return ((String) value).trim().length() == 0 ? null : new JSONArray((String) value);
		return o.getJSONArray(key);
	}

	/** The raw stored value, or null. */
	public static Object get(JSONObject o, String key) {
		return o == null ? null : o.opt(key);
	}

	public static Map<String, Object> getAllKeyValues(JSONObject o) {
		Map<String, Object> map = new HashMap<String, Object>();
		if (o == null)
			return map;
		Iterator<String> keys = o.keys();
		while (keys.hasNext()) {
			String key = keys.next();
			map.put(key, o.opt(key));
		}
		return map;
	}

	/** The object as JSON text; defaultText for null. */
	public static String getText(JSONObject o, String defaultText) {
		return o == null ? defaultText : o.toString();
	}

	/** Parses JSON text; null when it is not a JSON object. */
	public static JSONObject loadDataFromText(String text) {
		try {
			return text == null ? null : new JSONObject(text);
		} catch (JSONException e) {
			return null;
		}
	}
}
