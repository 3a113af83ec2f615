/* Stand-in for the framework's stock do_Contact module (not its code): an empty module of the right type. */
package cyrenor.module.do_Contact.app;

import frame.DoBlankAppDelegate;

public class do_Contact_App extends DoBlankAppDelegate {
	private static final do_Contact_App instance = new do_Contact_App();

	private do_Contact_App() {
		super("do_Contact");
	}

	public static do_Contact_App getInstance() {
		return instance;
	}
}
