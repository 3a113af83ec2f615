/* Stand-in for the app framework (not its code): just the members this project calls. */
package core.object;

import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONObject;

import core.interfaces.DoIPage;
import core.interfaces.DoIScriptEngine;
import core.interfaces.DoIUIModuleView;

/** A view module's model: keeps its properties and hands its methods to its view. */
public abstract class DoUIModule extends DoModule {
	private final Map<String, DoProperty> properties = new LinkedHashMap<String, DoProperty>();
	private DoIPage currentPage;
	private DoIUIModuleView view;

	protected DoUIModule() throws Exception {
	}

	public void onInit() throws Exception {
		for (String name : new String[] { "x", "y", "width", "height", "bgColor", "visible" })
			registProperty(new DoProperty(name, DoProperty.PropertyDataType.String, null, false));
	}

	public void didLoadView() throws Exception {
	}

	public void registProperty(DoProperty property) {
		properties.put(property.getName(), property);
	}

	public DoProperty getProperty(String name) {
		return properties.get(name);
	}

	public void setPropertyValue(String name, String value) {
		DoProperty property = properties.get(name);
		if (property != null)
			property.setValue(value);
	}

	public double getXZoom() {
		return 1.0;
	}

	public double getYZoom() {
		return 1.0;
	}

	public DoIPage getCurrentPage() {
		return currentPage;
	}

	public void setCurrentPage(DoIPage page) {
		currentPage = page;
	}

	public DoIUIModuleView getCurrentUIModuleView() {
		return view;
	}

	public void setCurrentUIModuleView(DoIUIModuleView view) {
		this.view = view;
	}

	public boolean invokeSyncMethod(String methodName, JSONObject params, DoIScriptEngine scriptEngine, DoInvokeResult result) throws Exception {
		return view.invokeSyncMethod(methodName, params, scriptEngine, result);
	}

	public boolean invokeAsyncMethod(String methodName, JSONObject params, DoIScriptEngine scriptEngine, String callbackName) throws Exception {
		return view.invokeAsyncMethod(methodName, params, scriptEngine, callbackName);
	}
}
