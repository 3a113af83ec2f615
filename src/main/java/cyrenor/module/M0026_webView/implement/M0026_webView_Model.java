/*
 * Concrete model for the web view component; it adds nothing to its abstract base.
 */
package cyrenor.module.M0026_webView.implement;

import cyrenor.module.M0026_webView.define.M0026_webView_MAbstract;

public class M0026_webView_Model extends M0026_webView_MAbstract {

	public M0026_webView_Model() throws Exception {
		super();
	}

}
