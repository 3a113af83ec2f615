/* Stand-in for the framework's stock do_UMengAnalytics module (not its code): an empty module of the right type. */
package cyrenor.module.do_UMengAnalytics.implement;

import core.object.DoSingletonModule;

public class do_UMengAnalytics_Model extends DoSingletonModule {

	public do_UMengAnalytics_Model() throws Exception {
	}
}
