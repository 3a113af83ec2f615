/* Stand-in for the M0017_BorderView module (its code is not in this repository): an empty module of the right type. */
package cyrenor.module.M0017_BorderView.implement;

import core.object.DoUIModule;

public class M0017_BorderView_Model extends DoUIModule {

	public M0017_BorderView_Model() throws Exception {
	}
}
