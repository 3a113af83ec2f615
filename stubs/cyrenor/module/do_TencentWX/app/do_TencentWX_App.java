/* Stand-in for the framework's stock do_TencentWX module (not its code): an empty module of the right type. */
package cyrenor.module.do_TencentWX.app;

import frame.DoBlankAppDelegate;

public class do_TencentWX_App extends DoBlankAppDelegate {
	private static final do_TencentWX_App instance = new do_TencentWX_App();

	private do_TencentWX_App() {
		super("do_TencentWX");
	}

	public static do_TencentWX_App getInstance() {
		return instance;
	}
}
