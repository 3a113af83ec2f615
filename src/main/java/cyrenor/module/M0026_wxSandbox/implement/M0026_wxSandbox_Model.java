/*
 * Bridges script calls to a sandbox app and back through explicit intents aimed at a
 * CyCompActivity component. pay and sign send the call's params, this app's package and the
 * operation type to the sandbox package. responseResult sends a response and a "back" flag to the
 * package named in its params. invokeAsyncMethod sets the static OPERAT_FLAG before each of these,
 * and the intent's "operType" is taken from it. On the receiving side, CyCompActivity calls
 * callBack, which fires an "onReq" event for requests, or answers the script engine and callback
 * name saved by the last pay or sign when a response arrives.
 */
package cyrenor.module.M0026_wxSandbox.implement;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.text.TextUtils;
import android.util.Log;

import core.DoServiceContainer;
import core.helper.DoJsonHelper;
import core.interfaces.DoIScriptEngine;
import core.object.DoInvokeResult;
import core.object.DoSingletonModule;

import cyrenor.module.M0026_wxSandbox.define.M0026_wxSandbox_IMethod;

import java.util.List;

import org.json.JSONObject;

/**
 * 沙箱支付切换至沙盒应用支付
 */
public class M0026_wxSandbox_Model extends DoSingletonModule implements M0026_wxSandbox_IMethod {
    private static final String Tag = M0026_wxSandbox_Model.class.getSimpleName();
    /**
     * Fixed in the constructor; pay and sign send to this package, and isWxSandboxInstalled checks
     * for it.
     */
    private final String wxSandboxPackageName;
    /**
     * This field and scriptEngine are set only by pay and sign and read by handlePayResp. Each new
     * call overwrites the pair, so a response goes to the latest caller.
     */
    private String callbackFuncName;
    private DoIScriptEngine scriptEngine;

    /**
     * Shared, mutable operation type, copied into each outgoing intent's "operType" extra.
     * PAY_FLAG is a compile-time constant, so the initial value is "pay" despite the declaration
     * order.
     */
    public static String OPERAT_FLAG = M0026_wxSandbox_Model.PAY_FLAG;
    /**
     * These three values are compared with the "operType" extra in CyCompActivity and in callBack.
     */
    public static final String PAY_FLAG = "pay";
    /**
     * 其他支付签名
     */
    public static final String PAY_SIGN_FLAG = "sign";
    public static final String PAY_RESP_FLAG = "resp";

    public M0026_wxSandbox_Model() throws Exception {
        super();
        wxSandboxPackageName = "com.wx.sandbox";
    }

    /**
     * 同步调用对象方法
     *
     * @param _methodName
     * @param _dictParas
     * @param _scriptEngine
     * @param _invokeResult
     * @return
     * @throws Exception
     */
    @Override
    public boolean invokeSyncMethod(String _methodName, JSONObject _dictParas, DoIScriptEngine _scriptEngine, DoInvokeResult _invokeResult) throws Exception {
        // Only isWxSandboxInstalled is handled synchronously; every other name goes to the base
        // class.
        if ("isWxSandboxInstalled".equals(_methodName)) {
            isWxSandboxInstalled(_dictParas, _scriptEngine, _invokeResult);
            return true;
        }
        return super.invokeSyncMethod(_methodName, _dictParas, _scriptEngine, _invokeResult);
    }

    /**
     * 异步调用对象方法
     *
     * @param _methodName
     * @param _dictParas
     * @param _scriptEngine
     * @param _callbackFuncName
     * @return
     * @throws Exception
     */
    @Override
    public boolean invokeAsyncMethod(String _methodName, JSONObject _dictParas, DoIScriptEngine _scriptEngine, String _callbackFuncName) throws Exception {
        // Each branch sets OPERAT_FLAG first because the method it calls reads that field when
        // filling the intent. Without it, the intent would carry whichever type was set last.
        if ("pay".equals(_methodName)) {
            OPERAT_FLAG = PAY_FLAG;
            pay(_dictParas, _scriptEngine, _callbackFuncName);
            return true;
        }
        if ("sign".equals(_methodName)) {
            OPERAT_FLAG = PAY_SIGN_FLAG;
            sign(_dictParas, _scriptEngine, _callbackFuncName);
            return true;
        }
        if ("responseResult".equals(_methodName)) {
            OPERAT_FLAG = PAY_RESP_FLAG;
            responseResult(_dictParas, _scriptEngine, _callbackFuncName);
            return true;
        }
        return super.invokeAsyncMethod(_methodName, _dictParas, _scriptEngine, _callbackFuncName);
    }

