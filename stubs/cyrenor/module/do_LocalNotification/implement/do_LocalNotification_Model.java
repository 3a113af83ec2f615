/* Stand-in for the framework's stock do_LocalNotification module (not its code): an empty module of the right type. */
package cyrenor.module.do_LocalNotification.implement;

import core.object.DoSingletonModule;

public class do_LocalNotification_Model extends DoSingletonModule {

	public do_LocalNotification_Model() throws Exception {
	}
}
