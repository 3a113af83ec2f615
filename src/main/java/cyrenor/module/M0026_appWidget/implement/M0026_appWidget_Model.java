/*
 * Singleton script module that stores widget entries as JSON strings in the "tfAppWidgetData"
 * preferences, keyed by entry id. It keeps the login and widget-function authorisation flags
 * separately in "timeflowdata". Script calls arrive through invokeSyncMethod or invokeAsyncMethod,
 * which dispatch by name; add, update and delete write the entry store and answer the callback
 * with {result: boolean}. The two status setters commit a flag and then call refreshInfo.
 * refreshInfo reads both flags back, arms a repeating alarm that reaches AppWidgetAlarmReceiver,
 * and immediately broadcasts an update to the widget provider.
 */
package cyrenor.module.M0026_appWidget.implement;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.util.Log;

import core.DoServiceContainer;
import core.helper.DoJsonHelper;
import core.helper.DoTextHelper;
import core.interfaces.DoIScriptEngine;
import core.object.DoInvokeResult;
import core.object.DoSingletonModule;

import cyrenor.module.M0026_appWidget.define.M0026_appWidget_IMethod;

import java.util.Calendar;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

public class M0026_appWidget_Model extends DoSingletonModule implements M0026_appWidget_IMethod {

	private static final String TAG = "M0026_appWidget_Model";
	/**
	 * Obtained once in the constructor; setLocalNotifition depends on it being set.
	 */
	private AlarmManager alarmManager = null;
	/**
	 * Field initialisers run before the constructor body, so this context is available when the
	 * constructor fetches the alarm service and preferences from it; the page view factory must
	 * already be ready at construction.
	 */
	private Activity mActivity = DoServiceContainer.getPageViewFactory().getAppContext();
	/**
	 * Entry store: each key is an entry id, each value the JSON string built by addInfo or
	 * updateInfo.
	 */
	private SharedPreferences sharePref;

	public M0026_appWidget_Model() throws Exception {
		super();
		if (alarmManager == null) {
			alarmManager = (AlarmManager) mActivity.getSystemService(Context.ALARM_SERVICE);
		}
		sharePref = mActivity.getSharedPreferences(
				"tfAppWidgetData", Context.MODE_PRIVATE);
	}

	@Override
	public boolean invokeSyncMethod(String _methodName, JSONObject _dictParas, DoIScriptEngine _scriptEngine, DoInvokeResult _invokeResult) throws Exception {
		if ("setLoginStatus".equals(_methodName)) {
			setLoginStatus(_dictParas, _scriptEngine,  _invokeResult);
			return true;
		}
		if ("setWidgetFuncAuthStatus".equals(_methodName)) {
			setWidgetFuncAuthStatus(_dictParas, _scriptEngine,  _invokeResult);
			return true;
		}
		// Names not handled here go to the parent, and its return value reports whether the call
		// was handled.
		return super.invokeSyncMethod(_methodName, _dictParas, _scriptEngine, _invokeResult);
	}

	@Override
	public boolean invokeAsyncMethod(String _methodName, JSONObject _dictParas, DoIScriptEngine _scriptEngine, String _callbackFuncName) throws Exception {
		if ("add".equals(_methodName)) {
			add(_dictParas, _scriptEngine,  _callbackFuncName);
			return true;
		}
		if ("update".equals(_methodName)) {
			update(_dictParas, _scriptEngine,  _callbackFuncName);
			return true;
		}
		if ("delete".equals(_methodName)) {
			delete(_dictParas, _scriptEngine,  _callbackFuncName);
			return true;
		}
		if ("refresh".equals(_methodName)) {
			refresh(_dictParas, _scriptEngine,  _callbackFuncName);
			return true;
		}
		return super.invokeAsyncMethod(_methodName, _dictParas, _scriptEngine, _callbackFuncName);
	}

