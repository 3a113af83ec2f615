/* Stand-in for the framework's stock do_Label module (not its code): an empty module of the right type. */
package cyrenor.module.do_Label.implement;

import core.object.DoUIModule;

public class do_Label_Model extends DoUIModule {

	public do_Label_Model() throws Exception {
	}
}
