/*
 * Holds the push module's single app delegate, created on the first getInstance call. When the app
 * is created it asks Utils to create the message notification channel, and getTypeID reports its
 * type string.
 */
package cyrenor.module.do_JPush.app;

import android.content.Context;

import core.interfaces.DoIAppDelegate;

import cyrenor.module.do_JPush.implement.Utils;

/**
 * 推送组件App：启动时创建推送消息的通知渠道组和渠道
 */
public class do_JPush_App implements DoIAppDelegate {

	private static do_JPush_App instance;

	private do_JPush_App() {
	}

	public static do_JPush_App getInstance() {
		if (instance == null)
			instance = new do_JPush_App();
		return instance;
	}

	@Override
	public void onCreate(Context _context) {
		Utils.createMessageNotificationChannel(_context);
	}

	@Override
	public String getTypeID() {
		return "do_JPush";
	}
}
