package cyrenor.module.M0026_dialog.define;

import core.interfaces.DoIScriptEngine;
import core.object.DoInvokeResult;

import org.json.JSONObject;

/**
 * 提示框组件。
 */
public interface M0026_dialog_IMethod {
	/**
	 * 构建一个提示对话框。
	 * 
	 * @_scriptEngine 当前Page JS上下文环境
	 * @_callbackFuncName 回调函数名
	 */
	void open(JSONObject _dictParas,DoIScriptEngine _scriptEngine, String _callbackFuncName) throws Exception;

	/**
	 * 关闭Dialog。
	 * 
	 * */
	void close(JSONObject _dictParas, DoIScriptEngine _scriptEngine, DoInvokeResult _invokeResult) throws Exception;

	/**
	 * 获取输入框内数据。
	 * 
	 * @_scriptEngine 当前页面model JS上下文环境
	 * */
	void getData(JSONObject _dictParas, DoIScriptEngine _scriptEngine, DoInvokeResult _invokeResult) throws Exception;

}
