/* Stand-in for the framework's stock do_Device module (not its code): an empty module of the right type. */
package cyrenor.module.do_Device.app;

import frame.DoBlankAppDelegate;

public class do_Device_App extends DoBlankAppDelegate {
	private static final do_Device_App instance = new do_Device_App();

	private do_Device_App() {
		super("do_Device");
	}

	public static do_Device_App getInstance() {
		return instance;
	}
}
