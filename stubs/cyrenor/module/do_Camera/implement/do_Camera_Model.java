/* Stand-in for the framework's stock do_Camera module (not its code): an empty module of the right type. */
package cyrenor.module.do_Camera.implement;

import core.object.DoSingletonModule;

public class do_Camera_Model extends DoSingletonModule {

	public do_Camera_Model() throws Exception {
	}
}
