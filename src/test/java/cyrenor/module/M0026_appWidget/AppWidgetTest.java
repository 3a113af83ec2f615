/*
 * Drives the app-widget module through Script commands under Robolectric and checks what it leaves
 * on the platform. It looks at the records in the "tfAppWidgetData" SharedPreferences, the
 * repeating refresh alarm, the grid's click template broadcast, and the texts and visibility of
 * the rendered widget views. Each test begins with Script.start. script.run issues a command,
 * Script.await blocks for the named callback or event, and script.last returns the command's reply
 * text.
 */
package cyrenor.module.M0026_appWidget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.gartevia.Script;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.TextView;

import cyrenor.module.M0026_appWidget.implement.TfAppWidgetProvider;

import java.util.Calendar;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlarmManager;

@RunWith(RobolectricTestRunner.class)
public class AppWidgetTest {

	/**
	 * Opens the preferences file the module writes, where each key is a task id and each value is
	 * a JSON string. The assertions therefore read stored records directly instead of going
	 * through the module.
	 */
	private static SharedPreferences records() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("tfAppWidgetData", Context.MODE_PRIVATE);
	}

	@Test
	public void addUpdateDeleteAndRefresh() throws Exception {
		Script script = Script.start();
		// A type 1 task with an end value is accepted, and its callback reports result true.
		script.run("M0026_appWidget.add {\"id\":\"t1\",\"type\":1,\"title\":\"写周报\",\"end\":\"100\"}");
		assertEquals("{\"result\":true}", Script.await("callback M0026_appWidget.add"));
		// Its callback is not awaited. The record only matters later, as the one left behind when
		// a delete lists "t1" alone.
		script.run("M0026_appWidget.add {\"id\":\"t2\",\"type\":3,\"title\":\"纪念日\",\"calendartype\":\"1\"}");
		assertEquals("写周报", new JSONObject(records().getString("t1", "")).getString("title"));
		// An update finds the record by id and replaces its stored title.
		script.run("M0026_appWidget.update {\"id\":\"t1\",\"type\":1,\"title\":\"交周报\"}");
		assertEquals("{\"result\":true}", Script.await("callback M0026_appWidget.update"));
		assertEquals("交周报", new JSONObject(records().getString("t1", "")).getString("title"));
		// An add that carries no id is rejected with result false.
		script.run("M0026_appWidget.add {\"type\":1}");
		assertEquals("{\"result\":false}", Script.await("callback M0026_appWidget.add"));

		script.run("M0026_appWidget.delete {\"ids\":[\"t1\"]}");
		assertEquals("{\"result\":true}", Script.await("callback M0026_appWidget.delete"));
		assertFalse(records().contains("t1"));
		assertTrue(records().contains("t2"));
		// A delete with no ids list empties the whole preferences file, not only the listed
		// records.
		script.run("M0026_appWidget.delete {}");
		Script.await("callback M0026_appWidget.delete");
		assertTrue(records().getAll().isEmpty());

		// A refresh schedules a repeating alarm. Its interval is 30 × 60 × 1000 = 1,800,000 ms,
		// which is thirty minutes.
		script.run("M0026_appWidget.refresh {}");
		assertEquals("{\"result\":true}", Script.await("callback M0026_appWidget.refresh"));
		ShadowAlarmManager alarms = Shadows.shadowOf((AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE));
		assertEquals(30 * 60 * 1000L, alarms.peekNextScheduledAlarm().getIntervalMs());
	}

	@Test
	public void tappedGridItemReportsItsTask() throws Exception {
		Script script = Script.start();
		script.run("page");
		script.run("widget " + TfAppWidgetProvider.class.getName() + " widget");
		Context context = RuntimeEnvironment.getApplication();
		Intent template = new Intent("dordenia.tf.widget.COLLECTION_VIEW_ACTION").setComponent(new ComponentName(context, TfAppWidgetProvider.class));
		PendingIntent pending = PendingIntent.getBroadcast(context, 0, template, PendingIntent.FLAG_NO_CREATE | PendingIntent.FLAG_MUTABLE);
		assertNotNull("the grid's click template takes the items' fill-in extras", pending);
		pending.send(context, 0, new Intent().putExtra("COLLECTION_VIEW_EXTRA_ID", "t1").putExtra("COLLECTION_VIEW_EXTRA_TYPE", 2));
		// The tapped item's extras come back inside a lookInfo event, with outer type 1 and data
		// echoing id "t1" and type 2.
		assertEquals("{\"type\":1,\"data\":{\"id\":\"t1\",\"type\":2}}", Script.await("event M0026_appWidget.lookInfo"));
	}

	private static String text(int widget, String idName) {
		// The shadow AppWidgetManager renders the widget's RemoteViews into a real View. The id
		// name is then resolved against the package's resources, because the test holds no R
		// constants for the layout.
		View view = Shadows.shadowOf(AppWidgetManager.getInstance(RuntimeEnvironment.getApplication())).getViewFor(widget);
		int id = view.getResources().getIdentifier(idName, "id", "dordenia.cn");
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	private static boolean visible(int widget, String idName) {
		View view = Shadows.shadowOf(AppWidgetManager.getInstance(RuntimeEnvironment.getApplication())).getViewFor(widget);
		// Only View.VISIBLE counts, so both INVISIBLE and GONE give false.
		return view.findViewById(view.getResources().getIdentifier(idName, "id", "dordenia.cn")).getVisibility() == View.VISIBLE;
	}

	@Test
	public void widgetShowsTheDayMovesWithAuthAndFiresEvents() throws Exception {
		Script script = Script.start();
		script.run("page");
		// The widget command replies "widget <id>", and stripping the prefix leaves the app widget
		// id used by text() and visible().
		int widget = Integer.parseInt(script.last("widget " + TfAppWidgetProvider.class.getName() + " widget").substring("widget ".length()));
		Calendar day = Calendar.getInstance();
		// Calendar months start at 0, hence the +1. For February 10 this expected text is "2月10日".
		assertEquals((day.get(Calendar.MONTH) + 1) + "月" + day.get(Calendar.DAY_OF_MONTH) + "日", text(widget, "gregtime_tv"));

		// without the function authorisation, the next day shows the VIP offer
		script.run("click next_layout");
		assertTrue(visible(widget, "vip_layout"));
		script.run("click open_vip_btn");
		assertEquals("{\"type\":2,\"data\":{}}", Script.await("event M0026_appWidget.openVip"));

		// Once authorisation is on, next moves the shown day forward by one, and the local
		// calendar is moved the same way to match.
		script.run("M0026_appWidget.setWidgetFuncAuthStatus {\"status\":true}");
		script.run("click next_layout");
		day.add(Calendar.DATE, 1);
		assertEquals((day.get(Calendar.MONTH) + 1) + "月" + day.get(Calendar.DAY_OF_MONTH) + "日", text(widget, "gregtime_tv"));
		script.run("click prev_layout");
		script.run("click prev_layout");
		// Two prev clicks from tomorrow land on yesterday, a net −2 from the day already advanced.
		day.add(Calendar.DATE, -2);
		assertEquals((day.get(Calendar.MONTH) + 1) + "月" + day.get(Calendar.DAY_OF_MONTH) + "日", text(widget, "gregtime_tv"));

		script.run("click addtask_layout");
		// The add-task tap fires an addInfo event with outer type 0, data type 1 and an empty id.
		assertEquals("{\"type\":0,\"data\":{\"type\":1,\"id\":\"\"}}", Script.await("event M0026_appWidget.addInfo"));
	}
}
