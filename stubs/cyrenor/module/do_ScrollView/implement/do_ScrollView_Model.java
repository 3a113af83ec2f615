/* Stand-in for the framework's stock do_ScrollView module (not its code): an empty module of the right type. */
package cyrenor.module.do_ScrollView.implement;

import core.object.DoUIModule;

public class do_ScrollView_Model extends DoUIModule {

	public do_ScrollView_Model() throws Exception {
	}
}
