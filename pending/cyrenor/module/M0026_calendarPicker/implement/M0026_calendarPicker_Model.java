/* Temporary placeholder until issue 9 lands: an empty module of the right type, so the registries compile. */
package cyrenor.module.M0026_calendarPicker.implement;

import core.object.DoSingletonModule;

public class M0026_calendarPicker_Model extends DoSingletonModule {

	public M0026_calendarPicker_Model() throws Exception {
	}
}
