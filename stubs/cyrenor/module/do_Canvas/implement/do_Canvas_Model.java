/* Stand-in for the framework's stock do_Canvas module (not its code): an empty module of the right type. */
package cyrenor.module.do_Canvas.implement;

import core.object.DoUIModule;

public class do_Canvas_Model extends DoUIModule {

	public do_Canvas_Model() throws Exception {
	}
}
