/*
 * Checks two device-facing commands: the brand-based phone type, and which settings screen
 * openSysSetting starts, recorded by the shadow application.
 */
package cyrenor.module.M0026_external;

import static org.junit.Assert.assertEquals;

import com.gartevia.Script;

import android.content.Intent;
import android.os.Build;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class ExternalTest {

	@Test
	public void phoneTypeFollowsTheBrand() throws Exception {
		Script script = Script.start();
		// BRAND and MANUFACTURER are static final fields, so reflection is needed to set them.
		// Both are set so the result holds whichever field the module reads.
		ReflectionHelpers.setStaticField(Build.class, "BRAND", "Xiaomi");
		ReflectionHelpers.setStaticField(Build.class, "MANUFACTURER", "Xiaomi");
		assertEquals("result M0026_external.getPhoneType \"xiaomi\"", script.last("M0026_external.getPhoneType {}"));
		ReflectionHelpers.setStaticField(Build.class, "BRAND", "nokia");
		ReflectionHelpers.setStaticField(Build.class, "MANUFACTURER", "nokia");
		// A recognised brand comes back lowercased, and an unrecognised one comes back as "other".
		assertEquals("result M0026_external.getPhoneType \"other\"", script.last("M0026_external.getPhoneType {}"));
	}

	@Test
	public void openSysSettingStartsTheSettingsScreen() throws Exception {
		Script script = Script.start();
		// Type 1 starts the app's own details screen, whose data is "package:" plus the app
		// package name.
		assertEquals("result M0026_external.openSysSetting true", script.last("M0026_external.openSysSetting {\"type\":1}"));
		Intent started = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals("package:dordenia.cn", started.getDataString());
		// With no type, the general settings action is started instead.
		script.last("M0026_external.openSysSetting {}");
		assertEquals("android.settings.SETTINGS", Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getAction());
	}
}
