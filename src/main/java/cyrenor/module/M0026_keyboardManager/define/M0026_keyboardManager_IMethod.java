/*
 * Declares the four script-callable keyboard operations, each taking script parameters, the
 * calling engine and a result object.
 */
package cyrenor.module.M0026_keyboardManager.define;

import core.interfaces.DoIScriptEngine;
import core.object.DoInvokeResult;

import org.json.JSONObject;

/**
 * 声明自定义扩展组件方法
 * 
 */
public interface M0026_keyboardManager_IMethod {
	/**
	 * openListen and closeListen form a pair: the implementation keeps one keyboard listener alive
	 * between them.
	 */
	void openListen(JSONObject _dictParas,
			DoIScriptEngine _scriptEngine, DoInvokeResult _invokeResult)
			throws Exception;

	void closeListen(JSONObject _dictParas,
			DoIScriptEngine _scriptEngine, DoInvokeResult _invokeResult)
			throws Exception;
	
	/**
	 * showKeyboard and hideKeyboard act on the current activity's window right away.
	 */
	void showKeyboard(JSONObject _dictParas,
			DoIScriptEngine _scriptEngine, DoInvokeResult _invokeResult)
			throws Exception;
	
	void hideKeyboard(JSONObject _dictParas,
			DoIScriptEngine _scriptEngine, DoInvokeResult _invokeResult)
			throws Exception;
}
