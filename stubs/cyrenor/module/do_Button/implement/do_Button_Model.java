/* Stand-in for the framework's stock do_Button module (not its code): an empty module of the right type. */
package cyrenor.module.do_Button.implement;

import core.object.DoUIModule;

public class do_Button_Model extends DoUIModule {

	public do_Button_Model() throws Exception {
	}
}
