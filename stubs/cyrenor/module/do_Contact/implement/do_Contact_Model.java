/* Stand-in for the framework's stock do_Contact module (not its code): an empty module of the right type. */
package cyrenor.module.do_Contact.implement;

import core.object.DoSingletonModule;

public class do_Contact_Model extends DoSingletonModule {

	public do_Contact_Model() throws Exception {
	}
}
