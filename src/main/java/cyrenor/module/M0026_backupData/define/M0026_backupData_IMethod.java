package cyrenor.module.M0026_backupData.define;

import core.interfaces.DoIScriptEngine;

import org.json.JSONObject;

/**
 * 脚本调用用执行原生方法方法接口
 */
public interface M0026_backupData_IMethod {	
	/**
	 * 解析备份数据
	 */
	void analyzeBackupData(JSONObject _dictParas,DoIScriptEngine _scriptEngine, String _callbackFuncName) throws Exception;

	/**
	 * 备份App数据
	 */
	void backupAppData(JSONObject _dictParas,DoIScriptEngine _scriptEngine, String _callbackFuncName) throws Exception;

	/**
	 * 解析恢复数据
	 */
	void analyzeRestoreData(JSONObject _dictParas,DoIScriptEngine _scriptEngine, String _callbackFuncName) throws Exception;

	/**
	 * 恢复App数据
	 */
	void restoreAppData(JSONObject _dictParas,DoIScriptEngine _scriptEngine, String _callbackFuncName) throws Exception;

	/**
	 * 删除备份文件目录
	 */
	void delRestoreDataDir(JSONObject _dictParas,DoIScriptEngine _scriptEngine, String _callbackFuncName) throws Exception;
}
