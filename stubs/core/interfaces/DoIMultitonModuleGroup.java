/* Stand-in for the app framework (not its code): just the members this project calls. */
package core.interfaces;

import core.object.DoMultitonModule;

public interface DoIMultitonModuleGroup {
	DoMultitonModule createMultitonModule(String moduleName) throws Exception;
}
