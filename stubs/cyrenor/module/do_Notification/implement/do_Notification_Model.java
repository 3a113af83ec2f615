/* Stand-in for the framework's stock do_Notification module (not its code): an empty module of the right type. */
package cyrenor.module.do_Notification.implement;

import core.object.DoSingletonModule;

public class do_Notification_Model extends DoSingletonModule {

	public do_Notification_Model() throws Exception {
	}
}
