/*
 * Concrete map view model; all behaviour, including property registration, is inherited unchanged.
 */
package cyrenor.module.M0026_amapView.implement;

import cyrenor.module.M0026_amapView.define.M0026_amapView_MAbstract;

public class M0026_amapView_Model extends M0026_amapView_MAbstract {

	public M0026_amapView_Model() throws Exception {
		super();
	}

}
