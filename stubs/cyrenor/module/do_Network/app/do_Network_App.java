/* Stand-in for the framework's stock do_Network module (not its code): an empty module of the right type. */
package cyrenor.module.do_Network.app;

import frame.DoBlankAppDelegate;

public class do_Network_App extends DoBlankAppDelegate {
	private static final do_Network_App instance = new do_Network_App();

	private do_Network_App() {
		super("do_Network");
	}

	public static do_Network_App getInstance() {
		return instance;
	}
}
