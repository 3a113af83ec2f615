/* Stand-in for the framework's stock do_ImageBrowser module (not its code): an empty module of the right type. */
package cyrenor.module.do_ImageBrowser.app;

import frame.DoBlankAppDelegate;

public class do_ImageBrowser_App extends DoBlankAppDelegate {
	private static final do_ImageBrowser_App instance = new do_ImageBrowser_App();

	private do_ImageBrowser_App() {
		super("do_ImageBrowser");
	}

	public static do_ImageBrowser_App getInstance() {
		return instance;
	}
}