	/**
	 * Builds a normalised entry instead of storing the script item as given: type defaults to
	 * INFOCATEGORY_TASK, title to empty, source to CARD_SOURCE_IN and start to the current time.
	 * start arrives as text and is converted with strToLong, with the current time passed as its
	 * second argument. Example: {"type":4,"title":"x","start":"1000"} stores type 4, title "x",
	 * start 1000, source "0" and calendartype "0".
	 */
	private boolean addInfo(String _infoId, JSONObject _item) throws Exception {
		int type = DoJsonHelper.getInt(_item, "type", Constants.INFOCATEGORY_TASK);
		String title = DoJsonHelper.getString(_item, "title", "");
		long start = DoTextHelper.strToLong(DoJsonHelper.getString(_item, "start", System.currentTimeMillis() + ""),System.currentTimeMillis());
		String source = DoJsonHelper.getString(_item, "source", Constants.CARD_SOURCE_IN);
		JSONObject obj = new JSONObject();
		obj.put("type", type);
		obj.put("title", title);
		obj.put("start", start);
		obj.put("source", source);
		// Only tasks get end and completed, so every task entry written here carries the end field
		// that removeInfo reads.
		if (type == Constants.INFOCATEGORY_TASK){
			obj.put("end", DoTextHelper.strToLong(DoJsonHelper.getString(_item, "end", System.currentTimeMillis() + ""),System.currentTimeMillis()));
			obj.put("completed", DoJsonHelper.getString(_item, "completed", "0"));
		}else if (type == Constants.INFOCATEGORY_BIRTHDAY || type == Constants.INFOCATEGORY_COMM){
			// Birthday and general entries also keep calendartype; every other non-task category
			// stores only the four common fields.
			obj.put("calendartype", DoJsonHelper.getString(_item, "calendartype", "0"));
		}
		// commit writes synchronously and returns whether it succeeded; that flag becomes the
		// callback's result.
		SharedPreferences.Editor ed = sharePref.edit();
		ed.putString(_infoId, obj.toString());
		return ed.commit();
	}

	@Override
	public void add(JSONObject _dictParas,
					DoIScriptEngine _scriptEngine, String _callbackFuncName) throws Exception {
		// An empty or missing id is answered with result false and nothing is written. An existing
		// id is overwritten, because addInfo does not check for an earlier entry.
		String infoId = DoJsonHelper.getString(_dictParas, "id","");
		JSONObject jsonObjResult = new JSONObject();
		if ("".equals(infoId)){
			jsonObjResult.put("result", false);
		}else{
			boolean result = addInfo(infoId,_dictParas);
			jsonObjResult.put("result", result);
		}
		// The callback fires on every path, including the rejected one.
		DoInvokeResult _invokeResult = new DoInvokeResult(this.getUniqueKey());
		_invokeResult.setResultNode(jsonObjResult);
		_scriptEngine.callback(_callbackFuncName, _invokeResult);
	}

	/**
	 * Same normalisation as addInfo, field for field. The new JSON replaces the whole stored
	 * entry, so fields left out of an update fall back to their defaults rather than keeping
	 * earlier values.
	 */
	private boolean updateInfo(String _infoId, JSONObject _item) throws Exception {
		int type = DoJsonHelper.getInt(_item, "type", Constants.INFOCATEGORY_TASK);
		String title = DoJsonHelper.getString(_item, "title", "");
		long start = DoTextHelper.strToLong(DoJsonHelper.getString(_item, "start", System.currentTimeMillis() + ""),System.currentTimeMillis());
		String source = DoJsonHelper.getString(_item, "source", Constants.CARD_SOURCE_IN);
		JSONObject obj = new JSONObject();
		obj.put("type", type);
		obj.put("title", title);
		obj.put("start", start);
		obj.put("source", source);
		if (type == Constants.INFOCATEGORY_TASK){
			obj.put("end", DoTextHelper.strToLong(DoJsonHelper.getString(_item, "end", System.currentTimeMillis() + ""),System.currentTimeMillis()));
			obj.put("completed", DoJsonHelper.getString(_item, "completed", "0"));
		}else if (type == Constants.INFOCATEGORY_BIRTHDAY || type == Constants.INFOCATEGORY_COMM){
			obj.put("calendartype", DoJsonHelper.getString(_item, "calendartype", "0"));
		}
		SharedPreferences.Editor ed = sharePref.edit();
		ed.putString(_infoId, obj.toString());
		return ed.commit();
	}

