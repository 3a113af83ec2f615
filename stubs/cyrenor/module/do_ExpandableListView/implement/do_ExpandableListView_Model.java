/* Stand-in for the framework's stock do_ExpandableListView module (not its code): an empty module of the right type. */
package cyrenor.module.do_ExpandableListView.implement;

import core.object.DoUIModule;

public class do_ExpandableListView_Model extends DoUIModule {

	public do_ExpandableListView_Model() throws Exception {
	}
}
