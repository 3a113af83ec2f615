/* Stand-in for the framework's do_Http module (not its code): an empty module of the right type. */
package cyrenor.module.do_Http.implement;

import core.object.DoMultitonModule;

public class do_Http_Model extends DoMultitonModule {

	public do_Http_Model() throws Exception {
	}
}
