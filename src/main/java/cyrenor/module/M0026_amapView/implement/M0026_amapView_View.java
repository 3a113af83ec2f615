/*
 * Embeds an AMap map inside a frame view and exposes it to the page's JS script as a UI module.
 * loadView builds the map and wires tap, POI-tap, marker-tap and camera listeners; these report
 * back as touchMap, touchMarker and regionChange events through the model's event center. Script
 * calls arrive through invokeSyncMethod to add or remove markers and move the center, or through
 * invokeAsyncMethod for POI search and share-URL lookup. Async results come back later through two
 * inner listener classes, which hold the engine and callback name of the latest request. Markers
 * live in one map keyed by the script's id, with an optional text label stored under the id plus
 * "_text". loadView must run before any other method, because the map, the marker map and both
 * searchers are created there; onDispose destroys the map view, and the page's resume and pause
 * calls reach it only while it still exists.
 */
package cyrenor.module.M0026_amapView.implement;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.MapsInitializer;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Poi;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.LatLonSharePoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.core.ServiceSettings;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.amap.api.services.share.ShareSearch;

import core.DoServiceContainer;
import core.helper.DoIOHelper;
import core.helper.DoImageHandleHelper;
import core.helper.DoImageLoadHelper;
import core.helper.DoJsonHelper;
import core.helper.DoTextHelper;
import core.helper.DoUIModuleHelper;
import core.interfaces.DoBaseActivityListener;
import core.interfaces.DoIPageView;
import core.interfaces.DoIScriptEngine;
import core.interfaces.DoIUIModuleView;
import core.object.DoInvokeResult;
import core.object.DoProperty;
import core.object.DoUIModule;

import cyrenor.module.M0026_amapView.define.M0026_amapView_IMethod;
import cyrenor.module.M0026_amapView.define.M0026_amapView_MAbstract;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自定义扩展UIView组件实现类，此类必须继承相应VIEW类，并实现DoIUIModuleView,M0026_amapView_IMethod接口；
 * #如何调用组件自定义事件？可以通过如下方法触发事件：
 * this.model.getEventCenter().fireEvent(_messageName, jsonResult);
 * 参数解释：@_messageName字符串事件名称，@jsonResult传递事件参数对象；
 * 获取DoInvokeResult对象方式new DoInvokeResult(this.model.getUniqueKey());
 */
public class M0026_amapView_View extends FrameLayout implements DoIUIModuleView, M0026_amapView_IMethod, DoBaseActivityListener {

    /**
     * Tag for the debug log lines written when ids are duplicated or missing and when a share
     * lookup fails.
     */
    private static final String TAG = M0026_amapView_View.class.getSimpleName();

    /**
     * Kept from the constructor and used to build the map view, the off-screen label views and
     * both search clients.
     */
    private Context mContext;
    /**
     * Holds a TextureMapView when mapScene is 0 and a MapView otherwise; every cast on it repeats
     * that same mapScene test, so the two must agree. It is null before loadView and after
     * onDispose, which onResume and onPause check.
     */
    private ViewGroup mMapView = null;
    /**
     * Map controller taken from the map view; every marker, camera and listener call goes through
     * it.
     */
    private AMap mAMap = null;
    private UiSettings mUiSettings = null;
    private M0026_amapView_MAbstract model;
    /**
     * Keys are the script's marker ids, plus id + "_text" for text labels; values are markers
     * already on the map, so an entry must be removed from the map with remove() before it is
     * dropped from here, or it stays visible.
     */
    private Map<String, Marker> mMarkers;    // 地图Marker集
    private String popWindowId;  // 上次点击的标记ID
    /**
     * Half the sum of the model's x and y zoom, set once in loadView and used to scale a text
     * label's corner radius; zooms of 2 and 2 turn a radius of 10 into 20.
     */
    private double radiusZoom;
    /**
     * Read once in loadView from the mapScene property; 0 picks the texture-backed view and any
     * other number the plain map view.
     */
    private int mapScene;
    /**
     * Last camera target seen while the camera moves; it stays null until the first camera change,
     * and fireRegionChangeEvent skips null.
     */
    private LatLng mLatLng;
    /**
     * Last zoom applied through the zoomLevel property.
     */
    private float zoomLevel;

    /**
     * One POI search client reused for every request; poiSearch replaces its query and bound each
     * time.
     */
    private PoiSearch mPoiSearch;
    /**
     * Shared by all POI requests: each poiSearch call overwrites the engine and callback name that
     * the next result is reported to.
     */
    private MyOnPoiSearchListener myOnPoiSearchListener;

    /**
     * One share client reused for all three kinds of share lookup.
     */
    private ShareSearch mShareSearch;
    /**
     * Shared by all share requests, in the same way as the POI listener.
     */
    private MyOnShareUrlSearchListener myOnShareUrlSearchListener;

    public M0026_amapView_View(Context context) {
        super(context);
        this.mContext = context;
        // The app context from the page view factory is cast to the page view so this view can
        // register for activity callbacks; that is how onResume and onPause reach the map.
        DoIPageView pageView = (DoIPageView) DoServiceContainer.getPageViewFactory().getAppContext();
        pageView.registActivityListener(this);
    }

