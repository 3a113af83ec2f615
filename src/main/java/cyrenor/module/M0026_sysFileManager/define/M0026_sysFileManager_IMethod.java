package cyrenor.module.M0026_sysFileManager.define;

import core.interfaces.DoIScriptEngine;
import core.object.DoInvokeResult;

import org.json.JSONObject;

/**
 * 自定义扩展模组同步和异步方法
 */
public interface M0026_sysFileManager_IMethod {
	/**
	 * 获取文件夹路径
	 * @_callbackFuncName 回调函数名
	 * @_dictParas 参数（K,V）
	 * @_scriptEngine 当前Page JS上下文环境
	 */
	public void getDir(JSONObject _dictParas,DoIScriptEngine _scriptEngine, String _callbackFuncName) throws Exception;
	
	/**
	 * 读取文件
	 * @_callbackFuncName 回调函数名
	 * @_dictParas 参数（K,V）
	 * @_scriptEngine 当前Page JS上下文环境
	 **/
	public void importFile(JSONObject _dictParas,DoIScriptEngine _scriptEngine, String _callbackFuncName) throws Exception;
	
	/**
	 * 导出成文件
	 * @_callbackFuncName 回调函数名
	 * @_dictParas 参数（K,V）
	 * @_scriptEngine 当前Page JS上下文环境
	 */
	public void exportFile(JSONObject _dictParas,DoIScriptEngine _scriptEngine, String _callbackFuncName) throws Exception;
	
	/**
	 * 调起多媒体界面
	 * @_callbackFuncName 回调函数名
	 * @_dictParas 参数（K,V）
	 * @_scriptEngine 当前Page JS上下文环境
	 */
	public void importVideo(JSONObject _dictParas,DoIScriptEngine _scriptEngine, String _callbackFuncName) throws Exception;
	
	/*
	 * 判断文件/文件夹是否存在；
	 */
	public void fileExist(JSONObject _dictParas,DoIScriptEngine _scriptEngine, DoInvokeResult _invokeResult) throws Exception;
	
	/**
	 * 打开系统的文件选择界面，来选择文件 
	 */
	public void selectFile(JSONObject _dictParas,DoIScriptEngine _scriptEngine, String _callbackFuncName) throws Exception;
}