    /**
     * 微信沙盒环境是否安装
     *
     * @param _dictParas
     * @param _scriptEngine
     * @param _invokeResult
     */
    @Override
    public void isWxSandboxInstalled(JSONObject _dictParas, DoIScriptEngine _scriptEngine, DoInvokeResult _invokeResult) throws Exception {
        // Uses the app context activity from the page view factory and returns a plain boolean
        // result.
        Activity activity = DoServiceContainer.getPageViewFactory().getAppContext();
        _invokeResult.setResultBoolean(isAppInstalled(activity, wxSandboxPackageName));
    }

    private boolean isAppInstalled(Activity activity, String packageName) {
        // A null or empty name gives false before PackageManager is queried.
        if (TextUtils.isEmpty(packageName)) return false;
        // 通过 PackageManager 查询目标 APP
        PackageManager pm = activity.getPackageManager();
        ApplicationInfo applicationInfo;
        try {
            // getApplicationInfo throws NameNotFoundException for a package that is not installed,
            // and that case maps to false.
            applicationInfo = pm.getApplicationInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            applicationInfo = null;
        }
        return applicationInfo != null;
    }

    /**
     * 沙箱快支付
     *
     * @param _dictParas
     * @param _scriptEngine
     * @param _callbackFuncName
     */
    @Override
    public void pay(JSONObject _dictParas, DoIScriptEngine _scriptEngine, String _callbackFuncName) throws Exception {
        // The engine and callback name are kept so a later "resp" intent can answer this call. A
        // successful start sends no callback now.
        this.scriptEngine = _scriptEngine;
        this.callbackFuncName = _callbackFuncName;

        try {
            Activity activity = DoServiceContainer.getPageViewFactory().getAppContext();
            String currentPackageName = activity.getPackageName();

            // The target package must expose an activity with exactly this class name; the
            // explicit component sends the intent to it alone.
            ComponentName componentName = new ComponentName(wxSandboxPackageName,
                    "cyrenor.module.M0026_wxSandbox.implement.CyCompActivity");
            // 新建 intent，通过 intent 向目标应用传输信息。
            Intent intent = new Intent();
            intent.setComponent(componentName);
            intent.setAction(Intent.ACTION_VIEW);
            // 向 CyCompActivity 中传递参数
            intent.putExtra("operType", OPERAT_FLAG);
            intent.putExtra("packageName", currentPackageName);
            // The params travel as JSON text, which the receiving getPayReqParams parses back into
            // an object under "params".
            intent.putExtra("params", _dictParas.toString());
            // 通过 startActivity 直接打开目标应用
            activity.startActivity(intent);
        } catch (Exception e) {
            // Any failure here, such as no activity matching the component, is reported to the
            // same callback as an exception result.
            Log.d(Tag, "pay ex");
            DoInvokeResult _result = new DoInvokeResult(getUniqueKey());
            _result.setException(e);
            _scriptEngine.callback(_callbackFuncName, _result);
        }

    }

    /**
     * 其他支付方式
     */
    @Override
    public void sign(JSONObject _dictParas, DoIScriptEngine _scriptEngine, String _callbackFuncName) throws Exception {
        // Same steps as pay apart from the log text. The intent differs only in operType, which
        // invokeAsyncMethod set to "sign".
        this.scriptEngine = _scriptEngine;
        this.callbackFuncName = _callbackFuncName;

        try {
            Activity activity = DoServiceContainer.getPageViewFactory().getAppContext();
            String currentPackageName = activity.getPackageName();

            ComponentName componentName = new ComponentName(wxSandboxPackageName,
                    "cyrenor.module.M0026_wxSandbox.implement.CyCompActivity");
            // 新建 intent，通过 intent 向目标应用传输信息。
            Intent intent = new Intent();
            intent.setComponent(componentName);
            intent.setAction(Intent.ACTION_VIEW);
            // 向 CyCompActivity 中传递参数
            intent.putExtra("operType", OPERAT_FLAG);
            intent.putExtra("packageName", currentPackageName);
            intent.putExtra("params", _dictParas.toString());
            // 通过 startActivity 直接打开目标应用
            activity.startActivity(intent);
        } catch (Exception e) {
            Log.d(Tag, "sign ex");
            DoInvokeResult _result = new DoInvokeResult(getUniqueKey());
            _result.setException(e);
            _scriptEngine.callback(_callbackFuncName, _result);
        }
    }