    /**
     * 初始化加载view准备,_doUIModule是对应当前UIView的model实例
     */
    @Override
    public void loadView(DoUIModule _doUIModule) throws Exception {
        model = (M0026_amapView_MAbstract) _doUIModule;
        radiusZoom = (model.getXZoom() + model.getYZoom()) / 2;
        DoProperty mapSceneProperty = model.getProperty("mapScene");
        // When the property is missing or not a number, mapScene stays 0 and the texture-backed
        // view is used.
        if (mapSceneProperty != null)
            mapScene = DoTextHelper.strToInt(mapSceneProperty.getValue(), 0);
        // The map privacy flags are set before any map view exists, so the view is created with
        // consent already recorded.
        MapsInitializer.updatePrivacyShow(mContext, true, true);
        MapsInitializer.updatePrivacyAgree(mContext, true);
        if (mapScene == 0) {
            // Texture branch; onCreate is given an empty Bundle, so no saved map state is
            // restored, and it runs before getMap is asked for the controller.
            mMapView = new TextureMapView(mContext);
            ((TextureMapView) mMapView).onCreate(new Bundle());
            mAMap = ((TextureMapView) mMapView).getMap();
        } else {
            // Plain MapView branch, built the same way as the texture branch.
            mMapView = new MapView(mContext);
            ((MapView) mMapView).onCreate(new Bundle());
            mAMap = ((MapView) mMapView).getMap();
        }

        // The map fills this frame in both directions.
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(mMapView, layoutParams);
        // 地图设置
        mAMap.setMapType(AMap.MAP_TYPE_NORMAL);
        // Shows the scale bar, hides the zoom buttons and the locate button, and allows rotate
        // gestures.
        mUiSettings = mAMap.getUiSettings();
        mUiSettings.setScaleControlsEnabled(true);
        mUiSettings.setZoomControlsEnabled(false);
        mUiSettings.setMyLocationButtonEnabled(false);
        mUiSettings.setRotateGesturesEnabled(true);

        // 设置点击监听
        mAMap.setOnMapClickListener(new AMap.OnMapClickListener() {
            /**
             * 对地图的点击事件进行监听，当用户单击地图时，会返回一个LatLng对象表示经纬度。
             * @param latLng
             */
            @Override
            public void onMapClick(LatLng latLng) {
                // A tap on empty map reports its coordinate as touchMap.
                fireTouchMapEvent(latLng);
            }
        });
        // A tap on a map POI is reported through the same touchMap event with the POI's
        // coordinate, so the script receives the same shape as for a plain tap.
        mAMap.setOnPOIClickListener(new AMap.OnPOIClickListener() {
            @Override
            public void onPOIClick(Poi poi) {
                fireTouchMapEvent(poi.getCoordinate());
            }
        });

        // 设置你想要添加的标记、多边形或者其它地图对象的点击监听，请设置这个监听对象
        mAMap.setOnMarkerClickListener(new AMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker mark) {
                // This is the map's own marker id, not the script id, which addMarkers stores in
                // the title instead.
                String id = mark.getId();
                popWindowId = id;
                // The object is the JSON node that addMarkers attached, so touchMarker carries the
                // whole node the script passed in, textMarker settings included; a tap on a text
                // label sends the same node.
                fireTouchMarkerEvent(mark.getObject().toString());
                // Returning true marks the click as handled, so the map skips its own default
                // marker handling.
                return true;
            }
        });

        mAMap.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {
            @Override
            public void onCameraChange(CameraPosition cameraPosition) {
                // Tracks the target while the camera moves, so a later zoomLevel change can report
                // where the map is centred.
                mLatLng = cameraPosition.target;
            }

            @Override
            public void onCameraChangeFinish(CameraPosition cameraPosition) {
                // Writes the final zoom back as a string, e.g. 15.5 becomes "15.5", so the script
                // can read the current zoom from the property.
                model.setPropertyValue("zoomLevel", "" + cameraPosition.zoom);
                final LatLng latlng = cameraPosition.target;
                // regionChange fires once, when the move ends, with the final target.
                fireRegionChangeEvent(latlng);

            }
        });

        // 初始化标记集
        mMarkers = new HashMap<String, Marker>();
        // The search library needs its own privacy flags, set here before PoiSearch and
        // ShareSearch are built.
        ServiceSettings.updatePrivacyShow(mContext, true, true);
        ServiceSettings.updatePrivacyAgree(mContext, true);
        //检索poi
        //第二个参数为查询条件，传入null
        mPoiSearch = new PoiSearch(mContext, null);
        // The listener is attached once here; each poiSearch call only re-points it with init.
        myOnPoiSearchListener = new MyOnPoiSearchListener();
        mPoiSearch.setOnPoiSearchListener(myOnPoiSearchListener);
        //分享链接
        mShareSearch = new ShareSearch(mContext);
        // Attached once, like the POI listener.
        myOnShareUrlSearchListener = new MyOnShareUrlSearchListener();
        mShareSearch.setOnShareSearchListener(myOnShareUrlSearchListener);
    }

    /**
     * 动态修改属性值时会被调用，方法返回值为true表示赋值有效，并执行onPropertiesChanged，否则不进行赋值；
     *
     * @param _changedValues 属性集（key名称、value值）；
     */
    @Override
    public boolean onPropertiesChanging(Map<String, String> _changedValues) {
        // Every change is accepted, so onPropertiesChanged always runs.
        return true;
    }

    /**
     * 属性赋值成功后被调用，可以根据组件定义相关属性值修改UIView可视化操作；
     *
     * @param _changedValues 属性集（key名称、value值）；
     */
    @Override
    public void onPropertiesChanged(Map<String, String> _changedValues) {
        // Common view properties are applied by the shared helper before the map-specific keys
        // below.
        DoUIModuleHelper.handleBasicViewProperChanged(model, _changedValues);
        if (_changedValues.containsKey("mapScene")) {
        }
        if (_changedValues.containsKey("mapType")) {
            String mapType = _changedValues.get("mapType");
            // Only "satellite" and "night" are recognised; any other value, including null, falls
            // back to the normal map.
            if ("satellite".equals(mapType)) {
                mAMap.setMapType(AMap.MAP_TYPE_SATELLITE);
            } else if ("night".equals(mapType)) {
                mAMap.setMapType(AMap.MAP_TYPE_NIGHT);
            } else {
                mAMap.setMapType(AMap.MAP_TYPE_NORMAL);
            }
        }
        if (_changedValues.containsKey("zoomLevel")) {
            // A value that is not a number falls back to 10, so "abc" zooms to level 10.
            zoomLevel = DoTextHelper.strToFloat(_changedValues.get("zoomLevel"), 10f);
            CameraUpdate cameraUpdate = CameraUpdateFactory.zoomTo(zoomLevel);
            // moveCamera jumps without animation.
            mAMap.moveCamera(cameraUpdate);
            // Reports the last known target; before the camera has ever moved mLatLng is null and
            // no event fires.
            fireRegionChangeEvent(mLatLng);
        }
    }

    /**
     * 同步方法，由JS通过当前UIview的model对象直接调用；可以根据组件定义的方法，处理相关业务逻辑，并返回需要的数据给JS；
     *
     * @param _methodName    方法名称
     * @param _dictParas     参数（K,V）
     * @param _invokeResult  用于返回方法结果对象
     * @param _scriptEngine  当前Page JS上下文环境
     * @return boolean      true表示同步调用成功，false表示失败
     */
    @Override
    public boolean invokeSyncMethod(String _methodName, JSONObject _dictParas, DoIScriptEngine _scriptEngine, DoInvokeResult _invokeResult) throws Exception {
        // Each known name runs its method and returns true; exceptions thrown by a method, such as
        // setCenter's, pass up to the caller.
        if ("addMarkers".equals(_methodName)) {
            addMarkers(_dictParas, _scriptEngine, _invokeResult);
            return true;
        }
        if ("addOverlay".equals(_methodName)) {
            addOverlay(_dictParas, _scriptEngine, _invokeResult);
            return true;
        }
        if ("removeAllMarker".equals(_methodName)) {
            removeAllMarker(_dictParas, _scriptEngine, _invokeResult);
            return true;
        }
        if ("removeMarker".equals(_methodName)) {
            removeMarker(_dictParas, _scriptEngine, _invokeResult);
            return true;
        }
        if ("removeOverlay".equals(_methodName)) {
            removeOverlay(_dictParas, _scriptEngine, _invokeResult);
            return true;
        }
        if ("removeAllOverlay".equals(_methodName)) {
            removeAllOverlay(_dictParas, _scriptEngine, _invokeResult);
            return true;
        }
        if ("setCenter".equals(_methodName)) {
            setCenter(_dictParas, _scriptEngine, _invokeResult);
            return true;
        }
        // An unknown method name is left unhandled.
        return false;
    }

    /**
     * 异步方法（通常都处理些耗时操作，避免UI线程阻塞），由JS通过当前UIview的model对象直接调用；可以根据组件定义的方法，处理相关业务逻辑，并返回需要的数据给JS；
     *
     * @param _methodName       方法名称
     * @param _dictParas        参数（K,V）
     * @param _scriptEngine     当前Page JS上下文环境
     * @param _callbackFuncName 回调函数名
     * @return boolean      true表示方法已处理，false表示未处理
     */
    @Override
    public boolean invokeAsyncMethod(String _methodName, JSONObject _dictParas, DoIScriptEngine _scriptEngine, final String _callbackFuncName) throws Exception {
        // These calls return at once; poiSearch and shareUrlSearch answer later through the inner
        // listeners.
        if ("poiSearch".equals(_methodName)) {
            poiSearch(_dictParas, _scriptEngine, _callbackFuncName);
            return true;
        }
        if ("routePlanSearch".equals(_methodName)) {
            routePlanSearch(_dictParas, _scriptEngine, _callbackFuncName);
            return true;
        }
        if ("shareUrlSearch".equals(_methodName)) {
            shareUrlSearch(_dictParas, _scriptEngine, _callbackFuncName);
            return true;
        }
        // An unknown async name is left unhandled.
        return false;
    }

    /**
     * 释放资源处理，前端JS脚本调用closePage或执行removeui时会回调此方法；
     */
    @Override
    public void onDispose() {
        // The marker map and the map's overlays are cleared first, then the map view is destroyed
        // last and dropped, so the page's later resume and pause no longer reach it.
        mMarkers.clear();
        mAMap.clear();
        if (mMapView != null) {
            // The cast follows the same mapScene test used when the view was created.
            if (mapScene == 0) {
                ((TextureMapView) mMapView).onDestroy();
            } else {
                ((MapView) mMapView).onDestroy();
            }
            mMapView = null;

        }
    }

    /**
     * 重绘组件，构造组件时由系统框架自动调用；
     * 或者由前端JS脚本调用组件onRedraw方法时被调用（注：通常是需要动态改变组件（X、Y、Width、Height）属性时手动调用）；
     */
    @Override
    public void onRedraw() {
        // Position and size are recomputed from the model each time, so script changes to X, Y,
        // Width or Height take effect here.
        this.setLayoutParams(DoUIModuleHelper.getLayoutParams(this.model));
    }

    /**
     * 获取当前model实例
     */
    @Override
    public DoUIModule getModel() {
        // The same model given to loadView.
        return model;
    }

    // 添加一组标记
    @Override
    public void addMarkers(JSONObject _dictParas, DoIScriptEngine parent, DoInvokeResult _invokeResult) throws Exception {
        // Any exception stops the loop and makes the result false; markers added before the
        // failing node stay on the map and in mMarkers.
        boolean flag = true;
        try {
            // Each element of "data" describes one marker.
            JSONArray jsonArray = DoJsonHelper.getJSONArray(_dictParas, "data");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject node = jsonArray.getJSONObject(i);
                // A node without an id uses "" as its key, so only the first such node is added;
                // any later node whose id is already present is logged and skipped, and the
                // existing marker is kept.
                String id = DoJsonHelper.getString(node, "id", "");
                if (mMarkers.containsKey(id)) {
                    Log.d(TAG, "id is exist!");
                } else {
                    double latitude = DoJsonHelper.getDouble(node, "latitude", 39.915174);
                    double longitude = DoJsonHelper.getDouble(node, "longitude", 116.403901);
                    // The icon must be a local image path; getLocalBitmap throws for an empty or
                    // http url, which ends the whole call with false.
                    String iconUrl = DoJsonHelper.getString(node, "url", "");
                    String desc = DoJsonHelper.getString(node, "info", "");
                    boolean isPopup = DoJsonHelper.getBoolean(node, "popup", true);
                    boolean isInitPopupVisible = DoJsonHelper.getBoolean(node, "initPopupVisible", false);
                    LatLng latLng = new LatLng(latitude, longitude);
                    Bitmap bitmap = getLocalBitmap(iconUrl);
                    BitmapDescriptor icon = BitmapDescriptorFactory.fromBitmap(bitmap);
                    MarkerOptions markerOptions = new MarkerOptions();
                    // The script id goes into the title, the icon is centred on the point, and
                    // zIndex 6 keeps it beneath its text label.
                    markerOptions.position(latLng).icon(icon).title(id).zIndex(6).anchor(0.5f, 0.5f).draggable(false);
                    Marker marker = mAMap.addMarker(markerOptions);
                    // The full node is attached so a later tap can send it back to the script.
                    marker.setObject(node);
                    mMarkers.put(id, marker);
                    // 添加文本标记
                    JSONObject textMarkerData = DoJsonHelper.getJSONObject(node, "textMarker");
                    String text = DoJsonHelper.getString(textMarkerData, "text", "");
                    // Without text only the icon marker is added, and the loop moves on to the
                    // next node.
                    if (TextUtils.isEmpty(text)) {
                        continue;
                    }
                    // Colours come as hex strings; a string that cannot be parsed falls back to
                    // black for text and transparent for the background.
                    int fontColor = DoUIModuleHelper.getColorFromString(DoJsonHelper.getString(textMarkerData, "fontColor", "000000FF"), Color.BLACK);
                    String fontStyle = DoJsonHelper.getString(textMarkerData, "fontStyle", "normal");
                    // The font size is converted for this device through the model, so it is set
                    // in pixels below.
                    int fontSize = DoUIModuleHelper.getDeviceFontSize(model, DoJsonHelper.getString(textMarkerData, "fontSize", "17"));
                    String alignX = DoJsonHelper.getString(textMarkerData, "alignX", "center");
                    String alignY = DoJsonHelper.getString(textMarkerData, "alignY", "center");
                    int bgColor = DoUIModuleHelper.getColorFromString(DoJsonHelper.getString(textMarkerData, "bgColor", "FFFFFF00"), Color.TRANSPARENT);
                    float radius = DoTextHelper.strToFloat(DoJsonHelper.getString(textMarkerData, "radius", "0"), 0.0f);
                    // Scales the corner radius by the view zoom, e.g. radius "8" with radiusZoom
                    // 1.5 gives 12.
                    float r = (float) (radius * radiusZoom);

                    // The label is an off-screen TextView, drawn only to produce a bitmap and
                    // never added to the layout.
                    TextView textView = new TextView(mContext);
                    textView.setBackgroundColor(bgColor);
                    textView.setText(text);
                    textView.setTextColor(fontColor);
                    if ("bold".equals(fontStyle)) {
                        textView.setTypeface(Typeface.DEFAULT_BOLD);
                    } else {
                        textView.setTypeface(Typeface.DEFAULT);
                    }
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);
                    // alignX and alignY become the label's anchor: left is 0, right is 1, top is
                    // 0, bottom is 1, and anything else is 0.5. With alignX "left", anchorU is 0,
                    // so the label's left edge sits on the point and the text runs to the right.
                    float anchorU = 0.5f;
                    float anchorV = 0.5f;
                    if ("left".equals(alignX)) {
                        anchorU = 0f;
                    } else if ("right".equals(alignX)) {
                        anchorU = 1f;
                    } else {
                        anchorU = 0.5f;
                    }
                    if ("top".equals(alignY)) {
                        anchorV = 0f;
                    } else if ("bottom".equals(alignY)) {
                        anchorV = 1f;
                    } else {
                        anchorV = 0.5f;
                    }
                    // The label is measured and drawn to a bitmap, then its corners are rounded by
                    // r.
                    BitmapDescriptor textIcon = BitmapDescriptorFactory.fromBitmap(DoImageHandleHelper.createRoundBitmap(getBitmapFromView(textView), r));
                    // zIndex 7 draws the label above its icon marker at the same position.
                    MarkerOptions textMarkerOptions = new MarkerOptions().position(latLng).icon(textIcon).anchor(anchorU, anchorV).zIndex(7);
                    Marker textMarker = mAMap.addMarker(textMarkerOptions);
                    // A tap on the text reports the same node as a tap on its icon.
                    textMarker.setObject(node);
                    // Stored under id + "_text" so removeMarker can find and remove the label
                    // together with its icon.
                    mMarkers.put(id + "_text", textMarker);
                }
            }
        } catch (Exception e) {
            DoServiceContainer.getLogEngine().writeError("添加一组标记异常", e);
            flag = false;
        }
        // true only when every node was handled without an exception.
        _invokeResult.setResultBoolean(flag);
    }

    // 添加图片覆盖物、文本覆盖物
    @Override
    public void addOverlay(JSONObject _dictParas, DoIScriptEngine parent, DoInvokeResult _invokeResult) throws Exception {
    }

    // 移除所有图片、文本覆盖物
    @Override
    public void removeAllOverlay(JSONObject _dictParas, DoIScriptEngine parent, DoInvokeResult _invokeResult) throws Exception {
    }

    // 移除图片、文本覆盖物
    @Override
    public void removeOverlay(JSONObject _dictParas, DoIScriptEngine parent, DoInvokeResult _invokeResult) throws Exception {
    }

    @Override
    public void removeAllMarker(JSONObject _dictParas, DoIScriptEngine scriptEngine, DoInvokeResult _invokeResult) throws Exception {
        // 文本标记也在标记集中，逐个从地图移除后统一清空
        Iterator<Marker> it = mMarkers.values().iterator();
        // Text labels are entries in mMarkers too, so this loop removes them from the map as well.
        while (it.hasNext()) {
            it.next().remove();
        }
        mMarkers.clear();
        _invokeResult.setResultBoolean(true);
    }

    @Override
    public void removeMarker(JSONObject _dictParas, DoIScriptEngine scriptEngine, DoInvokeResult _invokeResult) throws Exception {
        // Every id in "ids" is tried; unknown ids are only logged, so the result is true even when
        // nothing matched.
        JSONArray jsonArray = DoJsonHelper.getJSONArray(_dictParas, "ids");
        for (int i = 0; i < jsonArray.length(); i++) {
            String id = jsonArray.getString(i);
            if (mMarkers.containsKey(id)) {
                // The marker is removed from the map first, then its entry is dropped from the map
                // of markers.
                mMarkers.get(id).remove();
                mMarkers.remove(id);
                if (mMarkers.containsKey(id + "_text")) { // 如果添加了文本标记
                    mMarkers.get(id + "_text").remove();
                    mMarkers.remove(id + "_text");
                }
            } else {
                Log.d(TAG, "removeMarker id not exist!");
            }
        }
        _invokeResult.setResultBoolean(true);
    }

    /**
     * 移动地图中心点
     */
    @Override
    public void setCenter(JSONObject _dictParas, DoIScriptEngine scriptEngine, DoInvokeResult _invokeResult) throws Exception {
        // -1 marks a missing value.
        double latitude = DoJsonHelper.getDouble(_dictParas, "latitude", -1);
        double longitude = DoJsonHelper.getDouble(_dictParas, "longitude", -1);
        // Both values must be above zero; a missing value, zero or any negative coordinate sets
        // false and then throws.
        if ((latitude > 0) && (longitude > 0)) {
            // changeLatLng moves only the centre, so the current zoom is kept.
            CameraUpdate cameraUpdate = CameraUpdateFactory.changeLatLng(new LatLng(latitude, longitude));
            mAMap.moveCamera(cameraUpdate);
            _invokeResult.setResultBoolean(true);
        } else {
            _invokeResult.setResultBoolean(false);
            throw new Exception("latitue and longitude is err!");
        }
    }

    @Override
    public void onResume() {
        // Before loadView or after onDispose there is no map view to forward to.
        if (mMapView == null) return;
        if (mapScene == 0) {
            ((TextureMapView) mMapView).onResume();
        } else {
            ((MapView) mMapView).onResume();
        }
    }

    /**
     * Mirrors onResume for the pause callback.
     */
    @Override
    public void onPause() {
        if (mMapView == null) return;
        if (mapScene == 0) {
            ((TextureMapView) mMapView).onPause();
        } else {
            ((MapView) mMapView).onPause();
        }
    }

    /**
     * POI检索
     */
    @Override
    public void poiSearch(JSONObject _dictParas, DoIScriptEngine _scriptEngine, String _callbackFuncName) throws Exception {
        int type = DoJsonHelper.getInt(_dictParas, "type", 0);//type 搜索方式 0  根据关键字搜索   1 指定矩形区域搜索  2 以点为圆心搜索
        // pageIndex goes straight to setPageNum, and pageSize defaults to 10 results.
        int pageIndex = DoJsonHelper.getInt(_dictParas, "pageIndex", 0);
        int pageSize = DoJsonHelper.getInt(_dictParas, "pageSize", 10);
        String keyword = DoJsonHelper.getString(_dictParas, "keyword", "");
        // A keyword is required for every type, area searches included.
        if (TextUtils.isEmpty(keyword)) {
            throw new Exception("keyword is null！");
        }
        JSONObject paramNode = DoJsonHelper.getJSONObject(_dictParas, "param");
        // The param object is required even for type 0, because the city is read from it.
        if (paramNode == null) {
            throw new Exception("param is null！");
        }
        String city = DoJsonHelper.getString(paramNode, "city", "");
        // The category argument is left empty; an empty city is passed through unchanged.
        PoiSearch.Query query = new PoiSearch.Query(keyword, "", city);
        query.setPageSize(pageSize);
        query.setPageNum(pageIndex);
        // The query is replaced on every call, so earlier paging or keywords do not carry over.
        mPoiSearch.setQuery(query);
        // A bound left by an earlier area search does not restrict this one.
        mPoiSearch.setBound(null);
        //leftBottom 西南方向  rightTop 东北方向 [type=1]
        //location = 纬度,经度 radius 半径 [type=2]
        switch (type) {
            // Keyword search uses only the keyword, city and paging.
            case 0:
                break;
            case 1:
                // The bound is set only when both corners are present. Otherwise the search has no
                // bound.
                if (paramNode.has("leftBottom") && paramNode.has("rightTop")) {
                    String leftBottom = paramNode.getString("leftBottom");
                    String rightTop = paramNode.getString("rightTop");
                    // Each corner is a "lat,lng" string that must split into exactly two parts,
                    // e.g. "30.5,120.1"; any other count throws.
                    String[] lb = leftBottom.split(",");
                    String[] rt = rightTop.split(",");
                    if (lb == null || rt == null || lb.length != 2 || rt.length != 2) {
                        throw new Exception("rightTop or leftBottom is err！");
                    }
                    // A part that is not a number becomes 0.
                    double leftBottom_lat = DoTextHelper.strToDouble(lb[0], 0);
                    double leftBottom_lng = DoTextHelper.strToDouble(lb[1], 0);
                    double rightTop_lat = DoTextHelper.strToDouble(rt[0], 0);
                    double rightTop_lng = DoTextHelper.strToDouble(rt[1], 0);
                    LatLonPoint point1 = new LatLonPoint(leftBottom_lat, leftBottom_lng); //西南
                    LatLonPoint point2 = new LatLonPoint(rightTop_lat, rightTop_lng); //东北
                    PoiSearch.SearchBound searchBound = new PoiSearch.SearchBound(point1, point2);
                    mPoiSearch.setBound(searchBound);
                }
                break;
            case 2:
                // A circle needs both location and radius; without either the search runs with no
                // bound. A radius that cannot be read as an int becomes 0.
                if (paramNode.has("location") && paramNode.has("radius")) {
                    String location = paramNode.getString("location");
                    int radius = DoJsonHelper.getInt(paramNode, "radius", 0);
                    // location must also split into exactly two parts, latitude first.
                    String[] ll = location.split(",");
                    if (ll == null || ll.length != 2) {
                        throw new Exception("location is err！");
                    }
                    double lat = DoTextHelper.strToDouble(ll[0], 0);
                    double lng = DoTextHelper.strToDouble(ll[1], 0);
                    LatLonPoint point = new LatLonPoint(lat, lng);
                    PoiSearch.SearchBound searchBound = new PoiSearch.SearchBound(point, radius);
                    mPoiSearch.setBound(searchBound);
                }
                break;
            default:
                throw new Exception("type is err！");
        }
        // The shared listener is pointed at this call's engine and callback before the search is
        // started.
        myOnPoiSearchListener.init(_scriptEngine, _callbackFuncName);
        mPoiSearch.searchPOIAsyn();
    }

    /**
     * 获取分享连接
     */
    @Override
    public void shareUrlSearch(JSONObject _dictParas, DoIScriptEngine _scriptEngine, String _callbackFuncName) throws Exception {
        int type = DoJsonHelper.getInt(_dictParas, "type", 0);//type 分享方式 0 位置分享, 1 POI分享 2 驾车路线分享
        String address = DoJsonHelper.getString(_dictParas, "address", "");
        String startPoint = DoJsonHelper.getString(_dictParas, "startPoint", "");
        // startPoint is needed for every type; an empty string splits to a single empty part, so
        // it fails the length check and throws.
        String[] sp = startPoint.split(",");
        if (sp == null || sp.length != 2) {
            throw new Exception("start latlng is err！");
        }
        // Non-numeric parts become 0.
        double start_lat = DoTextHelper.strToDouble(sp[0], 0);
        double start_lng = DoTextHelper.strToDouble(sp[1], 0);
        LatLonPoint point = null;
        LatLonPoint endPoint = null;
        // Type 0 shares the start point, labelled with the address.
        if (type == 0) {
            LatLonSharePoint latLonSharePoint = new LatLonSharePoint(start_lat, start_lng, address);
            mShareSearch.searchLocationShareUrlAsyn(latLonSharePoint);
        } else if (1 == type) {
            String name = DoJsonHelper.getString(_dictParas, "name", "");
            point = new LatLonPoint(start_lat, start_lng);
            // The POI is built from the start point, name and address, with no POI id.
            PoiItem poiItem = new PoiItem(null, point, name, address);
            mShareSearch.searchPoiShareUrlAsyn(poiItem);
        } else if (2 == type) {
            // The driving route needs an endPoint in the same "lat,lng" form as startPoint.
            String endPoint_str = DoJsonHelper.getString(_dictParas, "endPoint", "");
            String[] ep = endPoint_str.split(",");
            if (ep == null || ep.length != 2) {
                throw new Exception("end latlng is err！");
            }
            double end_lat = DoTextHelper.strToDouble(ep[0], 0);
            double end_lng = DoTextHelper.strToDouble(ep[1], 0);
            point = new LatLonPoint(start_lat, start_lng);
            endPoint = new LatLonPoint(end_lat, end_lng);
            ShareSearch.ShareFromAndTo shareFromAndTo = new ShareSearch.ShareFromAndTo(point, endPoint);
            ShareSearch.ShareDrivingRouteQuery shareDrivingRouteQuery = new ShareSearch.ShareDrivingRouteQuery(shareFromAndTo, 0);
            mShareSearch.searchDrivingRouteShareUrlAsyn(shareDrivingRouteQuery);
        } else {
            throw new Exception("type is err！");
        }
        // Points the shared listener at this call's engine and callback; the URL comes back
        // through one of its callbacks.
        myOnShareUrlSearchListener.init(_scriptEngine, _callbackFuncName);
    }

    // 路线规划
    @Override
    public void routePlanSearch(JSONObject _dictParas, DoIScriptEngine _scriptEngine, String _callbackFuncName) throws Exception {
    }

    /**
     * Sends the coordinate as latitude and longitude to touchMap; a null coordinate sends nothing,
     * and failures are only logged.
     */
    private void fireTouchMapEvent(LatLng latlng) {
        if (latlng == null) {
            return;
        }
        try {
            DoInvokeResult _invokeResult = new DoInvokeResult(model.getUniqueKey());
            JSONObject resultNode = new JSONObject();
            resultNode.put("latitude", latlng.latitude);
            resultNode.put("longitude", latlng.longitude);
            _invokeResult.setResultNode(resultNode);
            this.model.getEventCenter().fireEvent("touchMap", _invokeResult);
        } catch (Exception e) {
            DoServiceContainer.getLogEngine().writeError("fireTouchMapEvent\n\t", e);
        }
    }

    /**
     * markerData is the JSON text of the node attached in addMarkers; parsing it again gives the
     * event its own object, and a parse failure is only logged.
     */
    private void fireTouchMarkerEvent(String markerData) {
        try {
            DoInvokeResult _invokeResult = new DoInvokeResult(model.getUniqueKey());
            JSONObject params = new JSONObject(markerData);
            _invokeResult.setResultNode(params);
            this.model.getEventCenter().fireEvent("touchMarker", _invokeResult);
        } catch (Exception e) {
            DoServiceContainer.getLogEngine().writeError("fireTouchMarkerEvent\n\t", e);
        }
    }

    /**
     * Same payload shape as touchMap, fired as regionChange from camera stops and zoom changes.
     */
    private void fireRegionChangeEvent(LatLng latlng) {
        if (latlng == null) {
            return;
        }
        try {
            DoInvokeResult _invokeResult = new DoInvokeResult(model.getUniqueKey());
            JSONObject resultNode = new JSONObject();
            resultNode.put("latitude", latlng.latitude);
            resultNode.put("longitude", latlng.longitude);
            _invokeResult.setResultNode(resultNode);
            this.model.getEventCenter().fireEvent("regionChange", _invokeResult);
        } catch (Exception e) {
            DoServiceContainer.getLogEngine().writeError("fireRegionChangeEvent\n\t", e);
        }
    }

    /**
     * Only resume and pause reach the map view; stop and restart need nothing here.
     */
    @Override
    public void onStop() {

    }

    @Override
    public void onRestart() {

    }

    /**
     * 获取本地图片
     *
     * @param url 图片路径
     * @return Bitmap 获取到的图片
     */
    private Bitmap getLocalBitmap(String url) throws Exception {
        String newImagePath;
        // getHttpUrlPath returning null means the url is not a web address; empty, null and web
        // urls all throw.
        if (DoIOHelper.getHttpUrlPath(url) == null && url != null && !"".equals(url)) {
            // The path is resolved against the current page's app.
            newImagePath = DoIOHelper.getLocalFileFullPath(model.getCurrentPage().getCurrentApp(), url);
        } else {
            throw new Exception("only support local image!");
        }
        return DoImageLoadHelper.getInstance().loadLocal(newImagePath, -1, -1);
    }

    private Bitmap getBitmapFromView(View view) {
        // Drops any previous cache so the bitmap reflects the view's current text and style.
        view.destroyDrawingCache();
        //测量使得view指定大小
        int w = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        // UNSPECIFIED lets the view take its natural size for its text.
        view.measure(w, h);
        //调用layout方法布局后，可以得到view的尺寸大小
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        // The view is laid out at its measured size and the drawing cache is turned on, so
        // getDrawingCache can render it.
        view.setDrawingCacheEnabled(true);
        // The bitmap belongs to the view's cache.
        return view.getDrawingCache();
    }

    /**
     * Turns a POI search result into a JSON array for the script callback.
     */
    private class MyOnPoiSearchListener implements PoiSearch.OnPoiSearchListener {

        private DoIScriptEngine scriptEngine;
        private String callbackFuncName;

        /**
         * Called by poiSearch before each search so the result goes to that request's engine and
         * callback.
         */
        public void init(DoIScriptEngine scriptEngine, String callbackFuncName) {
            this.scriptEngine = scriptEngine;
            this.callbackFuncName = callbackFuncName;
        }

        @Override
        public void onPoiSearched(PoiResult poiResult, int rCode) {
            // The callback always runs; when the search fails or finds nothing, the array is
            // empty.
            DoInvokeResult invokeResult = new DoInvokeResult(model.getUniqueKey());
            JSONArray arr = new JSONArray();
            // Results are read only when rCode equals 1000; any other code gives an empty array.
            if (rCode == 1000) {
                if (poiResult != null) {
                    List<PoiItem> poiItems = poiResult.getPois();// 取得当前页的poiitem数据
                    if (poiItems != null && poiItems.size() > 0) {
                        for (int i = 0; i < poiItems.size(); i++) {
                            PoiItem item = poiItems.get(i);
                            // Null items are skipped.
                            if (item == null)
                                continue;
                            try {
                                JSONObject node = new JSONObject();
                                // Maps the POI title to name, snippet to address, city name to
                                // city and area name to district.
                                node.put("name", item.getTitle());
                                node.put("address", item.getSnippet());
                                node.put("city", item.getCityName());
                                node.put("district", item.getAdName());
                                node.put("distance", (Object) null);
                                LatLonPoint llp = item.getLatLonPoint();
                                if (llp != null) {
                                    // pt is written only when the item has a point, as "lat,lng"
                                    // text, the same order poiSearch reads for location.
                                    node.put("pt", llp.getLatitude() + "," + llp.getLongitude());
                                }
                                // An item whose fields cannot be written is left out of the array.
                                arr.put(node);
                            } catch (JSONException e) {
                            }
                        }
                    }
                }
            }
            invokeResult.setResultArray(arr);
            // Reports the array to the engine and callback set by the last init.
            scriptEngine.callback(callbackFuncName, invokeResult);
        }

        @Override
        public void onPoiItemSearched(PoiItem poiItem, int rCode) {

        }
    }

    /**
     * Sends a share URL back to the script when one of the lookups started by shareUrlSearch
     * completes.
     */
    private class MyOnShareUrlSearchListener implements ShareSearch.OnShareSearchListener {

        private DoIScriptEngine scriptEngine;
        private String callbackFuncName;

        public void init(DoIScriptEngine scriptEngine, String callbackFuncName) {
            this.scriptEngine = scriptEngine;
            this.callbackFuncName = callbackFuncName;
        }

        private void fireGetShareUrlEvent(String shareUrl, int rCode) {
            // An empty URL is dropped without calling back.
            if (shareUrl.isEmpty()) {
                return;
            }
            // Only rCode 1000 calls back with the URL text; any other code is only logged, and the
            // script's callback is not called.
            if (rCode == 1000) {
                DoInvokeResult _invokeResult = new DoInvokeResult(model.getUniqueKey());
                _invokeResult.setResultText(shareUrl);
                scriptEngine.callback(callbackFuncName, _invokeResult);
            } else {
                Log.d(TAG, "fireGetShareUrlEvent failed code=" + rCode);
            }
        }

        @Override
        public void onPoiShareUrlSearched(String shareUrl, int rCode) {
            Log.d(TAG, "onPoiShareUrlSearched");
            // Answer to a type 1 share request.
            fireGetShareUrlEvent(shareUrl, rCode);
        }

        @Override
        public void onLocationShareUrlSearched(String shareUrl, int rCode) {
            Log.d(TAG, "onLocationShareUrlSearched");
            // Answer to a type 0 share request.
            fireGetShareUrlEvent(shareUrl, rCode);
        }

        @Override
        public void onDrivingRouteShareUrlSearched(String shareUrl, int rCode) {
            Log.d(TAG, "onDrivingRouteShareUrlSearched");
            // Answer to a type 2 share request.
            fireGetShareUrlEvent(shareUrl, rCode);
        }

        /**
         * shareUrlSearch never starts bus, walk or navigation lookups, so these callbacks have
         * nothing to report.
         */
        @Override
        public void onBusRouteShareUrlSearched(String shareUrl, int rCode) {
        }

        @Override
        public void onWalkRouteShareUrlSearched(String shareUrl, int rCode) {
        }

        @Override
        public void onNaviShareUrlSearched(String shareUrl, int rCode) {
        }

    }
}
