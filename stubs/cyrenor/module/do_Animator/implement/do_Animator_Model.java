/* Stand-in for the framework's do_Animator module (not its code): an empty module of the right type. */
package cyrenor.module.do_Animator.implement;

import core.object.DoMultitonModule;

public class do_Animator_Model extends DoMultitonModule {

	public do_Animator_Model() throws Exception {
	}
}
