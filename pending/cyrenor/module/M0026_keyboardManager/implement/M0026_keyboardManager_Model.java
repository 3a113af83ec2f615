/* Temporary placeholder until issue 12 lands: an empty module of the right type, so the registries compile. */
package cyrenor.module.M0026_keyboardManager.implement;

import core.object.DoSingletonModule;

public class M0026_keyboardManager_Model extends DoSingletonModule {

	public M0026_keyboardManager_Model() throws Exception {
	}
}
