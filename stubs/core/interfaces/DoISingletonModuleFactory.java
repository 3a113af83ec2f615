/* Stand-in for the app framework (not its code): just the members this project calls. */
package core.interfaces;

import core.object.DoSingletonModule;

public interface DoISingletonModuleFactory {
	void registGroup(DoISingletonModuleGroup group);

	/** The one live instance of the module: the same object every time for the same name. */
	DoSingletonModule getSingletonModuleByID(DoIScriptEngine scriptEngine, String typeId) throws Exception;
}
