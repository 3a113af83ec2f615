/*
 * Keeps the widgets current from a background thread. It broadcasts UPDATE_ALL_WIDGET_ACTION to
 * TfAppWidgetProvider on creation and then every 15 minutes, and each broadcast resets every
 * widget to today.
 */
package cyrenor.module.M0026_appWidget.implement;

import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

/**
 * 日程小部件 gridview所有小部件定时器
 *
 */
public class TfAppWidgetService extends Service{

	private static final String TAG = "TfAppWidgetService";
	
	/**
	 * 15 × 60 × 1000 = 900,000 ms.
	 */
	private static final int UPDATE_TIME = 15 * 60 * 1000; // 自动更新时间
	private UpdateThread mUpdateThread;
	private Context mContext;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		mContext = this.getApplicationContext();
		mUpdateThread = new UpdateThread();
		mUpdateThread.start();
		super.onCreate();
	}

	@Override
	public void onDestroy() {
		Log.d(TAG, "onDestroy()");
		// The interrupt wakes the sleep with InterruptedException, which ends the loop.
		if (mUpdateThread != null)
			mUpdateThread.interrupt();
		super.onDestroy();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		Log.d(TAG, "onStartCommand");

		super.onStartCommand(intent, flags, startId);

		// START_STICKY asks the system to recreate the service after it is killed, and onCreate
		// then restarts the thread.
		return START_STICKY;
	}

	private class UpdateThread extends Thread {
		@Override
		public void run() {
			super.run();
			try {
				// 每隔一段时间通知所有小部件刷新
				while (true) {
					Intent i = new Intent(Constants.UPDATE_ALL_WIDGET_ACTION);
					i.setComponent(new ComponentName(mContext, TfAppWidgetProvider.class));
					mContext.sendBroadcast(i);
					Thread.sleep(UPDATE_TIME);
				}
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}

}
