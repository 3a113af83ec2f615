/* Stand-in for the framework's stock do_SlideView module (not its code): an empty module of the right type. */
package cyrenor.module.do_SlideView.implement;

import core.object.DoUIModule;

public class do_SlideView_Model extends DoUIModule {

	public do_SlideView_Model() throws Exception {
	}
}
