/*
 * Handles a scheduled broadcast by deciding whether to post a local notification, waking the
 * screen, and posting it under the intent's notifyId. The "isShow" flag is read from the JSON
 * extra. It is checked against notifyTime in isNotify, it selects which channel resources
 * createNotificationChannel uses, and it decides whether startNotifyActivity opens NotifyActivity
 * after posting. A tap on the notification goes to MyLocalNotificationClickReceiver through a
 * broadcast PendingIntent instead of opening an activity. The sound source depends on the API
 * level: a default or file URI below N, a FileProvider URI from N, and a channel from O.
 * fireEventMessage reports a notification as a "message" event on the module found through
 * DoServiceContainer.
 */
package cyrenor.module.M0026_myNotify.implement;

import android.app.KeyguardManager;
import android.app.KeyguardManager.KeyguardLock;
import android.app.Notification;
import android.app.Notification.Builder;
import android.app.NotificationChannel;
import android.app.NotificationChannelGroup;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.PowerManager;
import android.os.PowerManager.WakeLock;
import android.support.v4.content.FileProvider;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import core.DoServiceContainer;
import core.object.DoInvokeResult;
import core.object.DoModule;

import cyrenor.module.M0026_myNotify.R;
import cyrenor.module.M0026_myNotify.app.M0026_myNotify_App;

import java.io.File;
import java.util.Calendar;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/*
 * 步骤：1、添加通知，当到达指定时间时，定时器收到广播，在此监听到
 * 2、利用自定义的ClickReceiver替换原来的通知跳转Activity，避免通知一点击就跳转Activity
 */
public class MyLocalNotificationReceiver extends BroadcastReceiver {
	/**
	 * Holds the singleton module, looked up lazily by fireEventMessage the first time it runs and
	 * reused after that.
	 */
	private DoModule module;
	private final String TAG = "MyLocalNotifiReceiver";

	@Override
	public void onReceive(Context context, Intent intent) {
		Log.i(TAG, "onReceive");
		// A value of -1 means no time was supplied, and isNotify then always lets the notification
		// through.
		long notifyTime = intent.getLongExtra("notifyTime", -1L);
		String extra = intent.getStringExtra("extra");

		boolean isShow = false;

		JSONObject exDataJsonObj = null;
		// If extra is not valid JSON or has no boolean isShow, the exception is caught and isShow
		// stays false, so the time window is skipped and NotifyActivity is not started.
		try {
			exDataJsonObj = new JSONObject(extra);
			isShow = exDataJsonObj.getBoolean("isShow");
		} catch (JSONException e) {
			e.printStackTrace();
		}

		if (!isNotify(notifyTime, isShow)) {
			return;
		}

		if (context == null)
			context = DoServiceContainer.getPageViewFactory().getAppContext();

		PackageManager packageManager = context.getPackageManager();
		ApplicationInfo ai = null;
		// If either lookup throws, ai stays null and the notification keeps the builder's icon,
		// because the icon is only assigned when ai is non-null.
		try {
			PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			ai = packageManager.getApplicationInfo(pi.packageName, 0);
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}

		wakeUpAndUnlock(context);// 解锁设备

		String contentTitle = intent.getStringExtra("title");
		String contentText = intent.getStringExtra("contentText");

		int notifyId = intent.getIntExtra("notifyId", -1);
		String ringing = intent.getStringExtra("ringing");
		boolean isVibrate = intent.getBooleanExtra("isVibrate", true);

		NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		/* 修改通知跳转页面 */
		/* 此处需要自定义Receiver */
		Intent intentClick = new Intent(context, MyLocalNotificationClickReceiver.class);
		intentClick.setAction("MY_NOTIFICATION_CLICK");
		intentClick.putExtra("title", contentTitle);
		intentClick.putExtra("contentText", contentText);
		intentClick.putExtra("extra", extra);
		// notifyId goes into the click intent as a string ("-1" when it was missing), while the
		// activity intent below carries it as an int, so each receiver must read it with the
		// matching type.
		intentClick.putExtra("notifyId", notifyId + "");
		int flag ;
		// From API 31 a PendingIntent must declare its mutability, so FLAG_IMMUTABLE is added
		// there; FLAG_UPDATE_CURRENT replaces the extras of an existing PendingIntent that has the
		// same request code.
		if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.S) {
			flag = PendingIntent.FLAG_IMMUTABLE|PendingIntent.FLAG_UPDATE_CURRENT;
		}else {
			flag = PendingIntent.FLAG_UPDATE_CURRENT;
		}
		// Using notifyId as the request code gives each id its own PendingIntent, so taps on
		// different notifications keep their own extras.
		PendingIntent pIntentClick = PendingIntent.getBroadcast(context.getApplicationContext(), notifyId, intentClick, flag);

