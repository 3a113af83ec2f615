/* Stand-in for the framework's stock do_Storage module (not its code): an empty module of the right type. */
package cyrenor.module.do_Storage.app;

import frame.DoBlankAppDelegate;

public class do_Storage_App extends DoBlankAppDelegate {
	private static final do_Storage_App instance = new do_Storage_App();

	private do_Storage_App() {
		super("do_Storage");
	}

	public static do_Storage_App getInstance() {
		return instance;
	}
}
