/* Stand-in for the framework's stock do_JPush module (not its code): an empty module of the right type. */
package cyrenor.module.do_JPush.implement;

import core.object.DoSingletonModule;

public class do_JPush_Model extends DoSingletonModule {

	public do_JPush_Model() throws Exception {
	}
}
