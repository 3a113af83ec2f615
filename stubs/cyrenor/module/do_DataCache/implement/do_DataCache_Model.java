/* Stand-in for the framework's stock do_DataCache module (not its code): an empty module of the right type. */
package cyrenor.module.do_DataCache.implement;

import core.object.DoSingletonModule;

public class do_DataCache_Model extends DoSingletonModule {

	public do_DataCache_Model() throws Exception {
	}
}
