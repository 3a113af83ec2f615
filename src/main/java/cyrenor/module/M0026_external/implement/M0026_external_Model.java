/*
 * Answers script calls for the external extension. invokeSyncMethod dispatches getPhoneType and
 * openSysSetting by name and passes every other name to the base class, and all asynchronous calls
 * go to the base class. getPhoneType writes a brand string into the result. openSysSetting uses
 * the "type" parameter to pick one of three private helpers. Each helper starts a settings screen
 * from the app context activity and reports whether startActivity returned without throwing.
 */
package cyrenor.module.M0026_external.implement;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;

import core.DoServiceContainer;
import core.helper.DoJsonHelper;
import core.interfaces.DoIScriptEngine;
import core.object.DoInvokeResult;
import core.object.DoSingletonModule;

import cyrenor.module.M0026_external.define.M0026_external_IMethod;

import org.json.JSONObject;

/**
 * 自定义扩展组件Model实现，继承DoSingletonModule类；
 */
public class M0026_external_Model extends DoSingletonModule implements M0026_external_IMethod {

	public M0026_external_Model() throws Exception {
		super();
	}

	/**
	 * 同步方法，JS脚本调用该组件对象方法时会被调用，可以根据_methodName调用相应的接口实现方法；
	 * 
	 * @_methodName 方法名称
	 * @_dictParas 参数（K,V），获取参数值使用API提供DoJsonHelper类；
	 * @_scriptEngine 当前Page JS上下文环境对象
	 * @_invokeResult 用于返回方法结果对象
	 */
	@Override
	public boolean invokeSyncMethod(String _methodName, JSONObject _dictParas, DoIScriptEngine _scriptEngine, DoInvokeResult _invokeResult) throws Exception {
		// Returning true marks the name as handled once the method has written its output into
		// _invokeResult.
		if ("getPhoneType".equals(_methodName)) {
			getPhoneType(_dictParas, _scriptEngine, _invokeResult);
			return true;
		}
		if ("openSysSetting".equals(_methodName)) {
			openSysSetting(_dictParas, _scriptEngine, _invokeResult);
			return true;
		}
		// Any other name is left to the base class, and its return value is passed back unchanged.
		return super.invokeSyncMethod(_methodName, _dictParas, _scriptEngine, _invokeResult);
	}

	/**
	 * 异步方法（通常都处理些耗时操作，避免UI线程阻塞），JS脚本调用该组件对象方法时会被调用，可以根据_methodName调用相应的接口实现方法；
	 * 
	 * @_methodName 方法名称
	 * @_dictParas 参数（K,V），可以通过此对象提供相关方法来获取参数值（Key：为参数名称）；
	 * @_scriptEngine 当前Page JS上下文环境
	 * @_callbackFuncName 回调函数名
	 */
	@Override
	public boolean invokeAsyncMethod(String _methodName, JSONObject _dictParas, DoIScriptEngine _scriptEngine, String _callbackFuncName) throws Exception {
		// No asynchronous methods are defined here, so every async call is delegated.
		return super.invokeAsyncMethod(_methodName, _dictParas, _scriptEngine, _callbackFuncName);

	}

	@Override
	public void getPhoneType(JSONObject _dictParas, DoIScriptEngine _scriptEngine, DoInvokeResult _invokeResult) throws Exception {
		String result = Constants.PHONE_TYPE_OTHER;
		// The checks run in this order and the first match wins, so a device that passes two
		// checks gets the earlier brand. If none matches, the result stays PHONE_TYPE_OTHER.
		if (Utils.isHuawei())
			result=Constants.PHONE_TYPE_HUAWEI;
		else if (Utils.isXiaomi())
			result=Constants.PHONE_TYPE_XIAOMI;
		else if (Utils.isVIVO())
			result=Constants.PHONE_TYPE_VIVO;
		else if (Utils.isOPPO())
			result=Constants.PHONE_TYPE_OPPO;
		else if (Utils.isMeizu())
			result=Constants.PHONE_TYPE_MEIZU;
		_invokeResult.setResultText(result);
	}

	/**
	 * type：1 应用设置，2 日历设置，其他 系统设置
	 */
	@Override
	public void openSysSetting(JSONObject _dictParas, DoIScriptEngine _scriptEngine, DoInvokeResult _invokeResult) throws Exception {
		// A missing type defaults to 0, which falls through to system settings. For example, type
		// 2 opens calendar settings, while 3 or -1 also open system settings.
		int _type = DoJsonHelper.getInt(_dictParas, "type", 0);
		boolean result = false;
		if (1 == _type)
			result = goAppSetting();
		else if (2 == _type)
			result = goCalendarSetting();
		else
			result = goSystemSetting();
		// The result is true only if the chosen helper reached startActivity without an exception.
		_invokeResult.setResultBoolean(result);
	}

	private boolean goSystemSetting() {
		boolean success = false;
		try {
			Intent intent = new Intent(Settings.ACTION_SETTINGS);
			// Any exception here, including one raised while obtaining the activity, is caught
			// below and becomes a false result instead of reaching the script.
			Activity activity = DoServiceContainer.getPageViewFactory().getAppContext();
			activity.startActivity(intent);
			success = true;
		} catch (Exception e) {
			Log.d("goSystemSetting", "fail " + e.toString());
		}
		return success;
	}

	/**
	 * 应用权限设置
	 */
	private boolean goAppSetting() {
		boolean success = false;
		try {
			Activity activity = DoServiceContainer.getPageViewFactory().getAppContext();
			String packageName = activity.getPackageName();  //获取当前的包名
			Intent intent = new Intent();
			// On API 9 and later, the details screen for this app's own package is named through a
			// package: URI.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
				Uri uri = Uri.fromParts("package", packageName, null);
				intent.setData(uri);
			} else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.FROYO) {      //2.2或2.2以下
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.setAction(Intent.ACTION_VIEW);
				intent.setClassName("com.android.settings", "com.android.setting.InstalledAppDetails");
				intent.putExtra("com.android.settings.ApplicationPkgName", packageName);
			}
			activity.startActivity(intent);
			success = true;
		} catch (Exception e) {
			Log.d("goAppSetting", "fail " + e.toString());
		}
		return success;
	}

	private boolean goCalendarSetting() {
		boolean success = false;
		try {
			Activity activity = DoServiceContainer.getPageViewFactory().getAppContext();
			Intent intent = new Intent();
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
			// Targets the package named by CALENDAR_PACK_NAME_SYS rather than this app's own
			// package.
			Uri uri = Uri.fromParts("package", Constants.CALENDAR_PACK_NAME_SYS, null);
			intent.setData(uri);
			activity.startActivity(intent);
			success = true;
		} catch (Exception e) {
			Log.d("goCalendarSetting", "fail " + e.toString());
		}
		return success;
	}
}
