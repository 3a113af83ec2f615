/*
 * Declares the four script-callable methods of the myNotify module, which an implementing model
 * dispatches by name.
 */
package cyrenor.module.M0026_myNotify.define;

import core.interfaces.DoIScriptEngine;
import core.object.DoInvokeResult;

import org.json.JSONObject;

/**
 * 声明自定义扩展组件方法
 * 
 */
public interface M0026_myNotify_IMethod {
	/**
	 * Like every method here, it receives the script's parameter object, the calling engine and a
	 * result object the implementation can fill.
	 */
	void addNotify(JSONObject _dictParas,
			DoIScriptEngine _scriptEngine, DoInvokeResult _invokeResult)
			throws Exception;

	void removeNotify(JSONObject _dictParas,
			DoIScriptEngine _scriptEngine, DoInvokeResult _invokeResult)
			throws Exception;
	
	void setIsAgainRemind(final JSONObject _dictParas,
			final DoIScriptEngine _scriptEngine, final DoInvokeResult _invokeResult)
			throws Exception;
	
	void getIsAgainRemind(final JSONObject _dictParas,
			final DoIScriptEngine _scriptEngine, final DoInvokeResult _invokeResult)
			throws Exception;
}
