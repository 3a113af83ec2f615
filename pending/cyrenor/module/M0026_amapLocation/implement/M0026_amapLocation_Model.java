/* Temporary placeholder until issue 14 lands: an empty module of the right type, so the registries compile. */
package cyrenor.module.M0026_amapLocation.implement;

import core.object.DoSingletonModule;

public class M0026_amapLocation_Model extends DoSingletonModule {

	public M0026_amapLocation_Model() throws Exception {
	}
}
