/* Stand-in for the framework's stock do_Algorithm module (not its code): an empty module of the right type. */
package cyrenor.module.do_Algorithm.implement;

import core.object.DoSingletonModule;

public class do_Algorithm_Model extends DoSingletonModule {

	public do_Algorithm_Model() throws Exception {
	}
}
