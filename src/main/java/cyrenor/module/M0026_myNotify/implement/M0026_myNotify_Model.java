/*
 * Script-facing singleton module that schedules local notifications as alarms and cancels them.
 * addNotify packs the notification fields into an intent for MyLocalNotificationReceiver and wraps
 * it in a broadcast PendingIntent whose request code is notifyId. It then records the id in the
 * do_LocalNotification_NotifyID preferences and sets an RTC wakeup alarm. removeNotify looks the
 * id up there, rebuilds a matching PendingIntent and cancels both the alarm and any notification
 * already shown. setIsAgainRemind and getIsAgainRemind write and read one boolean in the
 * timeflowdata preferences, which defaults to true.
 */
package cyrenor.module.M0026_myNotify.implement;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;

import core.DoServiceContainer;
import core.helper.DoJsonHelper;
import core.helper.DoTextHelper;
import core.interfaces.DoIScriptEngine;
import core.object.DoInvokeResult;
import core.object.DoSingletonModule;

import cyrenor.module.M0026_myNotify.define.M0026_myNotify_IMethod;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 本地提醒：addNotify按时间设置闹钟，到时由MyLocalNotificationReceiver发出通知（extra.isShow为true时打开NotifyActivity），
 * removeNotify取消通知和闹钟，setIsAgainRemind/getIsAgainRemind设置是否5分钟后再次提醒
 */
public class M0026_myNotify_Model extends DoSingletonModule implements M0026_myNotify_IMethod {

	public M0026_myNotify_Model() throws Exception {
		super();
	}

	/**
	 * Dispatches the four method names by exact string match; any other name goes to the base
	 * module, and its result is returned.
	 */
	@Override
	public boolean invokeSyncMethod(String _methodName, JSONObject _dictParas,
			DoIScriptEngine _scriptEngine, DoInvokeResult _invokeResult) throws Exception {
		if ("addNotify".equals(_methodName)) {
			this.addNotify(_dictParas, _scriptEngine, _invokeResult);
			return true;
		}
		if ("removeNotify".equals(_methodName)) {
			this.removeNotify(_dictParas, _scriptEngine, _invokeResult);
			return true;
		}
		if ("setIsAgainRemind".equals(_methodName)) {
			this.setIsAgainRemind(_dictParas, _scriptEngine, _invokeResult);
			return true;
		}
		if ("getIsAgainRemind".equals(_methodName)) {
			this.getIsAgainRemind(_dictParas, _scriptEngine, _invokeResult);
			return true;
		}
		return super.invokeSyncMethod(_methodName, _dictParas, _scriptEngine, _invokeResult);
	}

	/**
	 * Has no asynchronous methods of its own, so every call is handed to the base module.
	 */
	@Override
	public boolean invokeAsyncMethod(String _methodName, JSONObject _dictParas,
			DoIScriptEngine _scriptEngine, String _callbackFuncName) throws Exception {
		return super.invokeAsyncMethod(_methodName, _dictParas, _scriptEngine, _callbackFuncName);
	}

