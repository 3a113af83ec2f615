/* Stand-in for the framework's stock do_Device module (not its code): an empty module of the right type. */
package cyrenor.module.do_Device.implement;

import core.object.DoSingletonModule;

public class do_Device_Model extends DoSingletonModule {

	public do_Device_Model() throws Exception {
	}
}
