/* Stand-in for the framework's stock do_DateTimePicker module (not its code): an empty module of the right type. */
package cyrenor.module.do_DateTimePicker.app;

import frame.DoBlankAppDelegate;

public class do_DateTimePicker_App extends DoBlankAppDelegate {
	private static final do_DateTimePicker_App instance = new do_DateTimePicker_App();

	private do_DateTimePicker_App() {
		super("do_DateTimePicker");
	}

	public static do_DateTimePicker_App getInstance() {
		return instance;
	}
}
