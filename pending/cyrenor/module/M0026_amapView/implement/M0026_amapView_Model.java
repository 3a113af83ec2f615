/* Temporary placeholder until issue 14 lands: an empty module of the right type, so the registries compile. */
package cyrenor.module.M0026_amapView.implement;

import core.object.DoUIModule;

public class M0026_amapView_Model extends DoUIModule {

	public M0026_amapView_Model() throws Exception {
	}
}
