/*
 * Declares the five data operations the Contact module offers to page scripts. Each takes the
 * script's JSON parameters, the script engine and a callback function name, the same arguments the
 * modules' asynchronous dispatch passes along.
 */
package cyrenor.module.M0017_Contact.define;

import core.interfaces.DoIScriptEngine;

import org.json.JSONObject;

public interface M0017_Contact_IMethod {
	void deleteData(JSONObject _dictParas , DoIScriptEngine _scriptEngine ,  String _callbackFuncName) throws Exception;
	void addData(JSONObject _dictParas , DoIScriptEngine _scriptEngine ,  String _callbackFuncName) throws Exception;
	void getData(JSONObject _dictParas , DoIScriptEngine _scriptEngine ,  String _callbackFuncName) throws Exception;
	void getDataById(JSONObject _dictParas , DoIScriptEngine _scriptEngine ,  String _callbackFuncName) throws Exception;
	void updateData(JSONObject _dictParas , DoIScriptEngine _scriptEngine ,  String _callbackFuncName) throws Exception;
}
