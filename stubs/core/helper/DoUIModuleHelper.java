/* Stand-in for the app framework (not its code): just the members this project calls. */
package core.helper;

import java.util.Map;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import core.object.DoProperty;
import core.object.DoUIModule;

/** The basic view properties: position, size, background and visibility. */
public class DoUIModuleHelper {

	private static int size(DoUIModule model, String name) {
		DoProperty p = model.getProperty(name);
		String v = p == null ? null : p.getValue();
		if (v == null || "-1".equals(v))
			return ViewGroup.LayoutParams.MATCH_PARENT;
		if ("-2".equals(v))
			return ViewGroup.LayoutParams.WRAP_CONTENT;
		return DoTextHelper.strToInt(v, ViewGroup.LayoutParams.MATCH_PARENT);
	}

	public static ViewGroup.LayoutParams getLayoutParams(DoUIModule model) {
		return new ViewGroup.LayoutParams(size(model, "width"), size(model, "height"));
	}

	public static void handleBasicViewProperChanged(DoUIModule model, Map<String, String> changed) {
		if (!(model.getCurrentUIModuleView() instanceof View))
			return;
		View view = (View) model.getCurrentUIModuleView();
		if (changed.containsKey("bgColor"))
			view.setBackgroundColor(getColorFromString(changed.get("bgColor"), Color.TRANSPARENT));
		if (changed.containsKey("visible"))
			view.setVisibility("false".equals(changed.get("visible")) ? View.GONE : View.VISIBLE);
	}

	/** Parses RRGGBB or RRGGBBAA hex text. */
	public static int getColorFromString(String text, int def) {
		try {
			String s = text.trim();
			if (s.startsWith("#"))
				s = s.substring(1);
			long v = Long.parseLong(s, 16);
			if (s.length() == 6)
				return (int) (0xFF000000L | v);
			if (s.length() == 8)
				return (int) (((v & 0xFF) << 24) | (v >>> 8));
		} catch (Exception e) {
		}
		return def;
	}

	public static int getDeviceFontSize(DoUIModule model, String size) {
		return DoTextHelper.strToInt(size, 17);
	}
}
