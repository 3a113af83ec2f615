/* Stand-in for the framework's stock do_ListView module (not its code): an empty module of the right type. */
package cyrenor.module.do_ListView.implement;

import core.object.DoUIModule;

public class do_ListView_Model extends DoUIModule {

	public do_ListView_Model() throws Exception {
	}
}
