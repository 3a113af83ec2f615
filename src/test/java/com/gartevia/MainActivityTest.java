package com.gartevia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import core.DoServiceContainer;
import doscriptenginejavascript.DoServiceJavascript;

import java.io.File;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Robolectric supplies the Android runtime, so the app can start without a device.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	/** The JSON of the first printed event with that name. */
	static JSONObject event(String name) throws Exception {
		// Printed events have the form "event <name> <json>"; the name is matched with its
		// trailing space, so do_Global.launch cannot match a longer name that starts with it, and
		// everything after that prefix is parsed as JSON.
		for (String line : DoServiceJavascript.printed)
			if (line.startsWith("event " + name + " "))
				return new JSONObject(line.substring(("event " + name + " ").length()));
		// The failure message lists everything printed, which shows which events did fire.
		throw new AssertionError("no event " + name + " in " + DoServiceJavascript.printed);
	}

	@Test
	public void launchFiresLaunchAndLoaded() throws Exception {
		// With no extras and no URI, the launch event carries only an empty data object, as the
		// last assertion checks.
		AppStart.launch(null, null);
		JSONObject loaded = event("do_App.loaded");
		assertTrue(loaded.has("storageState"));
		// Only that time is positive is checked, not its unit.
		assertTrue(loaded.getLong("time") > 0);
		assertEquals("{\"data\":{}}", event("do_Global.launch").toString());
	}

	@Test
	public void launchTypeFollowsTheExtras() throws Exception {
		// The cases run in order of precedence: pushData wins when both keys are present, then
		// locaLNotificationData alone, then a __TYPE key that names the type, and with none of
		// these the type is other.
		AppStart.launch(new JSONObject("{\"pushData\":\"p1\",\"locaLNotificationData\":\"l1\"}"), null);
		assertEquals("notification", event("do_Global.launch").getString("type"));
		assertEquals("p1", event("do_Global.launch").getString("data"));

		AppStart.launch(new JSONObject("{\"locaLNotificationData\":\"l1\"}"), null);
		assertEquals("locaLNotification", event("do_Global.launch").getString("type"));
		assertEquals("l1", event("do_Global.launch").getString("data"));

		AppStart.launch(new JSONObject("{\"__TYPE\":\"widget\",\"a\":\"1\"}"), null);
		assertEquals("widget", event("do_Global.launch").getString("type"));
		// The data is the extras without __TYPE, so {__TYPE:widget, a:1} gives {a:1}.
		assertEquals("{\"a\":\"1\"}", event("do_Global.launch").getJSONObject("data").toString());

		AppStart.launch(new JSONObject("{\"a\":\"1\"}"), null);
		assertEquals("other", event("do_Global.launch").getString("type"));
	}

	@Test
	public void dataUriGivesQueryPairsAndTypeOther() throws Exception {
		// A data URI wins over the extras: __TYPE widget is ignored, the type is other, and the
		// data is the URI's query pairs, so ?id=7 gives {id:"7"}.
		AppStart.launch(new JSONObject("{\"__TYPE\":\"widget\"}"), "dordenia://open?id=7");
		JSONObject launch = event("do_Global.launch");
		assertEquals("other", launch.getString("type"));
		assertEquals("7", launch.getJSONObject("data").getString("id"));
	}

	@Test
	public void fileSystemsMapTheSchemes() throws Exception {
		AppStart.launch(null, null);
		String appId = DoServiceContainer.getApp().getAppID();
		String dataRoot = DoServiceContainer.getGlobal().getDataRootPath() + "/" + appId;
		assertEquals(dataRoot + "/a/b.txt", DoServiceContainer.getDataFS().getFileFullPathByName("data://a/b.txt"));
		assertEquals("do_assets://deviceone/" + appId + "/x.js", DoServiceContainer.getInitDataFS().getFileFullPathByName("initdata://x.js"));

		// source:// takes the mapping folder's copy first, then the app's own
		assertEquals("do_assets://deviceone/" + appId + "/app.js", DoServiceContainer.getSourceFS().getFileFullPathByName("source://app.js"));
		File mapped = new File(DoServiceContainer.getGlobal().getMappingSourceRootPath() + "/" + appId, "app.js");
		mapped.getParentFile().mkdirs();
		mapped.createNewFile();
		assertEquals(mapped.getAbsolutePath(), DoServiceContainer.getSourceFS().getFileFullPathByName("source://app.js"));
		assertTrue(DoServiceContainer.getSourceFS().getSourceByFileName("source://app.js") != null);

		// Each of these names tries to leave its root through .. or ~; resolving must throw, and a
		// returned path fails the test.
		try {
			DoServiceContainer.getDataFS().getFileFullPathByName("data://../x");
			fail("data:// with .. was accepted");
		} catch (Exception expected) {
		}
		try {
			DoServiceContainer.getSourceFS().getFileFullPathByName("source://~/x");
			fail("source:// with ~ was accepted");
		} catch (Exception expected) {
		}
		try {
			// a/../../b is rejected even though its first segment stays inside the root.
			DoServiceContainer.getInitDataFS().getFileFullPathByName("initdata://a/../../b");
			fail("initdata:// with .. was accepted");
		} catch (Exception expected) {
		}
	}
}
