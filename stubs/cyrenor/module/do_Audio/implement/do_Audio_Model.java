/* Stand-in for the framework's stock do_Audio module (not its code): an empty module of the right type. */
package cyrenor.module.do_Audio.implement;

import core.object.DoSingletonModule;

public class do_Audio_Model extends DoSingletonModule {

	public do_Audio_Model() throws Exception {
	}
}
