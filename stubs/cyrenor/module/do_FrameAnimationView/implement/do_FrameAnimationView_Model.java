/* Stand-in for the framework's stock do_FrameAnimationView module (not its code): an empty module of the right type. */
package cyrenor.module.do_FrameAnimationView.implement;

import core.object.DoUIModule;

public class do_FrameAnimationView_Model extends DoUIModule {

	public do_FrameAnimationView_Model() throws Exception {
	}
}
