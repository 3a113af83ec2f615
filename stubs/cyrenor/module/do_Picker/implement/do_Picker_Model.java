/* Stand-in for the framework's stock do_Picker module (not its code): an empty module of the right type. */
package cyrenor.module.do_Picker.implement;

import core.object.DoUIModule;

public class do_Picker_Model extends DoUIModule {

	public do_Picker_Model() throws Exception {
	}
}
