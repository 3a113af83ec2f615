package cyrenor.module.M0026_calendarPicker.define;

import core.interfaces.DoIScriptEngine;

import org.json.JSONObject;

/**
 * 声明自定义扩展组件方法
 */
public interface M0026_calendarPicker_IMethod {
	/**
	 * 
	 * @param _dictParas
	 *            入参：json数据
	 * @param _scriptEngine
	 *            jsEngine
	 * @param _callbackFuncName
	 *            回调函数名
	 */
	 public void showPicker(JSONObject _dictParas, final DoIScriptEngine _scriptEngine, String _callbackFuncName) throws Exception ;
}
