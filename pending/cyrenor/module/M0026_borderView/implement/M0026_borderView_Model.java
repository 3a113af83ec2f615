/* Temporary placeholder until issue 17 lands: an empty module of the right type, so the registries compile. */
package cyrenor.module.M0026_borderView.implement;

import core.object.DoUIModule;

public class M0026_borderView_Model extends DoUIModule {

	public M0026_borderView_Model() throws Exception {
	}
}
