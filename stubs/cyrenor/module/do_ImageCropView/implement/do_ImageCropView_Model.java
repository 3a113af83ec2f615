/* Stand-in for the framework's stock do_ImageCropView module (not its code): an empty module of the right type. */
package cyrenor.module.do_ImageCropView.implement;

import core.object.DoUIModule;

public class do_ImageCropView_Model extends DoUIModule {

	public do_ImageCropView_Model() throws Exception {
	}
}
