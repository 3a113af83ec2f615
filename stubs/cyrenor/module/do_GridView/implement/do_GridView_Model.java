/* Stand-in for the framework's stock do_GridView module (not its code): an empty module of the right type. */
package cyrenor.module.do_GridView.implement;

import core.object.DoUIModule;

public class do_GridView_Model extends DoUIModule {

	public do_GridView_Model() throws Exception {
	}
}
