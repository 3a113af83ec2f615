/*
 * Frame container whose background is a transparent GradientDrawable built from the border
 * property. loadView keeps the model and applies its border, and later border changes re-apply it.
 * loadDefaultScriptFile needs the model from loadView and caches the script file's text. The
 * getView script method reports the border, scriptFile and that cached text.
 */
package cyrenor.module.M0026_borderView.implement;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.widget.FrameLayout;

import core.helper.DoIOHelper;
import core.helper.DoTextHelper;
import core.helper.DoUIModuleHelper;
import core.interfaces.DoIScriptEngine;
import core.interfaces.DoIUIModuleView;
import core.object.DoInvokeResult;
import core.object.DoUIModule;

import cyrenor.module.M0026_borderView.define.M0026_borderView_IMethod;
import cyrenor.module.M0026_borderView.define.M0026_borderView_MAbstract;

import java.util.Map;

import org.json.JSONObject;

/**
 * 带边框的容器视图：border属性为"颜色,宽度,圆角"；加载后读取scriptFile指定的默认脚本文件
 */
public class M0026_borderView_View extends FrameLayout implements DoIUIModuleView, M0026_borderView_IMethod {

    private M0026_borderView_MAbstract model;
    /**
     * Filled only by loadDefaultScriptFile; getView returns whatever was read last, without
     * reading the file again.
     */
    private String scriptText = "";//默认脚本文件的内容

    public M0026_borderView_View(Context context) {
        super(context);
    }

    @Override
    public void loadView(DoUIModule _doUIModule) throws Exception {
        // The cast throws ClassCastException for a model that does not extend
        // M0026_borderView_MAbstract.
        model = (M0026_borderView_MAbstract) _doUIModule;
        applyBorder(model.getProperty("border").getValue());
    }

    /**
     * 读取scriptFile（相对当前App的路径）的内容；未设置或文件不存在时为空
     */
    public void loadDefaultScriptFile() throws Exception {
        String file = model.getProperty("scriptFile").getValue();
        // Reset first so an empty scriptFile or a missing file leaves no text from an earlier
        // load.
        scriptText = "";
        if (file != null && file.length() > 0) {
            String path = DoIOHelper.getLocalFileFullPath(model.getCurrentPage().getCurrentApp(), file);
            if (DoIOHelper.existFile(path))
                scriptText = DoIOHelper.readUTF8File(path);
        }
    }

    private void applyBorder(String border) {
        // Example: "FF0000FF,2,10" gives the colour parsed from FF0000FF, a 2 pixel stroke and a
        // 10 pixel corner radius. A null or empty border splits into one empty part: the colour
        // gets the transparent fallback, and width and radius are 0. Missing width or radius parts
        // are also 0.
        String[] parts = (border == null ? "" : border).split(",");
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(Color.TRANSPARENT);
        int color = DoUIModuleHelper.getColorFromString(parts[0], Color.TRANSPARENT);
        drawable.setStroke(parts.length > 1 ? DoTextHelper.strToInt(parts[1], 0) : 0, color);
        drawable.setCornerRadius(parts.length > 2 ? DoTextHelper.strToFloat(parts[2], 0) : 0);
        setBackground(drawable);
    }

    @Override
    public boolean onPropertiesChanging(Map<String, String> _changedValues) {
        return true;
    }

    @Override
    public void onPropertiesChanged(Map<String, String> _changedValues) {
        // Base view properties go through the shared helper first. Only border is handled here, so
        // a scriptFile change does not reload the cached script.
        DoUIModuleHelper.handleBasicViewProperChanged(model, _changedValues);
        if (_changedValues.containsKey("border"))
            applyBorder(_changedValues.get("border"));
    }

    @Override
    public boolean invokeSyncMethod(String _methodName, JSONObject _dictParas, DoIScriptEngine _scriptEngine, DoInvokeResult _invokeResult) throws Exception {
        // getView is the only script method here; any other name returns false, and
        // invokeAsyncMethod accepts none.
        if ("getView".equals(_methodName)) {
            this.getView(_dictParas, _scriptEngine, _invokeResult);
            return true;
        }
        return false;
    }

    @Override
    public boolean invokeAsyncMethod(String _methodName, JSONObject _dictParas, DoIScriptEngine _scriptEngine, String _callbackFuncName) throws Exception {
        return false;
    }

    /**
     * 返回视图信息：id（组件地址）、border、scriptFile及其内容script
     */
    @Override
    public void getView(JSONObject _dictParas, DoIScriptEngine _scriptEngine, DoInvokeResult _invokeResult) throws Exception {
        JSONObject node = new JSONObject();
        node.put("id", model.getUniqueKey());
        node.put("border", model.getProperty("border").getValue());
        node.put("scriptFile", model.getProperty("scriptFile").getValue());
        node.put("script", scriptText);
        _invokeResult.setResultNode(node);
    }

    @Override
    public void onDispose() {
    }

    @Override
    public void onRedraw() {
        // Layout parameters are rebuilt from the model's current properties on each redraw.
        setLayoutParams(DoUIModuleHelper.getLayoutParams(model));
    }

    @Override
    public DoUIModule getModel() {
        return model;
    }
}
