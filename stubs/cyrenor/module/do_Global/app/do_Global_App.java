/* Stand-in for the framework's stock do_Global module (not its code): an empty module of the right type. */
package cyrenor.module.do_Global.app;

import frame.DoBlankAppDelegate;

public class do_Global_App extends DoBlankAppDelegate {
	private static final do_Global_App instance = new do_Global_App();

	private do_Global_App() {
		super("do_Global");
	}

	public static do_Global_App getInstance() {
		return instance;
	}
}
