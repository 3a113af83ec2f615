/*
 * Receives ACTION_VIEW intents sent by the model in another app, turns their extras into a JSON
 * object, hands that to the singleton model, and then brings this app's launcher activity forward
 * with the data. The "operType" extra picks the path. For "pay" and "sign", the parsed params,
 * sender package and type are wrapped together. For "resp", the parsed params are the whole
 * object. A "resp" relaunches the app only when the "back" extra is true, and any other non-empty
 * type always does. The activity has no screen of its own and finishes after handling.
 */
package cyrenor.module.M0026_wxSandbox.implement;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.util.Log;

import core.DoServiceContainer;
import core.helper.DoJsonHelper;

import cyrenor.module.M0026_wxSandbox.app.M0026_wxSandbox_App;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 沙盒应用请求唤醒Activity
 */
public class CyCompActivity extends Activity {
    private final String Tag = CyCompActivity.class.getSimpleName();

    /**
     * 沙盒应用接收到请求会调用此方法
     *
     */
    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Log.d(Tag, "onCreate");
        Intent intent = getIntent();
        // 获取请求action
        String action = intent.getAction();
        Log.d(Tag, "action " + action);
        // Intents with any other action, or with a null or empty operType, are ignored and the
        // activity simply finishes.
        if (Intent.ACTION_VIEW.equals(action)) {
            String operType = intent.getStringExtra("operType");
            Log.d(Tag, "operType " + operType);
            if (operType != null && !operType.isEmpty()) {
                JSONObject params = getParams(intent, operType);
                // 处理wx-api的回调
                M0026_wxSandbox_Model wxSandboxModel = getWXSandboxModel();
                // The model is null when the factory lookup failed; the relaunch below still
                // happens in that case.
                if (wxSandboxModel != null)
                    wxSandboxModel.callBack(this, params, operType);

                // sign,pay的响应以及返回支付响应今后均唤醒live
                if (M0026_wxSandbox_Model.PAY_RESP_FLAG.equals(operType)) {
                    // For a response, the app is relaunched only when the sender set "back", the
                    // flag responseResult puts in the intent; a missing extra counts as false.
                    if (intent.getBooleanExtra("back", false))
                        wakeUpApp(params);
                } else {
                    wakeUpApp(params);
                }
            }

        }
        Log.d(Tag, "onCreate finish");
        // Reached on every path, so the activity never stays open after the hand-off.
        finish();
    }

    /**
     * 从沙盒应用的请求我们需要获取参数，根据类型取得
     *
     * @param intent
     * @param operType
     * @return
     */
    private JSONObject getParams(Intent intent, String operType) {
        JSONObject params = new JSONObject();
        // An unknown operType falls through both branches and gets an empty object.
        if (M0026_wxSandbox_Model.PAY_FLAG.equals(operType) || M0026_wxSandbox_Model.PAY_SIGN_FLAG.equals(operType)) {
            // 微信支付请求，需要获取请求参数及请求方的包名等
            params = getPayReqParams(intent);
        } else if (M0026_wxSandbox_Model.PAY_RESP_FLAG.equals(operType)) {
            // 微信支付请求的响应
            params = getPayRespParams(intent);
        }

        return params;
    }

    /**
     * 微信支付请求获取交互参数
     *
     * @param intent
     * @return
     */
    private JSONObject getPayReqParams(Intent intent) {
        JSONObject params = new JSONObject();
        try {
            String payReqParams = intent.getStringExtra("params");
            String payPackageName = intent.getStringExtra("packageName");
            String operType = intent.getStringExtra("operType");
            //组装返回数据
            JSONObject payReqJsonObject = DoJsonHelper.loadDataFromText(payReqParams);
            params.put("params", payReqJsonObject);
            params.put("type", operType);
            params.put("packageName", payPackageName);
        } catch (JSONException e) {
            // On a JSON error, any partly filled wrapper is replaced with an empty object.
            params = new JSONObject();
            Log.d(Tag, "getPayReqParams ex");
        } finally {
            return params;
        }
    }

    /**
     * 获取微信支付响应结果
     *
     * @param intent
     * @return
     */
    private JSONObject getPayRespParams(Intent intent) {
        String payRespParams = intent.getStringExtra("params");
        // Unlike requests, the response's params become the whole object, with no type or package
        // wrapper.
        return DoJsonHelper.loadDataFromText(payRespParams);
    }

    /**
     * 获取IM沙箱支付的Model
     *
     * @return
     */
    private M0026_wxSandbox_Model getWXSandboxModel() {
        M0026_wxSandbox_Model wxSandbox = null;
        try {
            // Looks up the module by the type ID from M0026_wxSandbox_App; any failure, including
            // a failed cast, is logged and yields null.
            wxSandbox = (M0026_wxSandbox_Model) DoServiceContainer.getSingletonModuleFactory()
                    .getSingletonModuleByID(null, M0026_wxSandbox_App.getInstance().getTypeID());
        } catch (Exception e) {
            Log.d(Tag, "M0026_wxSandbox_Model getModel ex");
            e.printStackTrace();
        } finally {
            return wxSandbox;
        }
    }

    /**
     * 唤醒live app，告知微信支付结果
     *
     * @param payRespJsonObject
     */
    private void wakeUpApp(JSONObject payRespJsonObject) {
        Log.d(Tag, "wakeUpApp");
        //组装返回JSONObject 数据
        String payReqResultData = DoJsonHelper.getText(payRespJsonObject, "");

        final Intent intent = new Intent(Intent.ACTION_MAIN, null);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.setPackage(this.getPackageName());

        final PackageManager packageManager = this.getPackageManager();
        // Only launcher activities inside this app's own package are queried, and the first match
        // is treated as the entry point.
        final List<ResolveInfo> appList = packageManager.queryIntentActivities(intent, 0);
        // If the package has no launcher activity, nothing is started and the data is not passed
        // on.
        if (appList.size() != 0) {
            Intent launchAppIntent = new Intent(Intent.ACTION_MAIN);
            ResolveInfo liveInfo = appList.iterator().next();// 要跳转的目标app
            String packageName = liveInfo.activityInfo.packageName;
            String activityName = liveInfo.activityInfo.name;
            ComponentName liveAppComponentName = new ComponentName(packageName, activityName);
            launchAppIntent.addCategory(Intent.CATEGORY_LAUNCHER);
            launchAppIntent.setComponent(liveAppComponentName);// APP包名+相应APP端接收rul的类名
            // NEW_TASK together with RESET_TASK_IF_NEEDED brings the app's task forward, or starts
            // one, at its launcher activity.
            launchAppIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            launchAppIntent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            launchAppIntent.putExtra("payReqData", payReqResultData);// 传递给目标app的参数
            startActivity(launchAppIntent);
        }
    }
}
