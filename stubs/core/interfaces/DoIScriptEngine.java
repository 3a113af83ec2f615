/* Stand-in for the app framework (not its code): just the members this project calls. */
package core.interfaces;

import core.object.DoInvokeResult;

public interface DoIScriptEngine {
	void callback(String callbackName, DoInvokeResult result);

	DoIApp getCurrentApp();

	DoIPage getCurrentPage();
}
