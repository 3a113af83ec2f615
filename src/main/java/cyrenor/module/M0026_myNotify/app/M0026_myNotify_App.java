/*
 * Registers the M0026_myNotify module with the host as an app delegate whose startup hook does
 * nothing.
 */
package cyrenor.module.M0026_myNotify.app;

import android.content.Context;

import core.interfaces.DoIAppDelegate;

/**
 * 自定义扩展SM实现App
 */
public class M0026_myNotify_App implements DoIAppDelegate {
	private static M0026_myNotify_App instance;

	private M0026_myNotify_App() {
	}

	/**
	 * Creates the instance lazily on the first call and returns that same object on each later
	 * call.
	 */
	public static M0026_myNotify_App getInstance() {
		if (instance == null)
			instance = new M0026_myNotify_App();
		return instance;
	}

	@Override
	public void onCreate(Context _context) {
	}

	@Override
	public String getTypeID() {
		return "M0026_myNotify";
	}
}