    @Override
    public void responseResult(JSONObject _dictParas, DoIScriptEngine _scriptEngine, String _callbackFuncName) throws Exception {
        // isSuccess turns true only once the intent has been started. The finally block reports it
        // either way, so the script gets one callback with true or false.
        boolean isSuccess = false;
        try {
            // 请求支付的包名
            String payReqPackageName = DoJsonHelper.getString(_dictParas, "packageName", "");
            JSONObject params = DoJsonHelper.getJSONObject(_dictParas, "params");
            // The "back" flag is forwarded so the receiving CyCompActivity decides whether to
            // relaunch its app.
            boolean isFinish = DoJsonHelper.getBoolean(_dictParas, "back", false);
            // When params is null, nothing is sent and the callback reports false.
            if (params != null) {
                Activity activity = DoServiceContainer.getPageViewFactory().getAppContext();

                ComponentName componentName = new ComponentName(payReqPackageName,
                        "cyrenor.module.M0026_wxSandbox.implement.CyCompActivity");
                // 新建 intent,通过 intent 向目标应用传输信息。
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                //支付响应类型
                intent.putExtra("operType", OPERAT_FLAG);
                //接收相应参数
                intent.putExtra("params", params.toString());
                intent.putExtra("back", isFinish);
                // 向 CyCompActivity 中传递 componentName 参数
                intent.setComponent(componentName);
                // 通过 startActivity 直接打开目标应用
                activity.startActivity(intent);
                isSuccess = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.d(Tag, "responseResult ex");
        } finally {
            DoInvokeResult _result = new DoInvokeResult(getUniqueKey());
            _result.setResultBoolean(isSuccess);
            _scriptEngine.callback(_callbackFuncName, _result);
        }
    }


    /**
     * 如果需要请求APP 需要APP方实现接口，并实现该方法获取结果
     *
     * @param operType
     */
    public void callBack(Context context, JSONObject payReqJsonObject, String operType) {
        Log.d(Tag, "callBack operType " + operType);
        // Both request types are handled the same way, "resp" answers the saved pay or sign
        // callback, and other types are ignored.
        if (PAY_FLAG.equals(operType)) {
            // pay
            handlePayReq(payReqJsonObject);
        } else if (PAY_SIGN_FLAG.equals(operType)) {
            // sign
            handlePayReq(payReqJsonObject);
        } else if (PAY_RESP_FLAG.equals(operType)) {
            // resp
            handlePayResp(context, payReqJsonObject);
        }
    }

    /**
     * 支付请求
     * 如果需要传递消息给现有app，可以实现该方法
     *
     * @param params
     */
    private void handlePayReq(JSONObject params) {
        // 如果有需要发送消息给现有app，可以做相应的处理
        fireEventMessage(params);
    }

    /**
     * 支付结果
     *
     * @param context
     * @param payRespJsonObject
     */
    private void handlePayResp(Context context, JSONObject payRespJsonObject) {
        // No pay or sign call in this process waits for the response; the activity still hands it on.
        if (scriptEngine == null) return;
        // The response object received by CyCompActivity becomes the result node of the waiting
        // pay or sign callback.
        DoInvokeResult _result = new DoInvokeResult(getUniqueKey());
        _result.setResultNode(payRespJsonObject);
        scriptEngine.callback(callbackFuncName, _result);
    }

    private void fireEventMessage(JSONObject params) {
        Log.d(Tag, "fireEventMessage");
        DoInvokeResult _result = new DoInvokeResult(getUniqueKey());
        _result.setResultNode(params);
        // Requests coming from another app reach scripts as an "onReq" event carrying the request
        // wrapper.
        getEventCenter().fireEvent("onReq", _result);
    }

    /**
     * Starts the first launcher activity of the given context's package with the object's text in
     * "payReqData", the same steps as CyCompActivity.wakeUpApp.
     */
    private void wakeUpApp(Context context, JSONObject payReqJsonObject) {
        Log.d(Tag, "wakeUpApp");
        //组装返回JSONObject 数据
        String payReqResultData = DoJsonHelper.getText(payReqJsonObject, "");

        final Intent intent = new Intent(Intent.ACTION_MAIN, null);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.setPackage(context.getPackageName());

        final PackageManager packageManager = context.getPackageManager();
        final List<ResolveInfo> appList = packageManager.queryIntentActivities(intent, 0);
        // When the package has no launcher activity, nothing is started.
        if (appList.size() != 0) {
            Intent launchAppIntent = new Intent(Intent.ACTION_MAIN);
            ResolveInfo liveInfo = appList.iterator().next();// 要跳转的目标app
            String packageName = liveInfo.activityInfo.packageName;
            String activityName = liveInfo.activityInfo.name;
            ComponentName liveAppComponentName = new ComponentName(packageName, activityName);
            launchAppIntent.addCategory(Intent.CATEGORY_LAUNCHER);
            launchAppIntent.setComponent(liveAppComponentName);// APP包名+相应APP端接收rul的类名
            launchAppIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            launchAppIntent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            launchAppIntent.putExtra("payReqData", payReqResultData);// 传递给目标app的参数
            context.startActivity(launchAppIntent);
        }
    }
}
