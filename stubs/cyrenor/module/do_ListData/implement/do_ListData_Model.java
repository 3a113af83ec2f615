/* Stand-in for the framework's do_ListData module (not its code): an empty module of the right type. */
package cyrenor.module.do_ListData.implement;

import core.object.DoMultitonModule;

public class do_ListData_Model extends DoMultitonModule {

	public do_ListData_Model() throws Exception {
	}
}
