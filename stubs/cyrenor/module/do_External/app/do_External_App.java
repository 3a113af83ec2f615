/* Stand-in for the framework's stock do_External module (not its code): an empty module of the right type. */
package cyrenor.module.do_External.app;

import frame.DoBlankAppDelegate;

public class do_External_App extends DoBlankAppDelegate {
	private static final do_External_App instance = new do_External_App();

	private do_External_App() {
		super("do_External");
	}

	public static do_External_App getInstance() {
		return instance;
	}
}
