/* Stand-in for the framework's do_HashData module (not its code): an empty module of the right type. */
package cyrenor.module.do_HashData.implement;

import core.object.DoMultitonModule;

public class do_HashData_Model extends DoMultitonModule {

	public do_HashData_Model() throws Exception {
	}
}
