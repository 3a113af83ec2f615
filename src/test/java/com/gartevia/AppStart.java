package com.gartevia;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationChannelGroup;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.providers.contacts.ContactsProvider;
import com.android.providers.media.MediaProvider;

import core.DoServiceContainer;
import doscriptenginejavascript.DoScriptEngine;
import doscriptenginejavascript.DoServiceJavascript;

import java.io.BufferedReader;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.util.Iterator;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDisplay;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.RuntimeEnvironment;

/**
 * The start: the app as Android runs it (DoApplication, then MainActivity with a launch intent),
 * then the call list -Dcalls=FILE, one line a call, through the script engine. -Dextras='{"k":"v"}'
 * and -Duri=... shape the launch intent. Besides module calls, a call list may say:
 *   wait                  run the main looper for a second while background work goes on
 *   page                  open a script page (the current page for ui lines)
 *   started               show the activity that the app asked to start last (a result it sets goes back to its caller)
 *   click <id name>       click the view with that id on the top screen (a dialog, else the top activity)
 *   item <id name> <n>    click item n of that list or grid view
 *   type <id name> <text> set the text of that view
 *   media image|video {"name":..,"bucket":..,"color":"RRGGBB"}  a picture or video in the device's media store
 *   screenshot <file.png> save the top screen as a picture
 *   result ok|cancel {"data":uri}  answer the top screen's last request for a result (prints what it asked)
 *   notifications         print the notification channels and the notifications shown
 *   keyboard <height>     a soft keyboard of that height (0: none) over the top screen
 *   alarm                 fire the next alarm the app set (prints its time, or none)
 *   widget <provider class> <layout name>  add a home-screen widget, shown in the top screen
 *   location <lat>,<lon>  a GPS fix on the device
 *   tap [<id name>] [<x> <y>]  a tap at x,y (default: the centre) in that view, or in the newest view module's first child
 *   install <package>     make another app's package installed
 *   intent <json>         start an activity of this app with an intent made by hand:
 *                         {"component":class,"action":..,"data":uri,"extras":{name:string|boolean}}
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

	/** MainActivity launched as the launcher would, with optional extras and data URI. */
	public static MainActivity launch(JSONObject extras, String uri) throws Exception {
		Intent intent = new Intent(Intent.ACTION_MAIN);
		intent.addCategory(Intent.CATEGORY_LAUNCHER);
		intent.setClassName(RuntimeEnvironment.getApplication(), MainActivity.class.getName());
		if (extras != null) {
			Iterator<String> keys = extras.keys();
			while (keys.hasNext()) {
				String key = keys.next();
				intent.putExtra(key, extras.getString(key));
			}
		}
		if (uri != null) {
			intent.setAction(Intent.ACTION_VIEW);
			intent.setData(Uri.parse(uri));
		}
		shown = null;
		callers.clear();
		// the device's contacts provider
		Robolectric.setupContentProvider(ContactsProvider.class, ContactsContract.AUTHORITY);
		// and its media store
		Robolectric.setupContentProvider(MediaProvider.class, MediaStore.AUTHORITY);
		return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
	}

	private static int fullDisplayHeight;
	/** The activity a line showed last; while it is open it is the top screen. */
	private static Activity shown;

	/** The extra lines a call list may use beside module calls. */
	public static final DoScriptEngine.Host HOST = new DoScriptEngine.Host() {
		@Override
		public boolean run(String command, String rest) throws Exception {
			Activity top = shown != null && !shown.isFinishing() ? shown : DoServiceContainer.getPageViewFactory().getAppContext();
			if ("wait".equals(command)) {
				for (int i = 0; i < 20; i++) {
					ShadowLooper.idleMainLooper();
					Thread.sleep(50);
				}
			} else if ("page".equals(command)) {
				Class<?> page = DoServiceContainer.getPageViewFactory().nextPageActivity();
				shown = Robolectric.buildActivity((Class<Activity>) page).setup().get();
			} else if ("started".equals(command)) {
				ShadowActivity.IntentForResult forResult = Shadows.shadowOf(top).getNextStartedActivityForResult();
				Intent intent = forResult != null ? forResult.intent : Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
				Class<Activity> c = (Class<Activity>) Class.forName(intent.getComponent().getClassName());
				Activity started = Robolectric.buildActivity(c, intent).setup().get();
				if (forResult != null)
					callers.put(started, new Object[] { top, intent });
				shown = started;
			} else if ("click".equals(command)) {
				find(top, rest).performClick();
				ShadowLooper.idleMainLooper();
				settle();
			} else if ("item".equals(command)) {
				String[] idAndPosition = rest.split("\\s+");
				android.widget.AdapterView<?> list = (android.widget.AdapterView<?>) find(top, idAndPosition[0]);
				int position = Integer.parseInt(idAndPosition[1]);
				list.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(470, View.MeasureSpec.EXACTLY));
				list.layout(0, 0, 320, 470);
				list.performItemClick(list.getChildAt(position - list.getFirstVisiblePosition()), position, list.getItemIdAtPosition(position));
				ShadowLooper.idleMainLooper();
				settle();
			} else if ("type".equals(command)) {
				String[] idAndText = rest.split("\\s+", 2);
				((TextView) find(top, idAndText[0])).setText(idAndText.length > 1 ? idAndText[1] : "");
			} else if ("screenshot".equals(command)) {
				View root = screen(top);
				layout(root);
				Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
				root.draw(new android.graphics.Canvas(bitmap));
				FileOutputStream out = new FileOutputStream(rest);
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
				out.close();
			} else if ("result".equals(command)) {
				String[] codeAndData = rest.split("\\s+", 2);
				ShadowActivity.IntentForResult asked = Shadows.shadowOf(top).getNextStartedActivityForResult();
				DoServiceJavascript.print("started " + asked.intent.toUri(0));
				Intent data = new Intent();
				if (codeAndData.length > 1)
					data.setData(Uri.parse(new JSONObject(codeAndData[1]).getString("data")));
				Shadows.shadowOf(top).receiveResult(asked.intent, "ok".equals(codeAndData[0]) ? Activity.RESULT_OK : Activity.RESULT_CANCELED, data);
			} else if ("notifications".equals(command)) {
				NotificationManager manager = (NotificationManager) top.getSystemService(Context.NOTIFICATION_SERVICE);
				for (NotificationChannelGroup group : manager.getNotificationChannelGroups())
					DoServiceJavascript.print("channel group " + group.getId() + " " + group.getName());
				for (NotificationChannel channel : manager.getNotificationChannels())
					DoServiceJavascript.print("channel " + channel.getId() + " " + channel.getName() + " importance=" + channel.getImportance() + " group=" + channel.getGroup());
				for (Notification n : Shadows.shadowOf(manager).getAllNotifications())
					DoServiceJavascript.print("notification " + n.extras.getCharSequence(Notification.EXTRA_TITLE) + " | " + n.extras.getCharSequence(Notification.EXTRA_TEXT));
			} else if ("keyboard".equals(command)) {
				// Robolectric's visible window frame is the display: a keyboard takes its height off the display
				Display display = ShadowDisplay.getDefaultDisplay();
				if (fullDisplayHeight == 0)
					fullDisplayHeight = display.getHeight();
				Shadows.shadowOf(display).setHeight(fullDisplayHeight - Integer.parseInt(rest));
				top.getWindow().getDecorView().getViewTreeObserver().dispatchOnGlobalLayout();
			} else if ("alarm".equals(command)) {
				ShadowAlarmManager alarms = Shadows.shadowOf((AlarmManager) top.getSystemService(Context.ALARM_SERVICE));
				ShadowAlarmManager.ScheduledAlarm next = alarms.peekNextScheduledAlarm();
				DoServiceJavascript.print(next == null ? "alarm none" : "alarm " + next.getTriggerAtMs());
				if (next != null) {
					alarms.fireAlarm(next);
					ShadowLooper.idleMainLooper();
				}
			} else if ("media".equals(command)) {
				// a picture or a video made by hand in the device's media store
				String[] kindAndSpec = rest.split("\\s+", 2);
				JSONObject spec = new JSONObject(kindAndSpec.length > 1 ? kindAndSpec[1] : "{}");
				boolean image = "image".equals(kindAndSpec[0]);
				String name = spec.optString("name", image ? "image.png" : "video.mp4");
				java.io.File file = new java.io.File(android.os.Environment.getExternalStorageDirectory(), spec.optString("bucket", image ? "Camera" : "Movies") + "/" + name);
				file.getParentFile().mkdirs();
				FileOutputStream out = new FileOutputStream(file);
				if (image) {
					Bitmap bitmap = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
					bitmap.eraseColor(android.graphics.Color.parseColor("#" + spec.optString("color", "1E88E5")));
					bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
				} else {
					out.write(new byte[1024]);
				}
				out.close();
				android.content.ContentValues values = new android.content.ContentValues();
				values.put("_data", file.getAbsolutePath());
				values.put("_display_name", name);
				values.put("_size", file.length());
				values.put("mime_type", image ? "image/png" : "video/mp4");
				values.put("duration", spec.optLong("duration", 0));
				Uri uri = top.getContentResolver().insert(image ? MediaStore.Images.Media.EXTERNAL_CONTENT_URI : MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
				DoServiceJavascript.print("media " + uri);
			} else if ("widget".equals(command)) {
				// a home-screen widget of that provider and layout, shown in the top screen
				String[] providerAndLayout = rest.split("\\s+");
				ShadowAppWidgetManager widgets = Shadows.shadowOf(android.appwidget.AppWidgetManager.getInstance(top));
				int layout = top.getResources().getIdentifier(providerAndLayout[1], "layout", top.getPackageName());
				int id = widgets.createWidget((Class<android.appwidget.AppWidgetProvider>) Class.forName(providerAndLayout[0]), layout);
				ShadowLooper.idleMainLooper();
				ViewGroup content = top.findViewById(android.R.id.content);
				content.addView(widgets.getViewFor(id));
				DoServiceJavascript.print("widget " + id);
			} else if ("location".equals(command)) {
				// a fix from the device's GPS (WGS-84)
				String[] latLon = rest.split("[\\s,]+");
				LocationManager manager = (LocationManager) top.getSystemService(Context.LOCATION_SERVICE);
				Shadows.shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
				Location fix = new Location(LocationManager.GPS_PROVIDER);
				fix.setLatitude(Double.parseDouble(latLon[0]));
				fix.setLongitude(Double.parseDouble(latLon[1]));
				fix.setTime(System.currentTimeMillis());
				Shadows.shadowOf(manager).simulateLocation(fix);
				ShadowLooper.idleMainLooper();
			} else if ("tap".equals(command)) {
				// a tap at x,y (pixels; default its centre) in the newest view module's first child, or in the view with that id
				String[] parts = rest.isEmpty() ? new String[0] : rest.split("\\s+");
				layout(screen(top));
				ViewGroup content = top.findViewById(android.R.id.content);
				View target = parts.length % 2 == 1 ? find(top, parts[0]) : content.getChildAt(content.getChildCount() - 1);
				if (parts.length % 2 == 0 && target instanceof ViewGroup && ((ViewGroup) target).getChildCount() > 0)
					target = ((ViewGroup) target).getChildAt(0);
				float x = parts.length >= 2 ? Float.parseFloat(parts[parts.length - 2]) : target.getWidth() / 2f;
				float y = parts.length >= 2 ? Float.parseFloat(parts[parts.length - 1]) : target.getHeight() / 2f;
				long now = android.os.SystemClock.uptimeMillis();
				target.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
				target.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_UP, x, y, 0));
				ShadowLooper.idleMainLooper();
			} else if ("install".equals(command)) {
				PackageInfo info = new PackageInfo();
				info.packageName = rest;
				info.applicationInfo = new ApplicationInfo();
				info.applicationInfo.packageName = rest;
				Shadows.shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
			} else if ("intent".equals(command)) {
				JSONObject spec = new JSONObject(rest);
				Intent intent = new Intent(spec.optString("action", Intent.ACTION_VIEW));
				intent.setClassName(RuntimeEnvironment.getApplication(), spec.getString("component"));
				if (spec.has("data"))
					intent.setData(Uri.parse(spec.getString("data")));
				JSONObject extras = spec.optJSONObject("extras");
				Iterator<String> keys = extras == null ? new JSONObject().keys() : extras.keys();
				while (keys.hasNext()) {
					String key = keys.next();
					Object value = extras.get(key);
					if (value instanceof Boolean)
						intent.putExtra(key, (Boolean) value);
					else
						intent.putExtra(key, String.valueOf(value));
				}
				shown = Robolectric.buildActivity((Class<Activity>) Class.forName(spec.getString("component")), intent).setup().get();
			} else {
				return false;
			}
			return true;
		}
	};

	/** The callers of activities shown by "started" that were started for a result, with their intent. */
	private static final java.util.Map<Activity, Object[]> callers = new java.util.HashMap<Activity, Object[]>();

	/** Hands the result of each finished activity back to its caller, which becomes the top screen again. */
	private static void settle() {
		while (shown != null && shown.isFinishing()) {
			Object[] caller = callers.remove(shown);
			Activity finished = shown;
			shown = caller == null ? null : (Activity) caller[0];
			if (caller != null)
				Shadows.shadowOf(shown).receiveResult((Intent) caller[1], Shadows.shadowOf(finished).getResultCode(), Shadows.shadowOf(finished).getResultIntent());
			ShadowLooper.idleMainLooper();
		}
	}

	/** Lays the screen out (Robolectric leaves added views and dialogs unmeasured). */
	private static void layout(View root) {
		ShadowLooper.idleMainLooper();
		if (root.getWidth() == 0 || root.isLayoutRequested()) {
			android.util.DisplayMetrics metrics = root.getResources().getDisplayMetrics();
			int mode = root.getWidth() == 0 ? View.MeasureSpec.AT_MOST : View.MeasureSpec.EXACTLY;
			root.measure(View.MeasureSpec.makeMeasureSpec(root.getWidth() == 0 ? metrics.widthPixels : root.getWidth(), mode),
					View.MeasureSpec.makeMeasureSpec(root.getHeight() == 0 ? metrics.heightPixels : root.getHeight(), mode));
			root.layout(0, 0, root.getMeasuredWidth(), root.getMeasuredHeight());
		}
	}

	/** The top screen: a showing dialog, else the top activity. */
	private static View screen(Activity top) {
		Dialog dialog = ShadowDialog.getLatestDialog();
		return (dialog != null && dialog.isShowing() ? dialog.getWindow() : top.getWindow()).getDecorView();
	}

	/** A view of the top screen by id name, the app's ids first, then Android's. */
	private static View find(Activity top, String name) {
		int id = top.getResources().getIdentifier(name, "id", top.getPackageName());
		if (id == 0)
			id = top.getResources().getIdentifier(name, "id", "android");
		return screen(top).findViewById(id);
	}

	private static String property(String name) {
		String value = System.getProperty(name);
		return value == null || value.trim().length() == 0 ? null : value.trim();
	}

	@Test
	public void start() throws Exception {
		String extras = property("extras");
		launch(extras == null ? null : new JSONObject(extras), property("uri"));
		String calls = property("calls");
		if (calls != null)
			new DoScriptEngine(HOST).run(new BufferedReader(new FileReader(calls)));
	}
}
