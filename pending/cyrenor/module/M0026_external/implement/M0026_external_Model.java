/* Temporary placeholder until issue 15 lands: an empty module of the right type, so the registries compile. */
package cyrenor.module.M0026_external.implement;

import core.object.DoSingletonModule;

public class M0026_external_Model extends DoSingletonModule {

	public M0026_external_Model() throws Exception {
	}
}
