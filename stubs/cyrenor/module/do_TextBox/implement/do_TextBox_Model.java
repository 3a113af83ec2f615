/* Stand-in for the framework's stock do_TextBox module (not its code): an empty module of the right type. */
package cyrenor.module.do_TextBox.implement;

import core.object.DoUIModule;

public class do_TextBox_Model extends DoUIModule {

	public do_TextBox_Model() throws Exception {
	}
}
