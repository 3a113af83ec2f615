/* Stand-in for the app framework (not its code): just the members this project calls. */
package core.object;

import java.util.UUID;

import org.json.JSONObject;

import core.interfaces.DoIScriptEngine;

public abstract class DoModule {
	private final String uniqueKey = UUID.randomUUID().toString();
	private DoEventCenter eventCenter;

	public String getUniqueKey() {
		return uniqueKey;
	}

	/** The module name: the package segment after cyrenor.module. */
	public String getTypeID() {
		String[] parts = getClass().getName().split("\\.");
		return parts.length > 2 && "cyrenor".equals(parts[0]) ? parts[2] : getClass().getSimpleName();
	}

	public DoEventCenter getEventCenter() {
		if (eventCenter == null)
			eventCenter = new DoEventCenter(getTypeID());
		return eventCenter;
	}

	/** False: the module has no such sync method. */
	public boolean invokeSyncMethod(String methodName, JSONObject params, DoIScriptEngine scriptEngine, DoInvokeResult result) throws Exception {
		return false;
	}

	/** False: the module has no such async method. */
	public boolean invokeAsyncMethod(String methodName, JSONObject params, DoIScriptEngine scriptEngine, String callbackName) throws Exception {
		return false;
	}
}
