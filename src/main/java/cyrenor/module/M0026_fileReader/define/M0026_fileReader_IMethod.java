/*
 * Declares the two script-callable operations, open and close, each taking JSON parameters, the
 * calling script engine and a result object to fill.
 */
package cyrenor.module.M0026_fileReader.define;

import core.interfaces.DoIScriptEngine;
import core.object.DoInvokeResult;

import org.json.JSONObject;

public interface M0026_fileReader_IMethod {
	
public void open(JSONObject _dictParas,DoIScriptEngine _scriptEngine, DoInvokeResult _invokeResult) throws Exception;
public void close(JSONObject _dictParas,DoIScriptEngine _scriptEngine, DoInvokeResult _invokeResult) throws Exception;
}
