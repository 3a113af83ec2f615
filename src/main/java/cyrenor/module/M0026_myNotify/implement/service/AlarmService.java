/*
 * One half of a pair of services that keep each other running. onStartCommand binds
 * WatchmenService with BIND_IMPORTANT, and if that binding is lost the connection callback starts
 * and rebinds it; WatchmenService does the same in reverse. START_STICKY has the system recreate
 * the service after a kill. While running, it also opens the keep-live activity when the screen
 * turns off and asks it to close when the screen turns on.
 */
package cyrenor.module.M0026_myNotify.implement.service;

import android.app.Notification;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Binder;
import android.os.IBinder;
import android.util.Log;

import cyrenor.module.M0026_myNotify.implement.keeplive.KeepLiveManager;

public class AlarmService extends Service {
    private static final String TAG = "AlarmService";

    private ChangeReceiver mReceiver;

    /**
     * One connection object serves the bind in onStartCommand, the rebind after a disconnect and
     * the unbind in onDestroy, so all three act on the same binding.
     */
    private ServiceConnection mServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            Log.d(TAG, "create connect ");
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // startService runs first so the partner lives on its own start and not only through
            // this binding; the same connection is then bound again to keep watching it.
            Intent startIntent = new Intent(AlarmService.this, WatchmenService.class);
            startService(startIntent);
            Intent bindIntent = new Intent(AlarmService.this, WatchmenService.class);
            bindService(bindIntent, mServiceConnection, Context.BIND_IMPORTANT);
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        initReceiver();
    }

    private void initReceiver() {
        mReceiver = new ChangeReceiver();
        // Screen on and off broadcasts reach only receivers registered at runtime, so the receiver
        // is registered here, once for each filter.
        IntentFilter filter1 = new IntentFilter(Intent.ACTION_SCREEN_ON);
        IntentFilter filter2 = new IntentFilter(Intent.ACTION_SCREEN_OFF);
        registerReceiver(mReceiver, filter1);
        registerReceiver(mReceiver, filter2);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // A binder, so the partner's binding connects and learns when this process dies.
        return new Binder();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        //绑定WatchmenService，两个service互相守护
        Intent bindIntent = new Intent(this, WatchmenService.class);
        bindService(bindIntent, mServiceConnection, Context.BIND_IMPORTANT);
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        if (mReceiver != null) {
            // One unregisterReceiver call removes the receiver under both filters.
            unregisterReceiver(mReceiver);
        }

        unbindService(mServiceConnection);
        super.onDestroy();
    }

    private void keepAlive() {
        try {
            Notification notification = new Notification();
            notification.flags |= Notification.FLAG_NO_CLEAR;

            notification.flags |= Notification.FLAG_ONGOING_EVENT;
            startForeground(0, notification);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    class ChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            Log.i("ChangeReceiver action", action);
            if (action.equals(Intent.ACTION_SCREEN_ON)) {    //亮屏事件
                KeepLiveManager.finishKeepLiveActivity(context);
            } else if (action.equals(Intent.ACTION_SCREEN_OFF)) {    //灭屏事件
                KeepLiveManager.startKeepLiveActivity(context);
            }
        }
    }
}
