/* Stand-in for the app framework (not its code): the base of the empty stand-ins of stock view modules. */
package frame;

import java.util.Map;

import org.json.JSONObject;

import android.content.Context;
import android.view.View;

import core.interfaces.DoIScriptEngine;
import core.interfaces.DoIUIModuleView;
import core.object.DoInvokeResult;
import core.object.DoUIModule;

/** An empty view with no methods of its own. */
public class DoBlankView extends View implements DoIUIModuleView {
	private DoUIModule model;

	public DoBlankView(Context context) {
		super(context);
	}

	@Override
	public void loadView(DoUIModule model) throws Exception {
		this.model = model;
	}

	@Override
	public boolean onPropertiesChanging(Map<String, String> changedValues) {
		return true;
	}

	@Override
	public void onPropertiesChanged(Map<String, String> changedValues) {
	}

	@Override
	public boolean invokeSyncMethod(String methodName, JSONObject params, DoIScriptEngine scriptEngine, DoInvokeResult result) throws Exception {
		return false;
	}

	@Override
	public boolean invokeAsyncMethod(String methodName, JSONObject params, DoIScriptEngine scriptEngine, String callbackName) throws Exception {
		return false;
	}

	@Override
	public void onDispose() {
	}

	@Override
	public void onRedraw() {
	}

	@Override
	public DoUIModule getModel() {
		return model;
	}
}
