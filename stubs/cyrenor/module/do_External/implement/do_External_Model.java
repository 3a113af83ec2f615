/* Stand-in for the framework's stock do_External module (not its code): an empty module of the right type. */
package cyrenor.module.do_External.implement;

import core.object.DoSingletonModule;

public class do_External_Model extends DoSingletonModule {

	public do_External_Model() throws Exception {
	}
}
