/* Stand-in for the framework's stock do_IndexListView module (not its code): an empty module of the right type. */
package cyrenor.module.do_IndexListView.implement;

import core.object.DoUIModule;

public class do_IndexListView_Model extends DoUIModule {

	public do_IndexListView_Model() throws Exception {
	}
}
