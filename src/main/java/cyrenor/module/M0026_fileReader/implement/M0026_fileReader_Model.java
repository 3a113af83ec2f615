/*
 * Opens local files in the X5 file reader from script calls and reports reader outcomes back as
 * module events. The constructor registers a broadcast receiver on the app activity and starts X5
 * initialization. open resolves the script's path and hands it to QbSdk.openFileReader with a menu
 * that names ShareActivity, then sets the sync result to whether the reader accepted the file.
 * Values the reader sends back become "result" events, and saveToPhone broadcasts from
 * ShareActivity become "saveToPhone" events until close unregisters the receiver.
 */
package cyrenor.module.M0026_fileReader.implement;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;

import com.tencent.smtt.sdk.QbSdk;
import com.tencent.smtt.sdk.ValueCallback;

import core.DoServiceContainer;
import core.helper.DoIOHelper;
import core.helper.DoJsonHelper;
import core.interfaces.DoIScriptEngine;
import core.object.DoInvokeResult;

import cyrenor.module.M0026_fileReader.R;
import cyrenor.module.M0026_fileReader.define.M0026_fileReader_IMethod;
import cyrenor.module.M0026_fileReader.define.M0026_fileReader_MAbstract;

import java.io.File;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 多例模块
 */
public class M0026_fileReader_Model extends M0026_fileReader_MAbstract implements M0026_fileReader_IMethod {

    private static final String TAG = "M0026_fileReader_Model";
    /**
     * Taken from the page view factory when the instance is created; field initializers run after
     * super() and before the constructor body, so initReceiver can already use it.
     */
    private Activity mActivity = DoServiceContainer.getPageViewFactory().getAppContext();
    private MyReceiver mReceiver;

    public M0026_fileReader_Model() throws Exception {
        super();
        // Registered in the constructor, so every instance listens for saveToPhone broadcasts from
        // creation until close is called.
        initReceiver();
        //x5内核初始化接口
        QbSdk.initX5Environment(mActivity, new QbSdk.PreInitCallback() {

            @Override
            public void onCoreInitFinished() {
                // 内核初始化完成，可能为X5内核，也可能为系统内核
                Log.d(TAG, "onCoreInitFinished");
            }

            /**
             * 预初始化结束
             * @param isX5 是否使用X5内核
             */
            @Override
            public void onViewInitFinished(boolean isX5) {
                Log.d(TAG, "onViewInitFinished");
            }
        });
    }

    /**
     * 同步方法，JS脚本调用该模块代码时会被触发，等同于java接口 ；
     * <p>
     * 可以根据_methodName调用相应的接口实现方法；
     */
    @Override
    public boolean invokeSyncMethod(String _methodName,
                                    JSONObject _dictParas,
                                    final DoIScriptEngine _scriptEngine,
                                    DoInvokeResult _invokeResult)
            throws Exception {
        // Dispatch by method name: "open" and "close" return true to mark the call as handled, and
        // any other name falls through to the base class.
        if ("open".equals(_methodName)) {
            open(_dictParas, _scriptEngine, _invokeResult);
            return true;
        } else if ("close".equals(_methodName)) {
            close(_dictParas, _scriptEngine, _invokeResult);
            return true;
        }
        return super.invokeSyncMethod(_methodName, _dictParas, _scriptEngine,
                _invokeResult);
    }

    /**
     * 异步方法（通常都处理些耗时操作，避免UI线程阻塞），JS脚本调用该模块代码时会被触发，等同于java接口
     * <p>
     * 可以根据_methodName调用相应的接口实现方法；
     */
    @Override
    public boolean invokeAsyncMethod(String _methodName,
                                     JSONObject _dictParas,
                                     DoIScriptEngine _scriptEngine,
                                     String _callbackFuncName) throws Exception {
        // No async methods are defined here; every async call goes to the base class.
        return super.invokeAsyncMethod(_methodName, _dictParas, _scriptEngine,
                _callbackFuncName);
    }

