/*
 * Lazily creates one shared app delegate for the keyboard-listener module. The first getInstance
 * call builds it and later calls return that object; onCreate does no setup, and getTypeID returns
 * the fixed string M0017_KeyboardListener.
 */
package cyrenor.module.M0017_KeyboardListener.app;

import android.content.Context;

import core.interfaces.DoIAppDelegate;

public class M0017_KeyboardListener_App implements DoIAppDelegate {
	private static M0017_KeyboardListener_App instance;

	private M0017_KeyboardListener_App() {
	}

	public static M0017_KeyboardListener_App getInstance() {
		if (instance == null)
			instance = new M0017_KeyboardListener_App();
		return instance;
	}

	@Override
	public void onCreate(Context context) {
	}

	@Override
	public String getTypeID() {
		return "M0017_KeyboardListener";
	}

}
