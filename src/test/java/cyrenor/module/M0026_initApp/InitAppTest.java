/*
 * Runs the initThirdSdkComp command through a script on a fresh Robolectric application and checks
 * the notification setup it leaves behind: a "msg_group" channel group holding the "msg_service"
 * and "msg_marketing" channels, with the service channel at high importance.
 */
package cyrenor.module.M0026_initApp;

import static org.junit.Assert.assertEquals;

import com.gartevia.Script;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class InitAppTest {

	@Test
	public void initThirdSdkCompCreatesThePushChannels() throws Exception {
		Script script = Script.start();
		NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
		// A fresh application starts with no channels, so any channel found afterwards was created
		// by the command.
		assertEquals(0, manager.getNotificationChannels().size());
		script.run("M0026_initApp.initThirdSdkComp {}");
		assertEquals("msg_group", manager.getNotificationChannelGroups().get(0).getId());
		NotificationChannel service = manager.getNotificationChannel("msg_service");
		NotificationChannel marketing = manager.getNotificationChannel("msg_marketing");
		assertEquals("msg_group", service.getGroup());
		assertEquals("msg_group", marketing.getGroup());
		assertEquals(NotificationManager.IMPORTANCE_HIGH, service.getImportance());
	}
}
