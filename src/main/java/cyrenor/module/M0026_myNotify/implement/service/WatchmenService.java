/*
 * Partner to AlarmService in the mutual keep-alive pair. onStartCommand binds AlarmService with
 * BIND_IMPORTANT, and when that connection drops the callback starts AlarmService again and
 * rebinds it through the same connection. START_STICKY asks the system to recreate this service
 * after it is killed.
 */
package cyrenor.module.M0026_myNotify.implement.service;

import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Binder;
import android.os.IBinder;
import android.util.Log;

public class WatchmenService extends Service {
    String TAG = "WatchmenService";
    private ServiceConnection mServiceConnection = new ServiceConnection() {
        public void onServiceConnected(ComponentName name,
                                       IBinder service) {
            Log.d(TAG, "建立连接");
        }

        public void onServiceDisconnected(ComponentName name) {
            // Restart comes before rebind: the start keeps AlarmService alive apart from this
            // binding, and reusing mServiceConnection means a later drop triggers this same
            // recovery.
            Intent startIntent = new Intent(WatchmenService.this,
                    AlarmService.class);
            startService(startIntent);
            Intent bindIntent = new Intent(WatchmenService.this,
                    AlarmService.class);
            bindService(bindIntent, mServiceConnection,
                    Context.BIND_IMPORTANT);
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Intent bindIntent = new Intent(this, AlarmService.class);
        bindService(bindIntent, mServiceConnection, Context.BIND_IMPORTANT);
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unbindService(mServiceConnection);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // A binder, so the partner's binding connects and learns when this process dies.
        return new Binder();
    }
}
