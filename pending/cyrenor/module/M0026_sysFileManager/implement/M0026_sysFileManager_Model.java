/* Temporary placeholder until issue 4 lands: an empty module of the right type, so the registries compile. */
package cyrenor.module.M0026_sysFileManager.implement;

import core.object.DoSingletonModule;

public class M0026_sysFileManager_Model extends DoSingletonModule {

	public M0026_sysFileManager_Model() throws Exception {
	}
}
