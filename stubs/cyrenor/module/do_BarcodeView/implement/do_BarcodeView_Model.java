/* Stand-in for the framework's stock do_BarcodeView module (not its code): an empty module of the right type. */
package cyrenor.module.do_BarcodeView.implement;

import core.object.DoUIModule;

public class do_BarcodeView_Model extends DoUIModule {

	public do_BarcodeView_Model() throws Exception {
	}
}
