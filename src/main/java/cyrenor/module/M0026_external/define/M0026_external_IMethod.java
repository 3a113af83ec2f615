/*
 * Declares the two operations this extension exposes to page scripts. Each takes the parameter
 * object and the calling page's script engine, and writes its output into the supplied result
 * holder.
 */
package cyrenor.module.M0026_external.define;

import core.interfaces.DoIScriptEngine;
import core.object.DoInvokeResult;

import org.json.JSONObject;

/**
 * 声明自定义扩展组件方法
 * 可以根据页面M0026_external_MAINView需求，在定义的接口添加方法；如删除M0026_external_MAINView中的方法请对应删除接口方法；
 * 方法参数已经定义好，请勿随意更改
 */
public interface M0026_external_IMethod {

    void getPhoneType(JSONObject _dictParas,DoIScriptEngine _scriptEngine, DoInvokeResult _invokeResult) throws Exception;
    void openSysSetting(JSONObject _dictParas,DoIScriptEngine _scriptEngine, DoInvokeResult _invokeResult) throws Exception;
}
