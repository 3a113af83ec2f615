/* Temporary placeholder until issue 18 lands: an empty module of the right type, so the registries compile. */
package cyrenor.module.do_Album.app;

import frame.DoBlankAppDelegate;

public class do_Album_App extends DoBlankAppDelegate {
	private static final do_Album_App instance = new do_Album_App();

	private do_Album_App() {
		super("do_Album");
	}

	public static do_Album_App getInstance() {
		return instance;
	}
}
