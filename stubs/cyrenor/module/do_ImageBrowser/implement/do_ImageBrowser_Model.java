/* Stand-in for the framework's stock do_ImageBrowser module (not its code): an empty module of the right type. */
package cyrenor.module.do_ImageBrowser.implement;

import core.object.DoSingletonModule;

public class do_ImageBrowser_Model extends DoSingletonModule {

	public do_ImageBrowser_Model() throws Exception {
	}
}
