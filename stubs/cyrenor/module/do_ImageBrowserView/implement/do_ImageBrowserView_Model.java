/* Stand-in for the framework's stock do_ImageBrowserView module (not its code): an empty module of the right type. */
package cyrenor.module.do_ImageBrowserView.implement;

import core.object.DoUIModule;

public class do_ImageBrowserView_Model extends DoUIModule {

	public do_ImageBrowserView_Model() throws Exception {
	}
}
