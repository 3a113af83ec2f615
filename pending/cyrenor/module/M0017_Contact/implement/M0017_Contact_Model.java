/* Temporary placeholder until issue 11 lands: an empty module of the right type, so the registries compile. */
package cyrenor.module.M0017_Contact.implement;

import core.object.DoSingletonModule;

public class M0017_Contact_Model extends DoSingletonModule {

	public M0017_Contact_Model() throws Exception {
	}
}