    @Override
    public void open(JSONObject _dictParas, DoIScriptEngine _scriptEngine,
                     DoInvokeResult _invokeResult) throws Exception {
        // A missing "path" parameter becomes an empty string before it is resolved.
        String path = DoJsonHelper.getString(_dictParas, "path", "");
        // Maps the script-side path to a full local path for the current app.
        path = DoIOHelper.getLocalFileFullPath(_scriptEngine.getCurrentApp(), path);
        File file = new File(path);
        openFileReader(mActivity, file.getAbsolutePath(), _invokeResult);
    }


    private void openFileReader(Context context, String filePath, final DoInvokeResult invokeResult) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("local", "true");
        params.put("style", "0");
        JSONObject jObject;
        try {
            jObject = new JSONObject();
            jObject.put("pkgName", context.getApplicationContext().getPackageName());
            // Must match ShareActivity's package and class name exactly; it is only a string, so
            // renaming the class would still compile.
            jObject.put("className", "cyrenor.module.M0026_fileReader.implement.ShareActivity");
            JSONObject thirdCtx = new JSONObject();
            // The path travels as thirdCtx, which ShareActivity reads back as a String extra and
            // rebroadcasts.
            thirdCtx.put("key", "path");
            thirdCtx.put("value", filePath);
            jObject.put("thirdCtx", thirdCtx);

            JSONArray menuItems = new JSONArray();
            JSONObject menuItem = new JSONObject();
            // The single menu item uses id 0, with the save-to-phone icon and label taken from
            // module resources.
            menuItem.put("id", 0);
            menuItem.put("iconResId", R.drawable.save_to_phone);
            menuItem.put("text", context.getResources().getString(R.string.save_to_phone));
            menuItems.put(menuItem);
            jObject.put("menuItems", menuItems);
            params.put("menuData", jObject.toString());
            QbSdk.getMiniQBVersion(context);
            // A return of -1 sets the sync result to false; any other value, for example 0, sets
            // it to true.
            if (-1 == QbSdk.openFileReader(context, filePath, params, new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String s) {
                    // Callback values arrive after open has returned, so they get a fresh result
                    // keyed by this module and are fired as a "result" event instead of filling
                    // the original result.
                    DoInvokeResult invokeResult = new DoInvokeResult(getUniqueKey());
                    invokeResult.setResultText(s);
                    getEventCenter().fireEvent("result", invokeResult);

                }
            })) {
                invokeResult.setResultBoolean(false);
            } else {
                invokeResult.setResultBoolean(true);
            }


        } catch (JSONException e) {
            // On a JSON error the reader is not opened and the sync result is left without a
            // value.
            e.printStackTrace();
        }
    }

    @Override
    public void close(JSONObject _dictParas, DoIScriptEngine _scriptEngine, DoInvokeResult _invokeResult) throws Exception {
        // After this, no "saveToPhone" events are fired for this instance; a second close does
        // nothing.
        if (mReceiver != null) {
            // Unregisters from the same activity used in initReceiver; open keeps working
            // afterwards, but saveToPhone relays stop.
            mActivity.unregisterReceiver(mReceiver);
            mReceiver = null;
        }
    }

    /**
     * 全局监听，在openFile后退出点击保存图标的响应事件
     */
    private void initReceiver() {
        mReceiver = new MyReceiver();
        // The action must equal the one ShareActivity broadcasts, or saveToPhone events are never
        // fired.
        IntentFilter filter = new IntentFilter("cyrenor.module.M0026_fileReader.saveToPhone");
        mActivity.registerReceiver(mReceiver, filter);
    }

    private class MyReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The thirdCtx string ShareActivity was started with, passed on unchanged as the event
            // text.
            String param = intent.getStringExtra("param");
            DoInvokeResult invokeResult = new DoInvokeResult(getUniqueKey());
            invokeResult.setResultText(param);
            getEventCenter().fireEvent("saveToPhone", invokeResult);
        }
    }

}
