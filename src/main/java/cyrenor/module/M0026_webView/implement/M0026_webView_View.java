package cyrenor.module.M0026_webView.implement;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Build;
import android.view.Gravity;
import android.view.WindowInsets;
import android.webkit.CookieManager;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import core.DoServiceContainer;
import core.helper.DoIOHelper;
import core.helper.DoJsonHelper;
import core.helper.DoUIModuleHelper;
import core.interfaces.DoIScriptEngine;
import core.interfaces.DoIUIModuleView;
import core.object.DoInvokeResult;
import core.object.DoUIModule;

import cyrenor.module.M0026_webView.define.M0026_webView_IMethod;
import cyrenor.module.M0026_webView.define.M0026_webView_MAbstract;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

/**
 * 网页视图：Android的WebView加上页面加载进度条；url属性为要加载的页面
 */
public class M0026_webView_View extends FrameLayout implements DoIUIModuleView, M0026_webView_IMethod {

    private M0026_webView_MAbstract model;
    private final WebView webView;
    private final ProgressBar progressBar;
    private final Map<String, String> requestHeaders = new HashMap<String, String>();//setRequestHeader设置的请求头

    public M0026_webView_View(Context context) {
        super(context);
        webView = new WebView(context);
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // another app.
        webView.setWebViewClient(new WebViewClient());
        addView(webView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        // Height 6 is in pixels; top gravity makes the bar overlay the page rather than push it
        // down.
        addView(progressBar, new LayoutParams(LayoutParams.MATCH_PARENT, 6, Gravity.TOP));
        webView.setWebChromeClient(new android.webkit.WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                progressBar.setProgress(newProgress);
                // The bar hides once progress reaches 100 and shows again when a new load reports
                // a lower value.
                progressBar.setVisibility(newProgress >= 100 ? GONE : VISIBLE);
            }
        });
    }

    @Override
    public void loadView(DoUIModule _doUIModule) throws Exception {
        // Must run before any url change or method that uses the model, which is null until then.
        model = (M0026_webView_MAbstract) _doUIModule;
    }

    /**
     * http(s)地址直接加载，其他地址按当前App解析为本地文件
     */
    private void loadUrl(String url) throws Exception {
        // Null or empty urls are ignored.
        if (url == null || url.length() == 0)
            return;
        if (DoIOHelper.getHttpUrlPath(url) == null && !url.startsWith("file:") && !url.startsWith("about:"))
            url = "file://" + DoIOHelper.getLocalFileFullPath(model.getCurrentPage().getCurrentApp(), url);
        // The header map is read at call time, so headers set afterwards apply only to later
        // loads.
        webView.loadUrl(url, requestHeaders);
    }

    @Override
    public boolean onPropertiesChanging(Map<String, String> _changedValues) {
        // Every property change is accepted without checking.
        return true;
    }

    @Override
    public void onPropertiesChanged(Map<String, String> _changedValues) {
        // Base view properties are applied first; a url load error is logged rather than thrown,
        // so the property update still completes.
        DoUIModuleHelper.handleBasicViewProperChanged(model, _changedValues);
        if (_changedValues.containsKey("url")) {
            try {
                loadUrl(_changedValues.get("url"));
            } catch (Exception e) {
                DoServiceContainer.getLogEngine().writeError("M0026_webView url \n\t", e);
            }
        }
    }

    /**
     * Dispatches by exact name; unknown names return false.
     */
    @Override
    public boolean invokeSyncMethod(String _methodName, JSONObject _dictParas, DoIScriptEngine _scriptEngine, DoInvokeResult _invokeResult) throws Exception {
        if ("back".equals(_methodName)) { back(_dictParas, _scriptEngine, _invokeResult); return true; }
        if ("forward".equals(_methodName)) { forward(_dictParas, _scriptEngine, _invokeResult); return true; }
        if ("canBack".equals(_methodName)) { canBack(_dictParas, _scriptEngine, _invokeResult); return true; }
        if ("canForward".equals(_methodName)) { canForward(_dictParas, _scriptEngine, _invokeResult); return true; }
        if ("reload".equals(_methodName)) { reload(_dictParas, _scriptEngine, _invokeResult); return true; }
        if ("stop".equals(_methodName)) { stop(_dictParas, _scriptEngine, _invokeResult); return true; }
        if ("getContentSize".equals(_methodName)) { getContentSize(_dictParas, _scriptEngine, _invokeResult); return true; }
        if ("getStatusBarHeight".equals(_methodName)) { getStatusBarHeight(_dictParas, _scriptEngine, _invokeResult); return true; }
        if ("getBtmSafeAreaHeight".equals(_methodName)) { getBtmSafeAreaHeight(_dictParas, _scriptEngine, _invokeResult); return true; }
        if ("setCookie".equals(_methodName)) { setCookie(_dictParas, _scriptEngine, _invokeResult); return true; }
        if ("setRequestHeader".equals(_methodName)) { setRequestHeader(_dictParas, _scriptEngine, _invokeResult); return true; }
        if ("reloadRequest".equals(_methodName)) { reloadRequest(_dictParas, _scriptEngine, _invokeResult); return true; }
        if ("allowUniversalAccessFromFileURLs".equals(_methodName)) { allowUniversalAccessFromFileURLs(_dictParas, _scriptEngine, _invokeResult); return true; }
        if ("setDefaultEncodingURL".equals(_methodName)) { setDefaultEncodingURL(_dictParas, _scriptEngine, _invokeResult); return true; }
        if ("setLoadingProgressColor".equals(_methodName)) { setLoadingProgressColor(_dictParas, _scriptEngine, _invokeResult); return true; }
        if ("rebound".equals(_methodName)) { rebound(_dictParas, _scriptEngine, _invokeResult); return true; }
        if ("setScreenProps".equals(_methodName)) { setScreenProps(_dictParas, _scriptEngine, _invokeResult); return true; }
        return false;
    }

    /**
     * Only eval and loadString are asynchronous; any other name returns false.
     */
    @Override
    public boolean invokeAsyncMethod(String _methodName, JSONObject _dictParas, DoIScriptEngine _scriptEngine, String _callbackFuncName) throws Exception {
        if ("eval".equals(_methodName)) { eval(_dictParas, _scriptEngine, _callbackFuncName); return true; }
        if ("loadString".equals(_methodName)) { loadString(_dictParas, _scriptEngine, _callbackFuncName); return true; }
        return false;
    }

    @Override
    public void back(JSONObject _params, DoIScriptEngine _scriptEngine, DoInvokeResult _invokeResult) throws Exception {
        // Does nothing when there is no history to go back to.
        if (webView.canGoBack())
            webView.goBack();
    }

    @Override
    public void forward(JSONObject _params, DoIScriptEngine _scriptEngine, DoInvokeResult _invokeResult) throws Exception {
        if (webView.canGoForward())
            webView.goForward();
    }

    @Override
    public void canBack(JSONObject _params, DoIScriptEngine _scriptEngine, DoInvokeResult _invokeResult) throws Exception {
        _invokeResult.setResultBoolean(webView.canGoBack());
    }

    @Override
    public void canForward(JSONObject _params, DoIScriptEngine _scriptEngine, DoInvokeResult _invokeResult) throws Exception {
        _invokeResult.setResultBoolean(webView.canGoForward());
    }

    @Override
    public void reload(JSONObject _params, DoIScriptEngine _scriptEngine, DoInvokeResult _invokeResult) throws Exception {
        webView.reload();
    }

    @Override
    public void stop(JSONObject _params, DoIScriptEngine _scriptEngine, DoInvokeResult _invokeResult) throws Exception {
        webView.stopLoading();
    }

    /**
     * 执行JS代码（code），回调其结果（JSON文本）
     */
    @Override
    public void eval(JSONObject _params, final DoIScriptEngine _scriptEngine, final String _callbackFuncName) throws Exception {
        // The value passed back is the JSON encoding of the script's result, so a string result
        // arrives quoted and undefined arrives as null.
        webView.evaluateJavascript(DoJsonHelper.getString(_params, "code", ""), new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String value) {
                DoInvokeResult _invokeResult = new DoInvokeResult(model.getUniqueKey());
                _invokeResult.setResultText(value);
                _scriptEngine.callback(_callbackFuncName, _invokeResult);
            }
        });
    }

    /**
     * 加载HTML文本（text），页面基础地址为url（可选）；加载后回调true
     */
    @Override
    public void loadString(JSONObject _params, DoIScriptEngine _scriptEngine, String _callbackFuncName) throws Exception {
        // A missing url gives a null base URL.
        String baseUrl = DoJsonHelper.getString(_params, "url", null);
        webView.loadDataWithBaseURL(baseUrl, DoJsonHelper.getString(_params, "text", ""), "text/html", "utf-8", null);
        DoInvokeResult _invokeResult = new DoInvokeResult(model.getUniqueKey());
        _invokeResult.setResultBoolean(true);
        // true is reported as soon as loading starts, not when the page finishes, because
        // loadDataWithBaseURL returns before the page loads.
        _scriptEngine.callback(_callbackFuncName, _invokeResult);
    }

    /**
     * 页面内容的宽高（像素）
     */
    @Override
    public void getContentSize(JSONObject _params, DoIScriptEngine _scriptEngine, DoInvokeResult _invokeResult) throws Exception {
        JSONObject node = new JSONObject();
        node.put("width", webView.getWidth());
        // Width is the view's own width in pixels; content height is in CSS pixels, so it is
        // scaled by density. Example: a content height of 1000 at density 3 gives 3000.
        node.put("height", (int) (webView.getContentHeight() * getResources().getDisplayMetrics().density));
        _invokeResult.setResultNode(node);
    }

    @Override
    public void getStatusBarHeight(JSONObject _params, DoIScriptEngine _scriptEngine, DoInvokeResult _invokeResult) throws Exception {
        // Delegates to the container's bar-height helper for the current activity.
        _invokeResult.setResultInteger(DoServiceContainer.getBarHeight(DoServiceContainer.getPageViewFactory().getAppContext()));
    }

    /**
     * 底部安全区（导航栏、刘海等）的高度
     */
    @Override
    public void getBtmSafeAreaHeight(JSONObject _params, DoIScriptEngine _scriptEngine, DoInvokeResult _invokeResult) throws Exception {
        // getRootWindowInsets is null while the view is not attached; in that case 0 is returned.
        WindowInsets insets = getRootWindowInsets();
        int bottom = 0;
        if (insets != null)
            bottom = Build.VERSION.SDK_INT >= 30 ? insets.getInsets(WindowInsets.Type.systemBars() | WindowInsets.Type.displayCutout()).bottom : insets.getSystemWindowInsetBottom();
        _invokeResult.setResultInteger(bottom);
    }

    /**
     * 设置url的cookie（value如 "name=value; path=/"）
     */
    @Override
    public void setCookie(JSONObject _params, DoIScriptEngine _scriptEngine, DoInvokeResult _invokeResult) throws Exception {
        CookieManager cookieManager = CookieManager.getInstance();
        // Cookies are enabled app-wide before setting, and flush writes them to storage at once.
        cookieManager.setAcceptCookie(true);
        cookieManager.setCookie(DoJsonHelper.getString(_params, "url", ""), DoJsonHelper.getString(_params, "value", ""));
        cookieManager.flush();
    }

    /**
     * 之后加载页面时带上的请求头：header为{名称:值}
     */
    @Override
    public void setRequestHeader(JSONObject _params, DoIScriptEngine _scriptEngine, DoInvokeResult _invokeResult) throws Exception {
        JSONObject header = DoJsonHelper.getJSONObject(_params, "header");
        // A missing header object iterates an empty key set, so a null header is never read.
        // Existing names are overwritten, and this class never removes entries.
        Iterator<String> keys = header == null ? new JSONObject().keys() : header.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            requestHeaders.put(key, header.getString(key));
        }
    }

    /**
     * 带请求头重新加载当前页面（没有当前页面时加载url属性）
     */
    @Override
    public void reloadRequest(JSONObject _params, DoIScriptEngine _scriptEngine, DoInvokeResult _invokeResult) throws Exception {
        // getUrl is null before anything has loaded, hence the fallback to the url property
        // through loadUrl.
        String current = webView.getUrl();
        if (current != null)
            webView.loadUrl(current, requestHeaders);
        else
            loadUrl(model.getProperty("url").getValue());
    }

    @Override
    public void allowUniversalAccessFromFileURLs(JSONObject _params, DoIScriptEngine _scriptEngine, DoInvokeResult _invokeResult) throws Exception {
        webView.getSettings().setAllowUniversalAccessFromFileURLs(DoJsonHelper.getBoolean(_params, "value", true));
    }

    /**
     * 页面默认文字编码（encoding，默认utf-8）
     */
    @Override
    public void setDefaultEncodingURL(JSONObject _params, DoIScriptEngine _scriptEngine, DoInvokeResult _invokeResult) throws Exception {
        webView.getSettings().setDefaultTextEncodingName(DoJsonHelper.getString(_params, "encoding", "utf-8"));
    }

    @Override
    public void setLoadingProgressColor(JSONObject _params, DoIScriptEngine _scriptEngine, DoInvokeResult _invokeResult) throws Exception {
        // Color.BLUE is the fallback passed to the colour parser.
        int color = DoUIModuleHelper.getColorFromString(DoJsonHelper.getString(_params, "color", ""), Color.BLUE);
        progressBar.setProgressTintList(ColorStateList.valueOf(color));
    }

    /**
     * 页面回弹到顶部
     */
    @Override
    public void rebound(JSONObject _params, DoIScriptEngine _scriptEngine, DoInvokeResult _invokeResult) throws Exception {
        // Jumps straight to the top without animation.
        webView.scrollTo(0, 0);
    }

    /**
     * 屏幕方向：orientation为portrait、landscape或auto
     */
    @Override
    public void setScreenProps(JSONObject _params, DoIScriptEngine _scriptEngine, DoInvokeResult _invokeResult) throws Exception {
        String orientation = DoJsonHelper.getString(_params, "orientation", "auto");
        Activity activity = DoServiceContainer.getPageViewFactory().getAppContext();
        // Any value other than portrait or landscape, including a missing one, sets the
        // unspecified orientation.
        if ("portrait".equals(orientation))
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        else if ("landscape".equals(orientation))
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        else
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
    }

    @Override
    public void onDispose() {
        // Destroys the WebView; it must not be used after disposal.
        webView.destroy();
    }

    @Override
    public void onRedraw() {
        // Re-applies the layout computed from the model on each redraw.
        setLayoutParams(DoUIModuleHelper.getLayoutParams(model));
    }

    @Override
    public DoUIModule getModel() {
        return model;
    }
}
