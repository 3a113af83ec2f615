/* Stand-in for the framework's stock do_DataCache module (not its code): an empty module of the right type. */
package cyrenor.module.do_DataCache.app;

import frame.DoBlankAppDelegate;

public class do_DataCache_App extends DoBlankAppDelegate {
	private static final do_DataCache_App instance = new do_DataCache_App();

	private do_DataCache_App() {
		super("do_DataCache");
	}

	public static do_DataCache_App getInstance() {
		return instance;
	}
}
