/*
 * Declares four album operations that each take JSON parameters and a script engine; select, save
 * and importVideo report back through a named callback function, while setVipStatus writes into a
 * supplied invoke result.
 */
package cyrenor.module.do_Album.define;

import core.interfaces.DoIScriptEngine;
import core.object.DoInvokeResult;

import org.json.JSONObject;

/**
 * 声明自定義擴展組件方法
 */
public interface do_Album_IMethod {
	void select(JSONObject _dictParas,DoIScriptEngine _scriptEngine, String _callbackFuncName) throws Exception;
	void setVipStatus(JSONObject _dictParas,DoIScriptEngine _scriptEngine,DoInvokeResult _invokeResult) throws Exception;
	void save(JSONObject _dictParas,DoIScriptEngine _scriptEngine, String _callbackFuncName) throws Exception;
	void importVideo(JSONObject _dictParas,DoIScriptEngine _scriptEngine, String _callbackFuncName) throws Exception;
}
