/* Stand-in for the M0026_imageCropView module (its code is not in this repository): an empty module of the right type. */
package cyrenor.module.M0026_imageCropView.implement;

import core.object.DoUIModule;

public class M0026_imageCropView_Model extends DoUIModule {

	public M0026_imageCropView_Model() throws Exception {
	}
}
