/* Stand-in for the framework's stock do_DateTimePicker module (not its code): an empty module of the right type. */
package cyrenor.module.do_DateTimePicker.implement;

import core.object.DoSingletonModule;

public class do_DateTimePicker_Model extends DoSingletonModule {

	public do_DateTimePicker_Model() throws Exception {
	}
}
