/* Temporary placeholder until issue 12 lands: an empty module of the right type, so the registries compile. */
package cyrenor.module.M0017_KeyboardListener.implement;

import core.object.DoSingletonModule;

public class M0017_KeyboardListener_Model extends DoSingletonModule {

	public M0017_KeyboardListener_Model() throws Exception {
	}
}
