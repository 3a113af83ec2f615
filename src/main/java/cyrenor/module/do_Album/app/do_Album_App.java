/*
 * Holds the album module's single app delegate, created on the first getInstance call. onCreate
 * does nothing, and getTypeID and getModuleTypeID both return the same type string.
 */
package cyrenor.module.do_Album.app;

import android.content.Context;

import core.interfaces.DoIAppDelegate;

/**
 * 相册组件App
 */
public class do_Album_App implements DoIAppDelegate {

	private static do_Album_App instance;

	private do_Album_App() {
	}

	public static do_Album_App getInstance() {
		if (instance == null)
			instance = new do_Album_App();
		return instance;
	}

	@Override
	public void onCreate(Context context) {
	}

	@Override
	public String getTypeID() {
		return "do_Album";
	}

	/**
	 * 按名称查找本组件资源时使用的组件类型
	 */
	public String getModuleTypeID() {
		return "do_Album";
	}
}
