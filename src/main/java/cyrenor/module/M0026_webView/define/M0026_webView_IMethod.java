/*
 * Declares the operations that an implementing web view module class must provide, each taking its
 * arguments as a JSONObject along with the calling DoIScriptEngine. Most methods also receive a
 * DoInvokeResult, while eval and loadString receive a callback function name string instead. Every
 * method may throw any Exception, so callers must be ready for failures from any implementation.
 */
package cyrenor.module.M0026_webView.define;

import core.interfaces.DoIScriptEngine;
import core.object.DoInvokeResult;

import org.json.JSONObject;

public interface M0026_webView_IMethod {

	/**
	 * Returns void, so any outcome has to reach the caller through the DoInvokeResult argument or
	 * through side effects of the implementation.
	 */
	void back(JSONObject _params, DoIScriptEngine _scriptEngine, DoInvokeResult _invokeResult) throws Exception;

	void canBack(JSONObject _params, DoIScriptEngine _scriptEngine, DoInvokeResult _invokeResult) throws Exception;

	void canForward(JSONObject _params, DoIScriptEngine _scriptEngine, DoInvokeResult _invokeResult) throws Exception;

	/**
	 * Unlike the DoInvokeResult methods, this one takes only a callback function name as a String,
	 * so the caller passes in no result object.
	 */
	void eval(JSONObject _params, DoIScriptEngine _scriptEngine, String _callbackFuncName) throws Exception;

	void forward(JSONObject _params, DoIScriptEngine _scriptEngine, DoInvokeResult _invokeResult) throws Exception;

	void getBtmSafeAreaHeight(JSONObject _params, DoIScriptEngine _scriptEngine, DoInvokeResult _invokeResult)
			throws Exception;

	void getContentSize(JSONObject _params, DoIScriptEngine _scriptEngine, DoInvokeResult _invokeResult) throws Exception;

	void getStatusBarHeight(JSONObject _params, DoIScriptEngine _scriptEngine, DoInvokeResult _invokeResult)
			throws Exception;

	/**
	 * Has the same parameter shape as eval, with a callback function name in place of a
	 * DoInvokeResult.
	 */
	void loadString(JSONObject _params, DoIScriptEngine _scriptEngine, String _callbackFuncName) throws Exception;

	void rebound(JSONObject _params, DoIScriptEngine _scriptEngine, DoInvokeResult _invokeResult) throws Exception;

	void reload(JSONObject _params, DoIScriptEngine _scriptEngine, DoInvokeResult _invokeResult) throws Exception;

	void stop(JSONObject _params, DoIScriptEngine _scriptEngine, DoInvokeResult _invokeResult) throws Exception;

	void setCookie(JSONObject _params, DoIScriptEngine _scriptEngine, DoInvokeResult _invokeResult) throws Exception;
	void setDefaultEncodingURL(JSONObject _params, DoIScriptEngine _scriptEngine, DoInvokeResult _invokeResult) throws Exception;
	void reloadRequest(JSONObject _params, DoIScriptEngine _scriptEngine, DoInvokeResult _invokeResult) throws Exception;

	void allowUniversalAccessFromFileURLs(JSONObject _params, DoIScriptEngine _scriptEngine, DoInvokeResult _invokeResult) throws Exception;

	void setRequestHeader(JSONObject _params, DoIScriptEngine _scriptEngine, DoInvokeResult _invokeResult) throws Exception;

	/**
	 * Interface methods are implicitly public, so this modifier gives it the same visibility as
	 * every other method here.
	 */
	public void setScreenProps(JSONObject _params, DoIScriptEngine _scriptEngine, DoInvokeResult _invokeResult) throws Exception;
	
	void setLoadingProgressColor(JSONObject _params, DoIScriptEngine _scriptEngine, DoInvokeResult _invokeResult) throws Exception;
}
