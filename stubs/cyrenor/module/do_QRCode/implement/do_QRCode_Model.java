/* Stand-in for the framework's stock do_QRCode module (not its code): an empty module of the right type. */
package cyrenor.module.do_QRCode.implement;

import core.object.DoSingletonModule;

public class do_QRCode_Model extends DoSingletonModule {

	public do_QRCode_Model() throws Exception {
	}
}
