/*
 * Declares the four script-callable operations of the data-upgrade module, each taking parsed JSON
 * parameters and the calling script engine; three answer through a named script callback, while
 * checkMigrateAppData fills the caller's result object directly.
 */
package cyrenor.module.M0026_dataUpgrade.define;

import core.interfaces.DoIScriptEngine;
import core.object.DoInvokeResult;

import org.json.JSONObject;

/**
 * 声明自定义扩展组件方法
 * 对应implement类中的方法;
 */
public interface M0026_dataUpgrade_IMethod {

	void checkAppDataDir(org.json.JSONObject _dictParas, DoIScriptEngine _scriptEngine, String _callbackFuncName) throws Exception;

	void checkMigrateAppData(org.json.JSONObject _dictParas, DoIScriptEngine _scriptEngine, DoInvokeResult _invokeResult) throws Exception;

	void migrateAppData(org.json.JSONObject _dictParas, DoIScriptEngine _scriptEngine, String _callbackFuncName) throws Exception;

	void alterDataDirName(org.json.JSONObject _dictParas, DoIScriptEngine _scriptEngine, String _callbackFuncName) throws Exception;
	
}
