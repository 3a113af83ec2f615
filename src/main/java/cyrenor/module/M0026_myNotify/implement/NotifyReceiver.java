/*
 * Forwards a notification broadcast into an activity. onReceive hands the intent to
 * startNotifyActivity, which looks up the app's launcher entry to learn the package name. It then
 * starts the NotifyActivity class in that package and copies six extras from the received intent.
 */
package cyrenor.module.M0026_myNotify.implement;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.util.Log;

import java.util.Iterator;

public class NotifyReceiver extends BroadcastReceiver {

    private static final String TAG = "NotifyReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.i(TAG, "NotifyReceiver");
        startNotifyActivity(context, intent);
    }

    //通过Intent获取需要跳转的Activity
    private void startNotifyActivity(Context context, Intent intent) {
        Intent mIntent = new Intent(Intent.ACTION_MAIN, null);
        mIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        mIntent.setPackage(context.getPackageName());

        PackageManager pm = context.getPackageManager();
        // Only the first launcher match is read; if the package declares no launcher activity, the
        // list is empty and next() throws NoSuchElementException.
        Iterator<ResolveInfo> iterator = pm.queryIntentActivities(mIntent, 0).iterator();
        ResolveInfo resolveInfo = iterator.next();
        String packageName = resolveInfo.activityInfo.packageName;
        String className = resolveInfo.activityInfo.name;  //类名
        Log.i(TAG, packageName);
        Log.i(TAG, className);

        Intent activity = new Intent(Intent.ACTION_MAIN);
        // The class name from the lookup is only logged; the target is always the fixed
        // NotifyActivity name, paired with the resolved package.
        ComponentName cn = new ComponentName(packageName, "cyrenor.module.M0026_myNotify.implement.NotifyActivity");
        activity.addCategory(Intent.CATEGORY_LAUNCHER);
        activity.setComponent(cn);

        // A receiver context is not an activity, so NEW_TASK is needed for startActivity to
        // succeed from here.
        activity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        // Missing extras fall back to 0 for notifyId and true for isVibrate; the string extras
        // pass through as null.
        activity.putExtra("notifyId", intent.getIntExtra("notifyId", 0));
        activity.putExtra("extra", intent.getStringExtra("extra"));
        activity.putExtra("contentText", intent.getStringExtra("contentText"));
        activity.putExtra("title", intent.getStringExtra("title"));
        activity.putExtra("ringing", intent.getStringExtra("ringing"));
        activity.putExtra("isVibrate", intent.getBooleanExtra("isVibrate", true));
        context.startActivity(activity);
    }
}
