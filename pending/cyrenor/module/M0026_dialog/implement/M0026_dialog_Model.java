/* Temporary placeholder until issue 16 lands: an empty module of the right type, so the registries compile. */
package cyrenor.module.M0026_dialog.implement;

import core.object.DoSingletonModule;

public class M0026_dialog_Model extends DoSingletonModule {

	public M0026_dialog_Model() throws Exception {
	}
}
