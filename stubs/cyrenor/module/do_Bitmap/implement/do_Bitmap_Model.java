/* Stand-in for the framework's do_Bitmap module (not its code): an empty module of the right type. */
package cyrenor.module.do_Bitmap.implement;

import core.object.DoMultitonModule;

public class do_Bitmap_Model extends DoMultitonModule {

	public do_Bitmap_Model() throws Exception {
	}
}
