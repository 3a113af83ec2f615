/*
 * Registers the calendar picker module with the host app under a fixed type ID, through one shared
 * instance created lazily on first request; its onCreate hook does nothing.
 */
package cyrenor.module.M0026_calendarPicker.app;

import android.content.Context;

import core.interfaces.DoIAppDelegate;

/**
 * 自定义扩展APP类
 *
 */
public class M0026_calendarPicker_App implements DoIAppDelegate {

	private static M0026_calendarPicker_App instance;

	private M0026_calendarPicker_App() {
		super();
	}

	public static M0026_calendarPicker_App getInstance() {
		if (instance == null)
			instance = new M0026_calendarPicker_App();
		return instance;
	}

	@Override
	public String getTypeID() {
		return "M0026_calendarPicker";
	}

	@Override
	public void onCreate(Context context) {

	}

}
