/*
 * Declares the map view component's script-callable methods. The synchronous methods receive a
 * DoInvokeResult to fill in place. The asynchronous methods receive a callback function name and
 * must report back through the script engine. An implementing module routes each script call to
 * one of these by method name, as the widget model does for its own interface.
 */
package cyrenor.module.M0026_amapView.define;

import core.interfaces.DoIScriptEngine;
import core.object.DoInvokeResult;

import org.json.JSONObject;

/**
 * 声明自定义扩展组件方法
 */
public interface M0026_amapView_IMethod {

    /**
     * 同步方法，JS脚本调用该组件对象方法时会被调用
     *
     */
	void addMarkers(JSONObject _dictParas, DoIScriptEngine _scriptEngine, DoInvokeResult _invokeResult) throws Exception;
	/**
	 * Markers and overlays each have an add method, a single-item remove method and a remove-all
	 * method, all with the same synchronous signature.
	 */
	void removeMarker(JSONObject _dictParas, DoIScriptEngine _scriptEngine, DoInvokeResult _invokeResult) throws Exception;
	void removeAllMarker(JSONObject _dictParas, DoIScriptEngine _scriptEngine, DoInvokeResult _invokeResult) throws Exception;
	void addOverlay(JSONObject _dictParas, DoIScriptEngine _scriptEngine, DoInvokeResult _invokeResult) throws Exception;
	void removeOverlay(JSONObject _dictParas, DoIScriptEngine _scriptEngine, DoInvokeResult _invokeResult) throws Exception;
	void removeAllOverlay(JSONObject _dictParas, DoIScriptEngine _scriptEngine, DoInvokeResult _invokeResult) throws Exception;
	void setCenter(JSONObject _dictParas, DoIScriptEngine _scriptEngine, DoInvokeResult _invokeResult) throws Exception;
	
    /**
     * 异步方法（通常都处理些耗时操作，避免UI线程阻塞），JS脚本调用该组件对象方法时会被调用
     * @param _dictParas 参数（K,V），可以通过此对象提供相关方法来获取参数值（Key：为参数名称）；
     * @param _scriptEngine 当前Page JS上下文环境
     * @param _callbackFuncName 回调函数名 #如何执行异步方法回调？可以通过如下方法：
     *        _scriptEngine.callback(_callbackFuncName, _invokeResult);
     *        参数解释：@_callbackFuncName回调函数名，@_invokeResult传递回调函数参数；
     */
	void poiSearch(JSONObject _dictParas, DoIScriptEngine _scriptEngine, String _callbackFuncName) throws Exception;
	/**
	 * Like poiSearch, these return nothing directly, so any search result has to reach the script
	 * through a callback named by _callbackFuncName.
	 */
	void shareUrlSearch(JSONObject _dictParas, DoIScriptEngine _scriptEngine, String _callbackFuncName) throws Exception;
	void routePlanSearch(JSONObject _dictParas, DoIScriptEngine _scriptEngine, String _callbackFuncName) throws Exception;

}
