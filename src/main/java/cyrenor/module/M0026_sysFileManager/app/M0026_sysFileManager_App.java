/*
 * Gives the module one lazily created app delegate, which reports the module's type ID and does
 * nothing on creation.
 */
package cyrenor.module.M0026_sysFileManager.app;

import android.content.Context;

import core.interfaces.DoIAppDelegate;

/**
 * 自定义扩展模组实现
 */
public class M0026_sysFileManager_App implements DoIAppDelegate {
	private static M0026_sysFileManager_App instance = null;

	private M0026_sysFileManager_App() {
	}

	public static M0026_sysFileManager_App getInstance() {
		// The first call builds the instance; every later call returns that same object.
		if (instance == null) {
			instance = new M0026_sysFileManager_App();
		}
		return instance;
	}

	@Override
	public String getTypeID() {
		return "M0026_sysFileManager";
	}

	@Override
	public void onCreate(Context context) {
	}
}
