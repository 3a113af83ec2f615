/* Temporary placeholder until issue 13 lands: an empty module of the right type, so the registries compile. */
package cyrenor.module.M0017_MQTTClient.implement;

import core.object.DoSingletonModule;

public class M0017_MQTTClient_Model extends DoSingletonModule {

	public M0017_MQTTClient_Model() throws Exception {
	}
}
