/* Stand-in for the framework's stock do_UMengAnalytics module (not its code): an empty module of the right type. */
package cyrenor.module.do_UMengAnalytics.app;

import frame.DoBlankAppDelegate;

public class do_UMengAnalytics_App extends DoBlankAppDelegate {
	private static final do_UMengAnalytics_App instance = new do_UMengAnalytics_App();

	private do_UMengAnalytics_App() {
		super("do_UMengAnalytics");
	}

	public static do_UMengAnalytics_App getInstance() {
		return instance;
	}
}
