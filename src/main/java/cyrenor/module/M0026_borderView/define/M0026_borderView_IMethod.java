/*
 * Declares the single script-callable getView method, which fills a DoInvokeResult directly
 * instead of calling back.
 */
package cyrenor.module.M0026_borderView.define;

import core.interfaces.DoIScriptEngine;
import core.object.DoInvokeResult;

import org.json.JSONObject;

/**
 * 脚本调用用执行原生方法方法接口
 */
public interface M0026_borderView_IMethod {	
	void getView(JSONObject _dictParas,DoIScriptEngine _scriptEngine, DoInvokeResult _invokeResult) throws Exception;
}
