/* Stand-in for the app framework (not its code): just the members this project calls. */
package core.interfaces;

import java.util.Map;

import org.json.JSONObject;

import core.object.DoInvokeResult;
import core.object.DoUIModule;

public interface DoIUIModuleView {
	void loadView(DoUIModule model) throws Exception;

	boolean onPropertiesChanging(Map<String, String> changedValues);

	void onPropertiesChanged(Map<String, String> changedValues);

	boolean invokeSyncMethod(String methodName, JSONObject params, DoIScriptEngine scriptEngine, DoInvokeResult result) throws Exception;

	boolean invokeAsyncMethod(String methodName, JSONObject params, DoIScriptEngine scriptEngine, String callbackName) throws Exception;

	void onDispose();

	void onRedraw();

	DoUIModule getModel();
}
