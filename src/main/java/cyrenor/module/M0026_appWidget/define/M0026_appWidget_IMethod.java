/*
 * Declares the widget module's script-callable methods. The two synchronous setters store the
 * login and widget-function authorisation flags. The four asynchronous operations act on stored
 * widget entries and answer through a named callback. The widget model's invokeSyncMethod and
 * invokeAsyncMethod dispatch to these by name.
 */
package cyrenor.module.M0026_appWidget.define;

import core.interfaces.DoIScriptEngine;
import core.object.DoInvokeResult;

import org.json.JSONObject;

/**
 * 声明自定义扩展组件方法
 */
public interface M0026_appWidget_IMethod {
	void setLoginStatus(JSONObject _dictParas, DoIScriptEngine _scriptEngine, DoInvokeResult _invokeResult) throws Exception;
	void setWidgetFuncAuthStatus(JSONObject _dictParas, DoIScriptEngine _scriptEngine, DoInvokeResult _invokeResult)throws Exception;
	
    /*异步方法*/
	void add(JSONObject _dictParas, DoIScriptEngine _scriptEngine, String _callbackFuncName) throws Exception;
	void update(JSONObject _dictParas, DoIScriptEngine _scriptEngine, String _callbackFuncName) throws Exception;
	void delete(JSONObject _dictParas, DoIScriptEngine _scriptEngine, String _callbackFuncName) throws Exception;
	void refresh(JSONObject _dictParas, DoIScriptEngine _scriptEngine, String _callbackFuncName) throws Exception;

}
