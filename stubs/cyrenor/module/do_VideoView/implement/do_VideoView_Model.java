/* Stand-in for the framework's stock do_VideoView module (not its code): an empty module of the right type. */
package cyrenor.module.do_VideoView.implement;

import core.object.DoUIModule;

public class do_VideoView_Model extends DoUIModule {

	public do_VideoView_Model() throws Exception {
	}
}