		Notification notification = null;

		Builder builder = new Notification.Builder(context);
		builder.setAutoCancel(true);
		builder.setContentTitle(contentTitle);
		builder.setContentText(contentText);
		builder.setContentIntent(pIntentClick);

		if (TextUtils.isEmpty(ringing)) {
			// With no ringing file, the default sound is used; from API 26 through the channel.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
				builder.setChannelId(createNotificationChannel(context, notificationManager, Settings.System.DEFAULT_NOTIFICATION_URI, isShow));
			notification = builder.build();
			// Setting defaults after build() gives the default sound below O; on O and above the
			// channel's sound applies instead.
			notification.defaults = Notification.DEFAULT_SOUND;
		} else {
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
				Uri uri = Uri.fromFile(new File(ringing));
				notification = builder.build();
				notification.sound = uri;// setSound仅支持低于android8.0
			} else {
				Uri uri = FileProvider.getUriForFile(context, context.getApplicationContext().getPackageName() + ".FileProvider", new File(ringing));
				context.grantUriPermission("com.android.systemui", uri, Intent.FLAG_GRANT_READ_URI_PERMISSION);

				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
					// Removes the channels named by localChannelId and normalChannelId, when they
					// exist, before a channel with the custom sound is created.
					deleteNotificationChannel(context, notificationManager);
					String channelID = createNotificationChannel(context, notificationManager, uri, isShow);
					builder.setChannelId(channelID);
					notification = builder.build();
				} else {
					notification = builder.build();
					notification.sound = uri;
				}
			}
		}

		if (isVibrate) {
			notification.vibrate = new long[] { 0, 300, 500, 700 }; // 等待0ms，振动300ms，停止500ms，振动700ms
		}

		if (ai != null)
			notification.icon = ai.icon;
		notification.tickerText = contentTitle;

		// 通过 NotificationManager 来发通知 ，id通常用于更新 notification
		notificationManager.notify(notifyId, notification);

		if (isShow) {
			startNotifyActivity(context, contentTitle, contentText, notifyId, extra, ringing, isVibrate);
		}
	}

	/**
	 * Creates, or refreshes, a high-importance channel in the local-notify group with the given
	 * sound and vibration, and returns its id. isShow=false switches the id, name and description
	 * to the local_fixed_* resources.
	 */
	private String createNotificationChannel(Context context , NotificationManager notificationManager , Uri uri , boolean isShow) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			String groupId = context.getResources().getString(R.string.local_notify_group_id);
			String groupName = context.getResources().getString(R.string.local_notify_group_name);
			NotificationChannelGroup group = new NotificationChannelGroup(groupId, groupName);
			notificationManager.createNotificationChannelGroup(group);

			String channelId = context.getResources().getString(R.string.local_notify_channel_id);
			String channelName = context.getResources().getString(R.string.local_notify_channel_name);
			String channelDes = context.getResources().getString(R.string.local_notify_channel_desc);
			if (!isShow) {

				channelId = context.getResources().getString(R.string.local_fixed_notify_channel_id);
				channelName = context.getResources().getString(R.string.local_fixed_notify_channel_name);
				channelDes = context.getResources().getString(R.string.local_fixed_notify_channel_desc);
			}
			NotificationChannel channel = new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_HIGH);
			channel.setGroup(groupId);
			channel.setDescription(channelDes);
			channel.setSound(uri, Notification.AUDIO_ATTRIBUTES_DEFAULT);
			channel.enableVibration(true);
			channel.setVibrationPattern(new long[] { 0, 300, 500, 700 });
			notificationManager.createNotificationChannel(channel);
			return channelId;
		}
		// Callers only invoke this method on O and above, so this empty id is not passed to the
		// builder.
		return "";
	}

	private void deleteNotificationChannel(Context context , NotificationManager notificationManager) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			String channelId = context.getResources().getString(R.string.localChannelId);
			if (notificationManager.getNotificationChannel(channelId) != null) {
				notificationManager.deleteNotificationChannel(channelId);
			}
			channelId = context.getResources().getString(R.string.normalChannelId);
			if (notificationManager.getNotificationChannel(channelId) != null) {
				notificationManager.deleteNotificationChannel(channelId);
			}
		}
	}

	/**
	 * Accepts a notification only when isShow is true and notifyTime falls in a two-minute window
	 * starting one minute before the current minute. For example, at 10:05:37 the window starts at
	 * 10:04:00.000 and ends at 10:05:59.999, so 10:05:00 passes and 10:03:59 fails. When isShow is
	 * false or notifyTime is -1, the method returns true.
	 */
	private boolean isNotify(long notifyTime, boolean isShow) {
		if (-1 != notifyTime) {
			Calendar calendar = Calendar.getInstance();
			calendar.set(Calendar.SECOND, 0);
			calendar.set(Calendar.MILLISECOND, 0);
			calendar.add(Calendar.MINUTE, -1);

			if (isShow)
				if (notifyTime < calendar.getTimeInMillis() || notifyTime > (calendar.getTimeInMillis() + 60 * 2 * 1000 - 1)) {
					return false;
				}
		}
		return true;
	}

	private void startNotifyActivity(Context context , String contentTitle , String contentText , int notifyId , String extra, String ringing , boolean isVibrate){
		Intent resultIntent = new Intent(Intent.ACTION_MAIN, null);
		resultIntent.addCategory(Intent.CATEGORY_LAUNCHER);
		resultIntent.setPackage(context.getPackageName());
		// Assumes the package has at least one launcher activity; otherwise next() throws
		// NoSuchElementException. Only the package name of the first match is used.
		List<ResolveInfo> apps = context.getPackageManager().queryIntentActivities(resultIntent, 0);
		ResolveInfo ri = apps.iterator().next();
		String packagename = ri.activityInfo.packageName;
		String className = ri.activityInfo.name;

		Intent intent = new Intent(Intent.ACTION_MAIN);
		// The launched component is always NotifyActivity inside the resolved package, whatever
		// launcher activity was found.
		ComponentName cn = new ComponentName(packagename, "cyrenor.module.M0026_myNotify.implement.NotifyActivity");
		intent.addCategory(Intent.CATEGORY_LAUNCHER);
		intent.setComponent(cn);
		// 设置启动模式,关键
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// Together with NEW_TASK, which is required when starting from a receiver context, this
		// brings an existing task to the front instead of stacking a new one.
		intent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);

		intent.putExtra("title", contentTitle);
		intent.putExtra("contentText", contentText);
		intent.putExtra("notifyId", notifyId);
		intent.putExtra("extra", extra);
		intent.putExtra("ringing", ringing);
		intent.putExtra("isVibrate", isVibrate);
		context.startActivity(intent);
	}

	/**
	 * Dismisses the keyguard, then acquires and immediately releases a dim wake lock;
	 * ACQUIRE_CAUSES_WAKEUP turns the screen on at the moment of acquire.
	 */
	private void wakeUpAndUnlock(Context context) {
		// 获取KeyguardManager的对象
		KeyguardManager keyguardManager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
		// 获取KeyguardLock的对象
		KeyguardLock keyguardLock = keyguardManager.newKeyguardLock("unLock");
		// 调用KeyguardLock类的disableKeyguard()方法解除锁屏
		keyguardLock.disableKeyguard();
		// 获取PowerManager的对象
		PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
		// 调用WakeLock newWakeLock(int flags, String tag)方法
		WakeLock wakeLock = powerManager.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP, "bright");
		// 获取并释放WakeLock以点亮屏幕
		wakeLock.acquire();
		wakeLock.release();
	}

	/**
	 * Builds a JSON node from the title, text and id (the id as a string), attaches ext as a
	 * nested object, and fires it as a "message" event; any failure is printed and swallowed.
	 */
	private void fireEventMessage(String contentTitle, String contentText, int notifyId, String ext) {
		try {
			if (null == module) {
				M0026_myNotify_App app = M0026_myNotify_App.getInstance();
				String _typeID = app.getTypeID();
				module = DoServiceContainer.getSingletonModuleFactory().getSingletonModuleByID(null, _typeID);
			}

			DoInvokeResult _invokeResult = new DoInvokeResult(module.getUniqueKey());
			JSONObject _node = new JSONObject();
			_node.put("contentTitle", contentTitle);
			_node.put("contentText", contentText);
			_node.put("notifyId", notifyId + "");
			if (null != ext) {
				// ext must be JSON object text; if it is not, the exception skips the fireEvent
				// call, so no event is sent.
				_node.put("extra", new JSONObject(ext));
			}
			_invokeResult.setResultNode(_node);
			module.getEventCenter().fireEvent("message", _invokeResult);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
