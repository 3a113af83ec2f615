/*
 * Handles a tap on a local notification. It rebuilds the notification fields from the intent
 * extras and fires a message event on the notify singleton module. It then starts the app's launch
 * activity, passing the extra JSON text as locaLNotificationData.
 */
package cyrenor.module.M0026_myNotify.implement;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import core.DoServiceContainer;
import core.object.DoInvokeResult;
import core.object.DoModule;

import cyrenor.module.M0026_myNotify.app.M0026_myNotify_App;

import org.json.JSONObject;

/**
 * 点击本地通知：向脚本发出message事件，并唤醒应用（启动数据locaLNotificationData为通知的extra）
 */
public class MyLocalNotificationClickReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		String extra = intent.getStringExtra("extra");
		// Failures while building or firing the event are only printed, so the app is still
		// launched.
		try {
			DoModule module = DoServiceContainer.getSingletonModuleFactory().getSingletonModuleByID(null, M0026_myNotify_App.getInstance().getTypeID());
			JSONObject _node = new JSONObject();
			_node.put("contentTitle", intent.getStringExtra("title"));
			_node.put("contentText", intent.getStringExtra("contentText"));
			_node.put("notifyId", intent.getStringExtra("notifyId"));
			if (null != extra)
				_node.put("extra", new JSONObject(extra));
			DoInvokeResult _invokeResult = new DoInvokeResult(module.getUniqueKey());
			_invokeResult.setResultNode(_node);
			module.getEventCenter().fireEvent("message", _invokeResult);
		} catch (Exception e) {
			e.printStackTrace();
		}
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		if (launch != null) {
			// NEW_TASK is needed to start an activity from a receiver context; a missing extra is
			// passed as an empty string.
			launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
			launch.putExtra("locaLNotificationData", extra == null ? "" : extra);
			context.startActivity(launch);
		}
	}
}
