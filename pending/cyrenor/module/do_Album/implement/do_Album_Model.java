/* Temporary placeholder until issue 18 lands: an empty module of the right type, so the registries compile. */
package cyrenor.module.do_Album.implement;

import core.object.DoSingletonModule;

public class do_Album_Model extends DoSingletonModule {

	public do_Album_Model() throws Exception {
	}
}
