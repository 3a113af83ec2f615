/* Stand-in for the framework's stock do_SlideListView module (not its code): an empty module of the right type. */
package cyrenor.module.do_SlideListView.implement;

import core.object.DoUIModule;

public class do_SlideListView_Model extends DoUIModule {

	public do_SlideListView_Model() throws Exception {
	}
}
