/* Stand-in for the framework's stock do_Camera module (not its code): an empty module of the right type. */
package cyrenor.module.do_Camera.app;

import frame.DoBlankAppDelegate;

public class do_Camera_App extends DoBlankAppDelegate {
	private static final do_Camera_App instance = new do_Camera_App();

	private do_Camera_App() {
		super("do_Camera");
	}

	public static do_Camera_App getInstance() {
		return instance;
	}
}
