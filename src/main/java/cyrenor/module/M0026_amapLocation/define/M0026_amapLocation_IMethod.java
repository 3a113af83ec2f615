package cyrenor.module.M0026_amapLocation.define;

import core.interfaces.DoIScriptEngine;
import core.object.DoInvokeResult;

import org.json.JSONObject;

/**
 * Methods that take a DoInvokeResult fill it before returning. Methods that take a callback name
 * return at once and later call that script function with the result.
 */
public interface M0026_amapLocation_IMethod {
    /**
     * 获取两点间距离
     * @param _dictParas
     * @param _scriptEngine
     * @param _invokeResult
     * @throws Exception
     */
    void getDistance(JSONObject _dictParas, DoIScriptEngine _scriptEngine,DoInvokeResult _invokeResult) throws Exception;
    /**
     * 启动定位
     * @param _dictParas
     * @param _scriptEngine
     * @param _invokeResult
     * @throws Exception
     */
    void start(JSONObject _dictParas, DoIScriptEngine _scriptEngine,DoInvokeResult _invokeResult) throws Exception;
    /**
     * 停止定位
     * @param _dictParas
     * @param _scriptEngine
     * @param _invokeResult
     * @throws Exception
     */
    void stop(JSONObject _dictParas, DoIScriptEngine _scriptEngine,DoInvokeResult _invokeResult) throws Exception;
    /**
     * 开启定位扫描
     * @param _dictParas
     * @param _scriptEngine
     * @param _invokeResult
     * @throws Exception
     */
    void startScan(JSONObject _dictParas, DoIScriptEngine _scriptEngine,DoInvokeResult _invokeResult) throws Exception;
    /**
     * 停止定位扫描
     * @param _dictParas
     * @param _scriptEngine
     * @param _invokeResult
     * @throws Exception
     */
    void stopScan(JSONObject _dictParas, DoIScriptEngine _scriptEngine,DoInvokeResult _invokeResult) throws Exception;
    /**
     * 坐标系转换
     * @param _dictParas
     * @param _scriptEngine
     * @param _invokeResult
     * @throws Exception
     */
    void coordinateConverter(JSONObject _dictParas, DoIScriptEngine _scriptEngine, DoInvokeResult _invokeResult) throws Exception;
    /**
     * 单次定位（异步）
     * @param _dictParas
     * @param _scriptEngine
     * @param _callbackFuncName
     * @throws Exception
     */
    void locate(JSONObject _dictParas, DoIScriptEngine _scriptEngine,String _callbackFuncName) throws Exception;

    /**
     * 地理编码(异步)
     * @param _dictParas
     * @param _scriptEngine
     * @param _callbackFuncName
     * @throws Exception
     */
    void geoCode(JSONObject _dictParas, DoIScriptEngine _scriptEngine,String _callbackFuncName) throws Exception;
    /**
     * 逆地理编码(异步)
     * @param _dictParas
     * @param _scriptEngine
     * @param _callbackFuncName
     * @throws Exception
     */
    void reverseGeoCode(JSONObject _dictParas, DoIScriptEngine _scriptEngine,String _callbackFuncName) throws Exception;
}
