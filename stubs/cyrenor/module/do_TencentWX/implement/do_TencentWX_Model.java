/* Stand-in for the framework's stock do_TencentWX module (not its code): an empty module of the right type. */
package cyrenor.module.do_TencentWX.implement;

import core.object.DoSingletonModule;

public class do_TencentWX_Model extends DoSingletonModule {

	public do_TencentWX_Model() throws Exception {
	}
}
