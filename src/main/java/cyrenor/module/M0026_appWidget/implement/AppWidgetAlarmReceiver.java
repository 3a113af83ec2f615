/*
 * Receives the repeating alarm that the widget model schedules and turns it into an
 * update-all-widgets broadcast. That broadcast is addressed explicitly to the widget provider
 * class and carries the alarm's login and authorisation flags.
 */
package cyrenor.module.M0026_appWidget.implement;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import core.DoServiceContainer;

public class AppWidgetAlarmReceiver extends BroadcastReceiver {
	private final static String TAG = "AppWidgetAlarmReceiver";
	
	@Override
	public void onReceive(Context context, Intent intent) {
		Log.i(TAG,"onReceive");
		// Falls back to the page view factory's app context when none is supplied.
		if (context == null) {
		    context = DoServiceContainer.getPageViewFactory().getAppContext();
		}

		Intent alarmIntent = new Intent(Constants.UPDATE_ALL_WIDGET_ACTION);
		ComponentName tfWidget = new ComponentName(context, Constants.TF_APP_WIDGET_PROVIDER_CLASS);
		alarmIntent.setComponent(tfWidget);
		// These defaults (logged in, not authorised) match the ones refreshInfo uses when it reads
		// the stored flags.
		alarmIntent.putExtra("isLogin", intent.getBooleanExtra("isLogin", true));
		alarmIntent.putExtra("widgetFuncAuth", intent.getBooleanExtra("widgetFuncAuth", false));
		context.sendBroadcast(alarmIntent);
	}

}
