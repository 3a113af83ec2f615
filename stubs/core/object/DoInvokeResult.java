/* Stand-in for the app framework (not its code): just the members this project calls. */
package core.object;

import org.json.JSONArray;
import org.json.JSONObject;

/** Keeps the last value a method set, for the script engine to hand to the script. */
public class DoInvokeResult {
	private Object result;
	private Exception exception;

	/** key: the module the result belongs to. */
	public DoInvokeResult(String key) {
	}

	public void setResultBoolean(boolean value) {
		result = value;
	}

	public void setResultNode(JSONObject value) {
		result = value;
	}

	public void setResultText(String value) {
		result = value;
	}

	public void setResultInteger(int value) {
		result = value;
	}

	public void setResultFloat(double value) {
		result = value;
	}

	public void setResultArray(JSONArray value) {
		result = value;
	}

	public void setException(Exception e) {
		exception = e;
	}

	public Object getResult() {
		return result;
	}

	/** The value as the script sees it: JSON text, or the exception's message. */
	@Override
	public String toString() {
		if (exception != null)
			return "exception " + exception;
		String text = result instanceof String ? JSONObject.quote((String) result) : String.valueOf(result);
		return text.replace("\\/", "/");
	}
}
