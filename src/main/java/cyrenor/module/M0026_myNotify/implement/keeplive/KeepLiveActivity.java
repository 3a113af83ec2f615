/*
 * A one-pixel activity pinned to the top-left corner. It stays open until a KEEP_LIVE broadcast
 * arrives, which finishes it. The receiver is registered in onCreate and unregistered in
 * onDestroy, so its lifetime matches the activity's.
 */
package cyrenor.module.M0026_myNotify.implement.keeplive;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

/**
 * 熄屏时启动的1像素保活页面，亮屏时收到KEEP_LIVE广播后关闭
 */
public class KeepLiveActivity extends Activity {

    private final BroadcastReceiver finishReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        window.setGravity(Gravity.START | Gravity.TOP);
        WindowManager.LayoutParams params = window.getAttributes();
        params.x = 0;
        params.y = 0;
        params.width = 1;
        params.height = 1;
        window.setAttributes(params);
        // The action must match the broadcast exactly; on Android 13 and later the receiver is
        // registered as not exported, so only broadcasts from this app reach it.
        IntentFilter filter = new IntentFilter("M0026_myNotify.cyrenor.implement.KEEP_LIVE");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
            registerReceiver(finishReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        else
            registerReceiver(finishReceiver, filter);
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(finishReceiver);
        super.onDestroy();
    }
}
