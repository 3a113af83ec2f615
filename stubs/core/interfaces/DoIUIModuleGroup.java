/* Stand-in for the app framework (not its code): just the members this project calls. */
package core.interfaces;

import core.object.DoUIModule;

public interface DoIUIModuleGroup {
	DoUIModule createUIModule(String type) throws Exception;

	DoIUIModuleView createUIModuleView(DoUIModule model) throws Exception;
}
