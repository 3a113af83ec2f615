/* Stand-in for the framework's stock do_ALayout module (not its code): an empty module of the right type. */
package cyrenor.module.do_ALayout.implement;

import core.object.DoUIModule;

public class do_ALayout_Model extends DoUIModule {

	public do_ALayout_Model() throws Exception {
	}
}
