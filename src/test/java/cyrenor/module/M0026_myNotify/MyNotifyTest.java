/*
 * Tests the reminder module through script commands. addNotify schedules an alarm, and the "alarm"
 * command fires it. The tests then read the posted notification, the activity started for it, and
 * the alarm and notification shadows. removeNotify must clear both the alarms and the
 * notifications, and the again-remind flag must round-trip through its setter and getter.
 */
package cyrenor.module.M0026_myNotify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.gartevia.Script;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlarmManager;

@RunWith(RobolectricTestRunner.class)
public class MyNotifyTest {

	/**
	 * Shadow of the application's AlarmManager, fetched fresh each time to see what is scheduled
	 * at that moment.
	 */
	private static ShadowAlarmManager alarms() {
		return Shadows.shadowOf((AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE));
	}

	private static NotificationManager notifications() {
		return (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
	}

	@Test
	public void addedReminderFiresPostsAndOpensTheScreen() throws Exception {
		Script script = Script.start();
		// One scheduled alarm per added reminder. With isShow true, firing it both posts
		// notification 7 and starts NotifyActivity carrying the same notifyId.
		assertEquals("result M0026_myNotify.addNotify true", script.last("M0026_myNotify.addNotify {\"notifyId\":7,\"contentTitle\":\"开会\",\"contentText\":\"3楼\",\"extra\":{\"isShow\":true,\"dataid\":\"1\",\"dataType\":0}}"));
		assertEquals(1, alarms().getScheduledAlarms().size());
		script.run("alarm");
		Notification posted = Shadows.shadowOf(notifications()).getNotification(7);
		assertEquals("开会", posted.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
		// a notification without its own ringtone still goes to a channel
		assertNotNull(posted.getChannelId());
		assertNotNull(notifications().getNotificationChannel(posted.getChannelId()));
		Intent screen = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals("cyrenor.module.M0026_myNotify.implement.NotifyActivity", screen.getComponent().getClassName());
		assertEquals(7, screen.getIntExtra("notifyId", 0));
	}

	@Test
	public void removeCancelsTheAlarmAndTheNotification() throws Exception {
		Script script = Script.start();
		// Two reminders are added, but only one posted notification is expected after the alarm
		// command. Removing ids 3 and 4 in a single call must then leave no scheduled alarm and no
		// notification.
		script.run("M0026_myNotify.addNotify {\"notifyId\":3,\"contentTitle\":\"a\",\"extra\":{\"isShow\":false}}");
		script.run("M0026_myNotify.addNotify {\"notifyId\":4,\"contentTitle\":\"b\",\"extra\":{\"isShow\":false}}");
		script.run("alarm");
		assertEquals(1, Shadows.shadowOf(notifications()).size());
		script.run("M0026_myNotify.removeNotify {\"ids\":[3,4]}");
		assertNull(alarms().peekNextScheduledAlarm());
		assertEquals(0, Shadows.shadowOf(notifications()).size());
	}

	@Test
	public void againRemindFlagRoundTrip() throws Exception {
		Script script = Script.start();
		// The flag reads true before anything has set it.
		assertEquals("result M0026_myNotify.getIsAgainRemind true", script.last("M0026_myNotify.getIsAgainRemind {}"));
		script.run("M0026_myNotify.setIsAgainRemind {\"isAgainRemind\":false}");
		assertEquals("result M0026_myNotify.getIsAgainRemind false", script.last("M0026_myNotify.getIsAgainRemind {}"));
	}
}
