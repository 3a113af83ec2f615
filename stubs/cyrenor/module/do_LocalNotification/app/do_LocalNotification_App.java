/* Stand-in for the framework's stock do_LocalNotification module (not its code): an empty module of the right type. */
package cyrenor.module.do_LocalNotification.app;

import frame.DoBlankAppDelegate;

public class do_LocalNotification_App extends DoBlankAppDelegate {
	private static final do_LocalNotification_App instance = new do_LocalNotification_App();

	private do_LocalNotification_App() {
		super("do_LocalNotification");
	}

	public static do_LocalNotification_App getInstance() {
		return instance;
	}
}
