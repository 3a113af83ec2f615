/* Temporary placeholder until issue 7 lands: an empty module of the right type, so the registries compile. */
package cyrenor.module.M0026_appWidget.implement;

import core.object.DoSingletonModule;

public class M0026_appWidget_Model extends DoSingletonModule {

	public M0026_appWidget_Model() throws Exception {
	}
}