	/**
	 * From Android 12 (S) a PendingIntent must declare its mutability, so FLAG_IMMUTABLE is added
	 * there; FLAG_UPDATE_CURRENT makes an existing matching PendingIntent take the new extras.
	 */
	private static int getPendingIntentFlag() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT : PendingIntent.FLAG_UPDATE_CURRENT;
	}

	/**
	 * 参数：notifyId，notifyTime（毫秒，默认现在），contentTitle，contentText，ringing（铃声文件路径），isVibrate（默认true），
	 * extra（对象：isShow，dataid，dataType）
	 */
	@Override
	public void addNotify(JSONObject _dictParas, DoIScriptEngine _scriptEngine, DoInvokeResult _invokeResult) throws Exception {
		Activity context = DoServiceContainer.getPageViewFactory().getAppContext();
		int notifyId = DoJsonHelper.getInt(_dictParas, "notifyId", 0);
		// notifyTime arrives as text; the current time is the default passed to strToLong, so a
		// missing value makes the alarm due at once.
		long notifyTime = DoTextHelper.strToLong(DoJsonHelper.getString(_dictParas, "notifyTime", ""), System.currentTimeMillis());
		JSONObject extra = DoJsonHelper.getJSONObject(_dictParas, "extra");

		Intent intent = new Intent(context, MyLocalNotificationReceiver.class);
		intent.putExtra("title", DoJsonHelper.getString(_dictParas, "contentTitle", ""));
		intent.putExtra("contentText", DoJsonHelper.getString(_dictParas, "contentText", ""));
		intent.putExtra("notifyId", notifyId);
		intent.putExtra("ringing", DoJsonHelper.getString(_dictParas, "ringing", ""));
		intent.putExtra("isVibrate", DoJsonHelper.getBoolean(_dictParas, "isVibrate", true));
		intent.putExtra("notifyTime", notifyTime);
		// extra travels as JSON text, with "{}" when the parameter is absent.
		intent.putExtra("extra", extra == null ? "{}" : extra.toString());
		// 请求码为notifyId，同一id的新提醒替换旧的
		PendingIntent notifyIntent = PendingIntent.getBroadcast(context, notifyId, intent, getPendingIntentFlag());

		// 记录notifyId，取消时据此找到闹钟
		SharedPreferences.Editor editor = context.getSharedPreferences("do_LocalNotification_NotifyID", Context.MODE_PRIVATE).edit();
		// Both key and value are the id; removeNotify reads the value back and treats -1 as not
		// recorded.
		editor.putInt("" + notifyId, notifyId);
		// commit writes synchronously, so the record exists before the alarm is set.
		editor.commit();

		// Channel housekeeping through Utils runs each time a notification is scheduled.
		Utils.deleteUnusedNotificationChannel(context);
		Utils.createNotificationChannel(context, null);

		AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		// Below Android 12 an exact alarm is set; from 12 on, the inexact setAndAllowWhileIdle is
		// used, which the system may delay. Both may fire in idle mode.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S)
			alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, notifyTime, notifyIntent);
		else
			alarmManager.setAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, notifyTime, notifyIntent);
		_invokeResult.setResultBoolean(true);
	}

	/**
	 * 参数：ids，要取消的notifyId数组；取消已显示的通知和未到时间的闹钟
	 */
	@Override
	public void removeNotify(JSONObject _dictParas, DoIScriptEngine _scriptEngine, DoInvokeResult _invokeResult) throws Exception {
		Activity context = DoServiceContainer.getPageViewFactory().getAppContext();
		JSONArray ids = DoJsonHelper.getJSONArray(_dictParas, "ids");
		SharedPreferences sp = context.getSharedPreferences("do_LocalNotification_NotifyID", Context.MODE_PRIVATE);
		NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		// A missing ids array is treated as empty, and the call still reports true.
		for (int i = 0; ids != null && i < ids.length(); i++) {
			int notifyId = ids.getInt(i);
			// The shown notification is cancelled by id even when no alarm record exists.
			notificationManager.cancel(notifyId);
			int key = sp.getInt("" + notifyId, -1);
			if (key >= 0) {
				// The rebuilt intent has no extras, but PendingIntent matching ignores extras, so
				// the request code plus the receiver class finds the alarm set by addNotify.
				PendingIntent sender = PendingIntent.getBroadcast(context, key, new Intent(context, MyLocalNotificationReceiver.class), getPendingIntentFlag());
				alarmManager.cancel(sender);
				sender.cancel();
			}
			// The record is removed for each id, whether or not it existed.
			sp.edit().remove("" + notifyId).commit();
		}
		_invokeResult.setResultBoolean(true);
	}

	/**
	 * 参数：isAgainRemind
	 */
	@Override
	public void setIsAgainRemind(JSONObject _dictParas, DoIScriptEngine _scriptEngine, DoInvokeResult _invokeResult) throws Exception {
		Activity context = DoServiceContainer.getPageViewFactory().getAppContext();
		SharedPreferences.Editor editor = context.getSharedPreferences("timeflowdata", Context.MODE_PRIVATE).edit();
		// A missing isAgainRemind parameter stores true; no result value is set.
		editor.putBoolean("isAgainRemind", DoJsonHelper.getBoolean(_dictParas, "isAgainRemind", true));
		editor.commit();
	}

	@Override
	public void getIsAgainRemind(JSONObject _dictParas, DoIScriptEngine _scriptEngine, DoInvokeResult _invokeResult) throws Exception {
		Activity context = DoServiceContainer.getPageViewFactory().getAppContext();
		// Reads the same key, giving true when it was never set.
		_invokeResult.setResultBoolean(context.getSharedPreferences("timeflowdata", Context.MODE_PRIVATE).getBoolean("isAgainRemind", true));
	}
}
