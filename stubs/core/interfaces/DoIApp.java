/* Stand-in for the app framework (not its code): just the members this project calls. */
package core.interfaces;

import org.json.JSONObject;

public interface DoIApp {
	String getAppID();

	DoIDataFS getDataFS();

	DoISourceFS getSourceFS();

	void fireEvent(String name, JSONObject data);
}
