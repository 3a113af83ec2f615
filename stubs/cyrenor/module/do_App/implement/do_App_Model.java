/* Stand-in for the framework's stock do_App module (not its code): just the members this project calls. */
package cyrenor.module.do_App.implement;

import org.json.JSONObject;

import core.DoServiceContainer;
import core.interfaces.DoIApp;
import core.interfaces.DoIDataFS;
import core.interfaces.DoISourceFS;
import core.object.DoInvokeResult;
import core.object.DoSingletonModule;

/** The main app: its id, its file systems (those set on the container) and its events. */
public class do_App_Model extends DoSingletonModule implements DoIApp {
	private final String appID;

	public do_App_Model(String appID) throws Exception {
		this.appID = appID;
	}

	@Override
	public String getAppID() {
		return appID;
	}

	@Override
	public DoIDataFS getDataFS() {
		return DoServiceContainer.getDataFS();
	}

	@Override
	public DoISourceFS getSourceFS() {
		return DoServiceContainer.getSourceFS();
	}

	@Override
	public void fireEvent(String name, JSONObject data) {
		DoInvokeResult result = new DoInvokeResult(getUniqueKey());
		result.setResultNode(data);
		getEventCenter().fireEvent(name, result);
	}
}
