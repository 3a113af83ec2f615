/* Stand-in for the framework's stock do_QRCode module (not its code): an empty module of the right type. */
package cyrenor.module.do_QRCode.app;

import frame.DoBlankAppDelegate;

public class do_QRCode_App extends DoBlankAppDelegate {
	private static final do_QRCode_App instance = new do_QRCode_App();

	private do_QRCode_App() {
		super("do_QRCode");
	}

	public static do_QRCode_App getInstance() {
		return instance;
	}
}
