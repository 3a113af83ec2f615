/* Temporary placeholder until issue 17 lands: an empty module of the right type, so the registries compile. */
package cyrenor.module.M0026_webView.implement;

import core.object.DoUIModule;

public class M0026_webView_Model extends DoUIModule {

	public M0026_webView_Model() throws Exception {
	}
}
