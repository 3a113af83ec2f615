/* Stand-in for the framework's stock do_InitData module (not its code): an empty module of the right type. */
package cyrenor.module.do_InitData.app;

import frame.DoBlankAppDelegate;

public class do_InitData_App extends DoBlankAppDelegate {
	private static final do_InitData_App instance = new do_InitData_App();

	private do_InitData_App() {
		super("do_InitData");
	}

	public static do_InitData_App getInstance() {
		return instance;
	}
}
