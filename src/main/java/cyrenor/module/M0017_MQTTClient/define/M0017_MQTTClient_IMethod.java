/*
 * Declares the MQTT operations the module offers to page scripts. Methods taking a callback
 * function name (connect, subscribe, subscribes) are dispatched asynchronously and answer through
 * that callback. Those taking a DoInvokeResult (publish, isConnected, disconnect and the two
 * unsubscribe methods) are dispatched synchronously and answer, when they answer at all, through
 * that result.
 */
package cyrenor.module.M0017_MQTTClient.define;

import core.interfaces.DoIScriptEngine;
import core.object.DoInvokeResult;

import org.json.JSONObject;

public interface M0017_MQTTClient_IMethod {
	void subscribes(JSONObject _dictParas , DoIScriptEngine _scriptEngine ,  String _callbackFuncName) throws Exception;
	void isConnected(JSONObject _dictParas , DoIScriptEngine _scriptEngine ,  DoInvokeResult _invokeResult) throws Exception;
	void unsubscribes(JSONObject _dictParas , DoIScriptEngine _scriptEngine ,  DoInvokeResult _invokeResult) throws Exception;
	void unsubscribe(JSONObject _dictParas , DoIScriptEngine _scriptEngine ,  DoInvokeResult _invokeResult) throws Exception;
	void disconnect(JSONObject _dictParas , DoIScriptEngine _scriptEngine ,  DoInvokeResult _invokeResult) throws Exception;
	void connect(JSONObject _dictParas , DoIScriptEngine _scriptEngine ,  String _callbackFuncName) throws Exception;
	void subscribe(JSONObject _dictParas , DoIScriptEngine _scriptEngine ,  String _callbackFuncName) throws Exception;
	void publish(JSONObject _dictParas , DoIScriptEngine _scriptEngine ,  DoInvokeResult _invokeResult) throws Exception;
}
