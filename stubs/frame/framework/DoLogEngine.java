/* Stand-in for the app framework (not its code): just the members this project calls. */
package frame.framework;

/** Writes the log to standard error. */
public class DoLogEngine {
	private boolean debug;

	public void setDebugModel(boolean debug) {
		this.debug = debug;
	}

	public void writeError(String message, Exception e) {
		System.err.println("[error] " + message + " " + e);
		if (debug && e != null)
			e.printStackTrace();
	}

	public void writeInfo(String message, String tag) {
		System.err.println("[info] " + tag + ": " + message);
	}
}
