/* Stand-in for the framework's stock do_SysCalendar module (not its code): an empty module of the right type. */
package cyrenor.module.do_SysCalendar.app;

import frame.DoBlankAppDelegate;

public class do_SysCalendar_App extends DoBlankAppDelegate {
	private static final do_SysCalendar_App instance = new do_SysCalendar_App();

	private do_SysCalendar_App() {
		super("do_SysCalendar");
	}

	public static do_SysCalendar_App getInstance() {
		return instance;
	}
}
