/* Stand-in for the app framework (not its code): just the members this project calls. */
package core.object;

import doscriptenginejavascript.DoServiceJavascript;

/** Hands a module's events to the script engine, which prints them. */
public class DoEventCenter {
	private final String owner;

	public DoEventCenter(String owner) {
		this.owner = owner;
	}

	public void fireEvent(String name, DoInvokeResult result) {
		DoServiceJavascript.print("event " + owner + "." + name + " " + (result == null ? "null" : result.toString()));
	}
}
