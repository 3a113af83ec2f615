/* Stand-in for the framework's stock do_SwitchView module (not its code): an empty module of the right type. */
package cyrenor.module.do_SwitchView.implement;

import core.object.DoUIModule;

public class do_SwitchView_Model extends DoUIModule {

	public do_SwitchView_Model() throws Exception {
	}
}