	@Override
	public void update(JSONObject _dictParas,
					   DoIScriptEngine _scriptEngine, String _callbackFuncName) throws Exception {
		String infoId = DoJsonHelper.getString(_dictParas, "id","");
		JSONObject jsonObjResult = new JSONObject();
		if ("".equals(infoId)){
			jsonObjResult.put("result", false);
		}else{
			boolean result = updateInfo(infoId,_dictParas);
			jsonObjResult.put("result", result);
		}
		DoInvokeResult _invokeResult = new DoInvokeResult(this.getUniqueKey());
		_invokeResult.setResultNode(jsonObjResult);
		_scriptEngine.callback(_callbackFuncName, _invokeResult);
	}

	/**
	 * One commit per id; delete does not read the returned flag.
	 */
	private boolean removeInfoById(String infoId) {
		SharedPreferences.Editor ed = sharePref.edit();
		ed.remove(infoId);
		return ed.commit();
	}

	/**
	 * clear empties only the entry store; the flags in "timeflowdata" are untouched.
	 */
	private boolean removeAllInfo() {
		SharedPreferences.Editor ed = sharePref.edit();
		ed.clear();
		return ed.commit();
	}

	@Override
	public void delete(JSONObject _dictParas,
					   DoIScriptEngine _scriptEngine, String _callbackFuncName) throws Exception {
		// A missing or empty ids array clears the whole store, so passing [] deletes everything,
		// not nothing. With ids, blank strings are skipped and result stays true whatever each
		// removal returns.
		JSONArray idArr = DoJsonHelper.getJSONArray(_dictParas, "ids");
		JSONObject jsonObjResult = new JSONObject();
		boolean result = true;
		if (idArr!=null && idArr.length()>0){
			for (int i = 0 ; i<idArr.length() ; i++){
				String id = idArr.getString(i);
				if (!"".equals(id)){
					removeInfoById(id);
				}
			}
		}else{
			result = removeAllInfo();
		}

		jsonObjResult.put("result", result);
		DoInvokeResult _invokeResult = new DoInvokeResult(this.getUniqueKey());
		_invokeResult.setResultNode(jsonObjResult);
		_scriptEngine.callback(_callbackFuncName, _invokeResult);
	}

