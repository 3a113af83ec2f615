/*
 * Tests two UI modules created with the "ui" command on an open page. M0026_borderView must report
 * its border and the text of its script file. M0026_webView is checked through the shadow of the
 * WebView it wraps, covering loading, back/forward history, loadString, cookies, and headers sent
 * on reload.
 */
package cyrenor.module.M0026_webView;

import static org.junit.Assert.assertEquals;

import com.gartevia.Script;

import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowWebView;

import cyrenor.module.M0026_webView.implement.M0026_webView_View;

import core.DoServiceContainer;

@RunWith(RobolectricTestRunner.class)
public class ViewModulesTest {

	@Test
	public void borderViewGivesItsBorderAndDefaultScript() throws Exception {
		Script script = Script.start();
		script.run("page");
		script.run("ui M0026_borderView {\"border\":\"FF0000FF,4,8\",\"scriptFile\":\"source://app.js\"}");
		String out = script.last("M0026_borderView.getView {}");
		// getView outputs a fixed prefix followed by a JSON object, so the prefix is cut off
		// before parsing.
		JSONObject view = new JSONObject(out.substring("result M0026_borderView.getView ".length()));
		assertEquals("FF0000FF,4,8", view.getString("border"));
		assertEquals("// 应用入口脚本\n", view.getString("script"));
	}

	/**
	 * The newest child of the page's content frame must be the web view module, or the cast fails;
	 * its first child is the WebView that gets shadowed.
	 */
	private static ShadowWebView web() {
		ViewGroup content = DoServiceContainer.getPageViewFactory().getAppContext().findViewById(android.R.id.content);
		M0026_webView_View view = (M0026_webView_View) content.getChildAt(content.getChildCount() - 1);
		return Shadows.shadowOf((WebView) view.getChildAt(0));
	}

	@Test
	public void webViewLoadsNavigatesAndSendsCookiesAndHeaders() throws Exception {
		Script script = Script.start();
		script.run("page");
		script.run("ui M0026_webView {\"url\":\"https://example.test/a\"}");
		assertEquals("https://example.test/a", web().getLastLoadedUrl());
		// Before any history entries are pushed into the shadow, canBack is false.
		assertEquals("result M0026_webView.canBack false", script.last("M0026_webView.canBack {}"));
		// two pages in the browser's history: back, then forward again
		web().pushEntryToHistory("https://example.test/a");
		web().pushEntryToHistory("https://example.test/b");
		assertEquals("result M0026_webView.canBack true", script.last("M0026_webView.canBack {}"));
		script.run("M0026_webView.back {}");
		assertEquals("result M0026_webView.canForward true", script.last("M0026_webView.canForward {}"));
		script.run("M0026_webView.forward {}");
		assertEquals("result M0026_webView.canForward false", script.last("M0026_webView.canForward {}"));

		script.run("M0026_webView.loadString {\"text\":\"<p>hi</p>\"}");
		assertEquals("true", Script.await("callback M0026_webView.loadString"));
		// loadString goes through loadDataWithBaseURL, which the shadow records.
		assertEquals("<p>hi</p>", web().getLastLoadDataWithBaseURL().data);

		script.run("M0026_webView.setCookie {\"url\":\"https://example.test\",\"value\":\"sid=42\"}");
		assertEquals("sid=42", CookieManager.getInstance().getCookie("https://example.test"));

		script.run("M0026_webView.setRequestHeader {\"header\":{\"X-Token\":\"t1\"}}");
		script.run("M0026_webView.reloadRequest {}");
		// Headers set earlier are sent with the reload as additional HTTP headers.
		assertEquals("t1", web().getLastAdditionalHttpHeaders().get("X-Token"));
	}
}
