/* Stand-in for the framework's do_AndroidPermission module (not its code): an empty module of the right type. */
package cyrenor.module.do_AndroidPermission.implement;

import core.object.DoMultitonModule;

public class do_AndroidPermission_Model extends DoMultitonModule {

	public do_AndroidPermission_Model() throws Exception {
	}
}
