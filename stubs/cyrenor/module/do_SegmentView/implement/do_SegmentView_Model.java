/* Stand-in for the framework's stock do_SegmentView module (not its code): an empty module of the right type. */
package cyrenor.module.do_SegmentView.implement;

import core.object.DoUIModule;

public class do_SegmentView_Model extends DoUIModule {

	public do_SegmentView_Model() throws Exception {
	}
}
