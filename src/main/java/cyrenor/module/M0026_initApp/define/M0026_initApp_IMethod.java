/*
 * Declares the one script-callable method of the initApp module, with the standard parameters,
 * engine and result signature.
 */
package cyrenor.module.M0026_initApp.define;

import core.interfaces.DoIScriptEngine;
import core.object.DoInvokeResult;

import org.json.JSONObject;

/**
 * 声明自定义扩展组件方法
 * 
 */
public interface M0026_initApp_IMethod {
	void initThirdSdkComp(JSONObject _dictParas,  DoIScriptEngine _scriptEngine, DoInvokeResult _invokeResult) throws Exception;
}
