/* Stand-in for the framework's stock do_LinearLayout module (not its code): an empty module of the right type. */
package cyrenor.module.do_LinearLayout.implement;

import core.object.DoUIModule;

public class do_LinearLayout_Model extends DoUIModule {

	public do_LinearLayout_Model() throws Exception {
	}
}
