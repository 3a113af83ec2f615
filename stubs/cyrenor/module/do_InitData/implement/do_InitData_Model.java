/* Stand-in for the framework's stock do_InitData module (not its code): an empty module of the right type. */
package cyrenor.module.do_InitData.implement;

import core.object.DoSingletonModule;

public class do_InitData_Model extends DoSingletonModule {

	public do_InitData_Model() throws Exception {
	}
}
