/*
 * Declares the nine script-callable operations of the location module, each taking the script's
 * JSON parameters and its engine. The first six fill a DoInvokeResult during the call. The last
 * three take a callback function name instead and answer through the engine by that name.
 */
package cyrenor.module.M0026_mineLocation.define;

import core.interfaces.DoIScriptEngine;
import core.object.DoInvokeResult;

import org.json.JSONObject;

/**
 * 定位扩展的方法定义
 */
public interface M0026_mineLocation_IMethod {
	void getDistance(JSONObject _dictParas, DoIScriptEngine _scriptEngine, DoInvokeResult _invokeResult) throws Exception ;
	
	void start(JSONObject _dictParas, DoIScriptEngine _scriptEngine, DoInvokeResult _invokeResult) throws Exception ;
	
	void stop(JSONObject _dictParas, DoIScriptEngine _scriptEngine, DoInvokeResult _invokeResult) throws Exception ;

	void startScan(JSONObject _dictParas, DoIScriptEngine _scriptEngine, DoInvokeResult _invokeResult) throws Exception ;
	
	void stopScan(JSONObject _dictParas, DoIScriptEngine _scriptEngine, DoInvokeResult _invokeResult) throws Exception ;
	
	void coordinateConverter(JSONObject _dictParas, DoIScriptEngine _scriptEngine, DoInvokeResult _invokeResult) throws Exception ;

	/**
	 * Callback-style operations start here; their result goes to the named script function rather
	 * than being returned.
	 */
	void locate(JSONObject _dictParas, DoIScriptEngine _scriptEngine, String _callbackFuncName) throws Exception ;
	
	void geoCode(JSONObject _dictParas, DoIScriptEngine _scriptEngine, String _callbackFuncName) throws Exception ;

	void reverseGeoCode(JSONObject _dictParas, DoIScriptEngine _scriptEngine, String _callbackFuncName) throws Exception ;
}
