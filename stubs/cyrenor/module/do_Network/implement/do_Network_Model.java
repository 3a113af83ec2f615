/* Stand-in for the framework's stock do_Network module (not its code): an empty module of the right type. */
package cyrenor.module.do_Network.implement;

import core.object.DoSingletonModule;

public class do_Network_Model extends DoSingletonModule {

	public do_Network_Model() throws Exception {
	}
}
