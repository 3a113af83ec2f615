/* Stand-in for the framework's stock do_TencentQQ module (not its code): an empty module of the right type. */
package cyrenor.module.do_TencentQQ.app;

import frame.DoBlankAppDelegate;

public class do_TencentQQ_App extends DoBlankAppDelegate {
	private static final do_TencentQQ_App instance = new do_TencentQQ_App();

	private do_TencentQQ_App() {
		super("do_TencentQQ");
	}

	public static do_TencentQQ_App getInstance() {
		return instance;
	}
}
