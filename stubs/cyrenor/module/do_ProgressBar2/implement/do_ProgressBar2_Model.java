/* Stand-in for the framework's stock do_ProgressBar2 module (not its code): an empty module of the right type. */
package cyrenor.module.do_ProgressBar2.implement;

import core.object.DoUIModule;

public class do_ProgressBar2_Model extends DoUIModule {

	public do_ProgressBar2_Model() throws Exception {
	}
}
