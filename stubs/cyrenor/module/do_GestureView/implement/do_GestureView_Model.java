/* Stand-in for the framework's stock do_GestureView module (not its code): an empty module of the right type. */
package cyrenor.module.do_GestureView.implement;

import core.object.DoUIModule;

public class do_GestureView_Model extends DoUIModule {

	public do_GestureView_Model() throws Exception {
	}
}
