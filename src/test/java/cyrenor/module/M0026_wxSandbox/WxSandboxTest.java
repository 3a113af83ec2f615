/*
 * Tests the sandbox payment module. The installed check follows whether the sandbox package is
 * known to the package manager. pay starts an activity in that package, passing the operation type
 * and JSON params. The answer comes back by starting CyCompActivity, done here with the "intent"
 * command; it resolves the pending pay callback and, with back set, starts the app again carrying
 * the response as payReqData. A request of another type arriving the same way fires an onReq
 * event.
 */
package cyrenor.module.M0026_wxSandbox;

import static org.junit.Assert.assertEquals;

import com.gartevia.Script;

import android.content.Intent;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class WxSandboxTest {

	@Test
	public void installedCheckFollowsThePackageManager() throws Exception {
		Script script = Script.start();
		assertEquals("result M0026_wxSandbox.isWxSandboxInstalled false", script.last("M0026_wxSandbox.isWxSandboxInstalled {}"));
		// Adding the package flips the check from false to true.
		script.run("install com.wx.sandbox");
		assertEquals("result M0026_wxSandbox.isWxSandboxInstalled true", script.last("M0026_wxSandbox.isWxSandboxInstalled {}"));
	}

	@Test
	public void payResponseThroughCyCompActivityCallsBack() throws Exception {
		Script script = Script.start();
		script.run("M0026_wxSandbox.pay {\"orderId\":\"42\"}");
		Intent sent = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals("com.wx.sandbox", sent.getComponent().getPackageName());
		assertEquals("pay", sent.getStringExtra("operType"));
		assertEquals("42", new JSONObject(sent.getStringExtra("params")).getString("orderId"));

		// params is a JSON string inside the JSON extras, so its quotes are escaped once for JSON
		// and again for Java.
		script.run("intent {\"component\":\"cyrenor.module.M0026_wxSandbox.implement.CyCompActivity\",\"extras\":{\"operType\":\"resp\",\"params\":\"{\\\"code\\\":0}\",\"back\":true}}");
		assertEquals("{\"code\":0}", Script.await("callback M0026_wxSandbox.pay"));
		// back=true wakes the app up with the response
		assertEquals("{\"code\":0}", Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getStringExtra("payReqData"));
	}

	@Test
	public void responseWithNoPendingPayStillWakesTheApp() throws Exception {
		Script script = Script.start();
		// With no pay pending there is no callback to resolve, yet the app is still started with
		// the response.
		script.run("intent {\"component\":\"cyrenor.module.M0026_wxSandbox.implement.CyCompActivity\",\"extras\":{\"operType\":\"resp\",\"params\":\"{\\\"code\\\":0}\",\"back\":true}}");
		assertEquals("{\"code\":0}", Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getStringExtra("payReqData"));
	}

	@Test
	public void payRequestFromAnotherAppFiresOnReq() throws Exception {
		Script script = Script.start();
		script.run("intent {\"component\":\"cyrenor.module.M0026_wxSandbox.implement.CyCompActivity\",\"extras\":{\"operType\":\"sign\",\"params\":\"{\\\"a\\\":1}\",\"packageName\":\"other.app\"}}");
		// The event data holds params as parsed JSON, not as the string that was sent.
		JSONObject req = new JSONObject(Script.await("event M0026_wxSandbox.onReq"));
		assertEquals("sign", req.getString("type"));
		assertEquals("other.app", req.getString("packageName"));
		assertEquals(1, req.getJSONObject("params").getInt("a"));
	}
}
