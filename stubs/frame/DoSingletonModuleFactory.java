/* Stand-in for the app framework (not its code): just the members this project calls. */
package frame;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import core.interfaces.DoIScriptEngine;
import core.interfaces.DoISingletonModuleFactory;
import core.interfaces.DoISingletonModuleGroup;
import core.object.DoSingletonModule;

/** Keeps one live instance per module name, made by the first group that knows the name. */
public class DoSingletonModuleFactory implements DoISingletonModuleFactory {
	private final List<DoISingletonModuleGroup> groups = new ArrayList<DoISingletonModuleGroup>();
	private final Map<String, DoSingletonModule> modules = new HashMap<String, DoSingletonModule>();

	@Override
	public void registGroup(DoISingletonModuleGroup group) {
		groups.add(group);
	}

	@Override
	public synchronized DoSingletonModule getSingletonModuleByID(DoIScriptEngine scriptEngine, String typeId) throws Exception {
		DoSingletonModule module = modules.get(typeId);
		for (int i = 0; module == null && i < groups.size(); i++)
			module = groups.get(i).createSingletonModule(scriptEngine, typeId);
		if (module != null)
			modules.put(typeId, module);
		return module;
	}
}
