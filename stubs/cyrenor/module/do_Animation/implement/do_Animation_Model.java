/* Stand-in for the framework's do_Animation module (not its code): an empty module of the right type. */
package cyrenor.module.do_Animation.implement;

import core.object.DoMultitonModule;

public class do_Animation_Model extends DoMultitonModule {

	public do_Animation_Model() throws Exception {
	}
}
