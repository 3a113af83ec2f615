/* Stand-in for the framework's stock do_Alipay1 module (not its code): an empty module of the right type. */
package cyrenor.module.do_Alipay1.implement;

import core.object.DoSingletonModule;

public class do_Alipay1_Model extends DoSingletonModule {

	public do_Alipay1_Model() throws Exception {
	}
}
