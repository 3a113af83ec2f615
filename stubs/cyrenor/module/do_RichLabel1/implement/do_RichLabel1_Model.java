/* Stand-in for the framework's stock do_RichLabel1 module (not its code): an empty module of the right type. */
package cyrenor.module.do_RichLabel1.implement;

import core.object.DoUIModule;

public class do_RichLabel1_Model extends DoUIModule {

	public do_RichLabel1_Model() throws Exception {
	}
}
