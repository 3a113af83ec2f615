/* Stand-in for the app framework (not its code): just the members this project calls. */
package frame;

import java.util.ArrayList;
import java.util.List;

import core.interfaces.DoIMultitonModuleGroup;
import core.object.DoMultitonModule;

/** Makes a new, initialised instance on every call. */
public class DoMultitonModuleFactory {
	private final List<DoIMultitonModuleGroup> groups = new ArrayList<DoIMultitonModuleGroup>();

	public void registGroup(DoIMultitonModuleGroup group) {
		groups.add(group);
	}

	public DoMultitonModule createMultitonModule(String typeId) throws Exception {
		for (DoIMultitonModuleGroup group : groups) {
			DoMultitonModule module = group.createMultitonModule(typeId);
			if (module != null) {
				module.onInit();
				return module;
			}
		}
		return null;
	}
}
