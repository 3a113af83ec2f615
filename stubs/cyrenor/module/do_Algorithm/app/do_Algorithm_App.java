/* Stand-in for the framework's stock do_Algorithm module (not its code): an empty module of the right type. */
package cyrenor.module.do_Algorithm.app;

import frame.DoBlankAppDelegate;

public class do_Algorithm_App extends DoBlankAppDelegate {
	private static final do_Algorithm_App instance = new do_Algorithm_App();

	private do_Algorithm_App() {
		super("do_Algorithm");
	}

	public static do_Algorithm_App getInstance() {
		return instance;
	}
}
