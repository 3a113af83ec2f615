/* Stand-in for the framework's stock do_ImageView module (not its code): an empty module of the right type. */
package cyrenor.module.do_ImageView.implement;

import core.object.DoUIModule;

public class do_ImageView_Model extends DoUIModule {

	public do_ImageView_Model() throws Exception {
	}
}
