/* Stand-in for the framework's stock do_TencentQQ module (not its code): an empty module of the right type. */
package cyrenor.module.do_TencentQQ.implement;

import core.object.DoSingletonModule;

public class do_TencentQQ_Model extends DoSingletonModule {

	public do_TencentQQ_Model() throws Exception {
	}
}
