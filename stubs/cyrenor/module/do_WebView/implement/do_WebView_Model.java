/* Stand-in for the framework's stock do_WebView module (not its code): an empty module of the right type. */
package cyrenor.module.do_WebView.implement;

import core.object.DoUIModule;

public class do_WebView_Model extends DoUIModule {

	public do_WebView_Model() throws Exception {
	}
}
