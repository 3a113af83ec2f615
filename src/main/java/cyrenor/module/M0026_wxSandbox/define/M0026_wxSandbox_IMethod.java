package cyrenor.module.M0026_wxSandbox.define;

import core.interfaces.DoIScriptEngine;
import core.object.DoInvokeResult;

import org.json.JSONObject;

/**
 * 微信沙盒支付
 */
public interface M0026_wxSandbox_IMethod {

    /**
     * 沙箱快支付
     *
     * @param _dictParas
     * @param _scriptEngine
     * @param _callbackFuncName
     */
    void pay(JSONObject _dictParas, DoIScriptEngine _scriptEngine, String _callbackFuncName) throws Exception;

    /**
     * 其他支付签名
     *
     * @param _dictParas
     * @param _scriptEngine
     * @param _callbackFuncName
     */
    void sign(JSONObject _dictParas, DoIScriptEngine _scriptEngine, String _callbackFuncName) throws Exception;

    /**
     * 支付成功后处理
     *
     * @param _dictParas
     * @param _scriptEngine
     * @param _callbackFuncName
     */
    void responseResult(JSONObject _dictParas, DoIScriptEngine _scriptEngine, String _callbackFuncName) throws Exception;

    /**
     * 微信沙盒环境是否安装
     * @param _dictParas
     * @param _scriptEngine
     * @param _invokeResult
     */
    void isWxSandboxInstalled(JSONObject _dictParas, DoIScriptEngine _scriptEngine, DoInvokeResult _invokeResult) throws Exception;
}
