/*
 * Starts the keep-live activity as a new task, as needed from a non-activity context such as a
 * receiver. It asks the activity to close by broadcasting a fixed action rather than finishing it
 * directly.
 */
package cyrenor.module.M0026_myNotify.implement.keeplive;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class KeepLiveManager {

    public static void startKeepLiveActivity(Context context) {

        Intent intent = new Intent(context, KeepLiveActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void finishKeepLiveActivity(Context context) {
        Log.i("KeepLiveManager", "min");

        context.sendBroadcast(new Intent("M0026_myNotify.cyrenor.implement.KEEP_LIVE"));
    }
}
