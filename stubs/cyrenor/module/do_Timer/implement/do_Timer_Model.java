/* Stand-in for the framework's do_Timer module (not its code): an empty module of the right type. */
package cyrenor.module.do_Timer.implement;

import core.object.DoMultitonModule;

public class do_Timer_Model extends DoMultitonModule {

	public do_Timer_Model() throws Exception {
	}
}
