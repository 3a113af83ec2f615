/*
 * Exposes one asynchronous script method, showPicker, that opens the calendar dialog and reports
 * the user's choice. The call switches to the host activity's UI thread, shows a new DialogGLC,
 * then sets it up with the script's JSON parameters. The dialog's result JSON is wrapped in an
 * invoke result and passed to the script callback named in the call.
 */
package cyrenor.module.M0026_calendarPicker.implement;

import android.app.Activity;

import core.DoServiceContainer;
import core.interfaces.DoIScriptEngine;
import core.object.DoInvokeResult;
import core.object.DoSingletonModule;

import cyrenor.module.M0026_calendarPicker.define.M0026_calendarPicker_IMethod;

import org.json.JSONObject;

/**
 * 自定义扩展组件Model实现，继承DoSingletonModule抽象类，并实现M0026_calendarPicker_IMethod接口方法
 */
public class M0026_calendarPicker_Model extends DoSingletonModule implements M0026_calendarPicker_IMethod {
	
	private static final String TAG = M0026_calendarPicker_Model.class.getSimpleName();

	/**
	 * Set in showPicker just before posting to the UI thread, and read there by showInDialog.
	 */
	private Activity _activity;
	
	
	public M0026_calendarPicker_Model() throws Exception {

	}

	@Override
	public boolean invokeSyncMethod(String _methodName, JSONObject _dictParas, DoIScriptEngine _scriptEngine, DoInvokeResult _invokeResult) throws Exception {
		return super.invokeSyncMethod(_methodName, _dictParas, _scriptEngine, _invokeResult);
	}

	/**
	 * Only "showPicker" is handled here and answered with true; every other name goes to the
	 * superclass.
	 */
	@Override
	public boolean invokeAsyncMethod(String _methodName, JSONObject _dictParas,DoIScriptEngine _scriptEngine, String _callbackFuncName) throws Exception {
		if ("showPicker".equals(_methodName)) {
			showPicker(_dictParas, _scriptEngine, _callbackFuncName);
			return true;
		}
		return super.invokeAsyncMethod(_methodName, _dictParas, _scriptEngine, _callbackFuncName);
	}
	
	private void showInDialog(final JSONObject _dictParas,
			final DoIScriptEngine _scriptEngine,final String _callbackFuncName) {
		// A new dialog is created on every call, so each picker has its own state and callback.
		final DialogGLC dialogView = new DialogGLC(_activity);
		if (dialogView.isShowing()) {
			dialogView.dismiss();
		} else {
			// Activity正在结束时不弹出
			if (_activity.isFinishing()) {
				return;
			}
			dialogView.setCancelable(true);
			dialogView.setCanceledOnTouchOutside(true);
			// show() must come before initCalendar, because the dialog's onCreate runs on the
			// first show and binds the views that initCalendar uses.
			dialogView.show();
			dialogView.initCalendar(_dictParas, new DialogGLC.EventCallBack() {

				@Override
				public void eventCallBack(JSONObject _node) {
					// Each result is keyed by this module's unique key so the script engine can
					// route it.
					DoInvokeResult _invokeResult = new DoInvokeResult(getUniqueKey());
					_invokeResult.setResultNode(_node);
					_scriptEngine.callback(_callbackFuncName, _invokeResult);
					if (dialogView.isShowing()) {
						dialogView.dismiss();
					}					
				}
			});
			
		}
	}

	@Override
	public void showPicker(final JSONObject _dictParas,final DoIScriptEngine _scriptEngine, final String _callbackFuncName) throws Exception {
		
		// Android views must be created and shown on the UI thread, so the dialog work is posted
		// to the activity instead of being run on the calling thread.
		_activity = DoServiceContainer.getPageViewFactory().getAppContext();
		_activity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				showInDialog(_dictParas,_scriptEngine,_callbackFuncName);
			}
		});
	}
	
	
}
