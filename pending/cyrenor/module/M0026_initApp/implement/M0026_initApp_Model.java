/* Temporary placeholder until issue 10 lands: an empty module of the right type, so the registries compile. */
package cyrenor.module.M0026_initApp.implement;

import core.object.DoSingletonModule;

public class M0026_initApp_Model extends DoSingletonModule {

	public M0026_initApp_Model() throws Exception {
	}
}
