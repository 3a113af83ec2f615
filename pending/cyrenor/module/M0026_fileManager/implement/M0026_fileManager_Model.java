/* Temporary placeholder until issue 3 lands: an empty module of the right type, so the registries compile. */
package cyrenor.module.M0026_fileManager.implement;

import core.object.DoSingletonModule;

public class M0026_fileManager_Model extends DoSingletonModule {

	public M0026_fileManager_Model() throws Exception {
	}
}
