/* Stand-in for the app framework (not its code): just the members this project calls. */
package doscriptenginejavascript;

import java.io.BufferedReader;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import core.DoServiceContainer;
import core.interfaces.DoIApp;
import core.interfaces.DoIPage;
import core.interfaces.DoIScriptEngine;
import core.object.DoInvokeResult;
import core.object.DoModule;

/**
 * Runs a call list, one line a call:
 *   <module>.<method> <json params>     a singleton module (or a view/multiton module made below)
 *   ui <type> <json properties>         a view module in the current page
 *   multiton <type>                     a multi-instance module
 * Any other line goes to the host (the program that started the app).
 */
public class DoScriptEngine implements DoIScriptEngine {

	/** Lines that drive the host rather than a module; true when the line was understood. */
	public interface Host {
		boolean run(String command, String rest) throws Exception;
	}

	private final Host host;
	private final Map<String, DoModule> instances = new HashMap<String, DoModule>();

	public DoScriptEngine(Host host) {
		this.host = host;
	}

	public void run(BufferedReader reader) throws IOException {
		String line;
		while ((line = reader.readLine()) != null)
			runLine(line);
	}

	public void runLine(String line) {
		line = line.trim();
		if (line.length() == 0 || line.startsWith("#"))
			return;
		String[] parts = line.split("\\s+", 2);
		String rest = parts.length > 1 ? parts[1].trim() : "";
		try {
			if ("ui".equals(parts[0])) {
				String[] typeAndProps = rest.split("\\s+", 2);
				JSONObject props = new JSONObject(typeAndProps.length > 1 ? typeAndProps[1] : "{}");
				instances.put(typeAndProps[0], DoServiceContainer.getUIModuleFactory().createUIModule(typeAndProps[0], getCurrentPage(), props));
			} else if ("multiton".equals(parts[0])) {
				instances.put(rest, DoServiceContainer.getMultitonModuleFactory().createMultitonModule(rest));
			} else if (parts[0].indexOf('.') > 0) {
				call(parts[0], new JSONObject(rest.length() == 0 ? "{}" : rest));
			} else if (host == null || !host.run(parts[0], rest)) {
				DoServiceJavascript.print("error unknown line: " + line);
			}
		} catch (Exception e) {
			DoServiceJavascript.print("error " + parts[0] + " " + e);
		}
	}

	private void call(String name, JSONObject params) throws Exception {
		int dot = name.indexOf('.');
		String moduleName = name.substring(0, dot);
		String method = name.substring(dot + 1);
		DoModule module = instances.get(moduleName);
		if (module == null)
			module = DoServiceContainer.getSingletonModuleFactory().getSingletonModuleByID(this, moduleName);
		if (module == null) {
			DoServiceJavascript.print("error unknown module " + moduleName);
			return;
		}
		DoInvokeResult result = new DoInvokeResult(module.getUniqueKey());
		if (module.invokeSyncMethod(method, params, this, result))
			DoServiceJavascript.print("result " + name + " " + result);
		else if (!module.invokeAsyncMethod(method, params, this, name))
			DoServiceJavascript.print("error unknown method " + name);
	}

	@Override
	public void callback(String callbackName, DoInvokeResult result) {
		DoServiceJavascript.print("callback " + callbackName + " " + result);
	}

	@Override
	public DoIApp getCurrentApp() {
		return DoServiceContainer.getApp();
	}

	@Override
	public DoIPage getCurrentPage() {
		Object context = DoServiceContainer.getPageViewFactory().getAppContext();
		return context instanceof DoIPage ? (DoIPage) context : null;
	}
}