	// 删除今天零点之前已结束（任务）或已开始（其他）的信息
	private void removeInfo() throws Exception {
		Calendar cal = Calendar.getInstance();
		// set with these six fields leaves MILLISECOND as it was, so the cutoff is midnight plus
		// up to 999 ms.
		cal.set(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH),cal.get(Calendar.DAY_OF_MONTH),0,0,0);
		long endStart = cal.getTimeInMillis();
		Set<String> keySet = sharePref.getAll().keySet();
		if (keySet!=null){
			for (String infoId : keySet){
				Log.d(TAG, "infoId " + infoId);
				String jsonStr = sharePref.getString(infoId, "");
				Log.d(TAG, "jsonStr " + jsonStr);
				// Entries with blank values are dropped outright.
				if ("".equals(jsonStr)){
					removeInfoById(infoId);
					continue;
				}
				// An entry that is not valid JSON, or lacks type, end or start, makes these
				// JSONObject calls throw, which ends the whole sweep.
				JSONObject item = new JSONObject(jsonStr);
				// Example with cutoff C: a task that started before C but ends after C is kept,
				// while a birthday entry whose start is before C is removed.
				if (item.getInt("type")==Constants.INFOCATEGORY_TASK) {
					if (item.getLong("end") < endStart) {
						removeInfoById(infoId);
					}
				} else {
					if (item.getLong("start") < endStart) {
						removeInfoById(infoId);
					}
				}
			}
		}
	}

	@SuppressLint("NewApi")
	private void setLocalNotifition(boolean isLogin, boolean widgetFuncAuth) {
		// The first alarm fires one minute from now, then every 30 minutes (1,800,000 ms) on the
		// wall clock. RTC alarms do not wake the device.
		long duringTime = 60 * 1000;
		long triggerAtTime = System.currentTimeMillis() + duringTime;
		// The fixed request code, together with FLAG_UPDATE_CURRENT, reuses one PendingIntent and
		// refreshes its extras. setRepeating then replaces any alarm already set for it, so
		// repeated refreshes leave a single alarm.
		int notifyId = 1001000000;
		// Android 12 (API 31) and later require an explicit mutability flag, so FLAG_IMMUTABLE is
		// added only there.
		int flag =
				Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
						?PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT : PendingIntent.FLAG_UPDATE_CURRENT;
		// An explicit receiver class sends the alarm to AppWidgetAlarmReceiver, which copies
		// isLogin and widgetFuncAuth from these extras into its own broadcast.
		Intent pending = new Intent(mActivity, AppWidgetAlarmReceiver.class);
		pending.setAction(Constants.APP_WIDGET_RECEIVER);
		pending.putExtra("notifyId", notifyId);
		pending.putExtra("isLogin", isLogin);
		pending.putExtra("widgetFuncAuth", widgetFuncAuth);
		PendingIntent sender = PendingIntent.getBroadcast(mActivity, notifyId, pending, flag);
		alarmManager.setRepeating(AlarmManager.RTC, triggerAtTime, 30 * 60 * 1000, sender);
	}

	private void refreshInfo() throws Exception {
		// The flags are read back from storage rather than passed in, so callers must commit
		// first. Missing values mean logged in and not authorised.
		SharedPreferences sp = mActivity.getSharedPreferences("timeflowdata", Context.MODE_PRIVATE);
		boolean isLogin = sp.getBoolean("isLogin", true);
		boolean widgetFuncAuth = sp.getBoolean("widgetFuncAuth", false);
		//set alarm
		setLocalNotifition(isLogin,widgetFuncAuth);
		//send broadcast
		Intent intent = new Intent(Constants.UPDATE_ALL_WIDGET_ACTION);
		// This immediate broadcast and the alarm path deliver the same action and extras to the
		// provider.
		ComponentName tfWidget = new ComponentName(mActivity, Constants.TF_APP_WIDGET_PROVIDER_CLASS);
		intent.setComponent(tfWidget);
		intent.putExtra("isLogin", isLogin);
		intent.putExtra("widgetFuncAuth", widgetFuncAuth);
		mActivity.sendBroadcast(intent);
	}

	@Override
	public void refresh(JSONObject _dictParas,
						DoIScriptEngine _scriptEngine, String _callbackFuncName) throws Exception {
		// The parameters are not read, and the callback always reports true.
		refreshInfo();
		DoInvokeResult _invokeResult = new DoInvokeResult(getUniqueKey());
		JSONObject _node = new JSONObject();
		_node.put("result", true);
		_invokeResult.setResultNode(_node);
		_scriptEngine.callback(_callbackFuncName, _invokeResult);
	}

	@Override
	public void setLoginStatus(JSONObject _dictParas,
							   DoIScriptEngine _scriptEngine, DoInvokeResult _invokeResult) throws Exception {
		// A missing status counts as true.
		boolean status = DoJsonHelper.getBoolean(_dictParas, "status", true);
		//存到timeflowdata中的isLogin
		SharedPreferences tfSp = mActivity.getSharedPreferences(
				"timeflowdata", Context.MODE_PRIVATE);
		SharedPreferences.Editor tfSpEd = tfSp.edit();
		tfSpEd.putBoolean("isLogin", status);
		// commit returns only after the write, so the re-read in refreshInfo sees the new value.
		tfSpEd.commit();
		refreshInfo();
	}

	@Override
	public void setWidgetFuncAuthStatus(JSONObject _dictParas, DoIScriptEngine _scriptEngine, DoInvokeResult _invokeResult)
			throws Exception {
		// As in setLoginStatus, a missing status counts as true, unlike refreshInfo's stored-value
		// default of false for this flag.
		boolean status = DoJsonHelper.getBoolean(_dictParas, "status", true);
		//存到timeflowdata中的widgetFuncAuth
		SharedPreferences tfSp = mActivity.getSharedPreferences(
				"timeflowdata", Context.MODE_PRIVATE);
		SharedPreferences.Editor tfSpEd = tfSp.edit();
		tfSpEd.putBoolean("widgetFuncAuth", status);
		tfSpEd.commit();
		refreshInfo();
	}

}
