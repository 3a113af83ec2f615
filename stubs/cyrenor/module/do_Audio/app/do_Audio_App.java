/* Stand-in for the framework's stock do_Audio module (not its code): an empty module of the right type. */
package cyrenor.module.do_Audio.app;

import frame.DoBlankAppDelegate;

public class do_Audio_App extends DoBlankAppDelegate {
	private static final do_Audio_App instance = new do_Audio_App();

	private do_Audio_App() {
		super("do_Audio");
	}

	public static do_Audio_App getInstance() {
		return instance;
	}
}
