/* Temporary placeholder until issue 8 lands: an empty module of the right type, so the registries compile. */
package cyrenor.module.M0026_myNotify.implement;

import core.object.DoSingletonModule;

public class M0026_myNotify_Model extends DoSingletonModule {

	public M0026_myNotify_Model() throws Exception {
	}
}
