/* Stand-in for the app framework (not its code): just the members this project calls. */
package core.interfaces;

import core.object.DoSingletonModule;

public interface DoISingletonModuleGroup {
	DoSingletonModule createSingletonModule(DoIScriptEngine scriptEngine, String moduleName) throws Exception;
}
