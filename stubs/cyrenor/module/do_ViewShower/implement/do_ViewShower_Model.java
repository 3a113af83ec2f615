/* Stand-in for the framework's stock do_ViewShower module (not its code): an empty module of the right type. */
package cyrenor.module.do_ViewShower.implement;

import core.object.DoUIModule;

public class do_ViewShower_Model extends DoUIModule {

	public do_ViewShower_Model() throws Exception {
	}
}
