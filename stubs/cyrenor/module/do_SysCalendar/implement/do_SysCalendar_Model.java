/* Stand-in for the framework's stock do_SysCalendar module (not its code): an empty module of the right type. */
package cyrenor.module.do_SysCalendar.implement;

import core.object.DoSingletonModule;

public class do_SysCalendar_Model extends DoSingletonModule {

	public do_SysCalendar_Model() throws Exception {
	}
}
