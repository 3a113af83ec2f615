/* Stand-in for the framework's stock do_Notification module (not its code): an empty module of the right type. */
package cyrenor.module.do_Notification.app;

import frame.DoBlankAppDelegate;

public class do_Notification_App extends DoBlankAppDelegate {
	private static final do_Notification_App instance = new do_Notification_App();

	private do_Notification_App() {
		super("do_Notification");
	}

	public static do_Notification_App getInstance() {
		return instance;
	}
}
