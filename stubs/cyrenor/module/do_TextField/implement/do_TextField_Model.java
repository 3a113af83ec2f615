/* Stand-in for the framework's stock do_TextField module (not its code): an empty module of the right type. */
package cyrenor.module.do_TextField.implement;

import core.object.DoUIModule;

public class do_TextField_Model extends DoUIModule {

	public do_TextField_Model() throws Exception {
	}
}
