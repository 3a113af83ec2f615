/*
 * Exposes the AMap location SDK to scripts. Synchronous calls compute a distance, convert
 * coordinates, and start or stop continuous location. Asynchronous calls run a one-shot locate,
 * geocoding and reverse geocoding. The constructor records privacy consent and creates one
 * location client bound to one shared listener; setLocationOption then reshapes the client's
 * option before each startLocation. The flags mIsOnceLocation and mIsLoop are set by start,
 * startScan and locate, and the listener reads them to decide whether a fix fires a "result" event
 * or answers a script callback, and whether location stops afterwards. dispose stops location and
 * tears the client down.
 */
package cyrenor.module.M0026_amapLocation.implement;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationClientOption.AMapLocationMode;
import com.amap.api.location.AMapLocationClientOption.AMapLocationProtocol;
import com.amap.api.location.AMapLocationClientOption.GeoLanguage;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.CoordinateConverter;
import com.amap.api.location.CoordinateConverter.CoordType;
import com.amap.api.location.DPoint;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.GeocodeAddress;
import com.amap.api.services.geocoder.GeocodeQuery;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.GeocodeSearch.OnGeocodeSearchListener;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.geocoder.StreetNumber;

import core.DoServiceContainer;
import core.helper.DoJsonHelper;
import core.helper.DoTextHelper;
import core.interfaces.DoIScriptEngine;
import core.object.DoInvokeResult;
import core.object.DoSingletonModule;

import cyrenor.module.M0026_amapLocation.define.M0026_amapLocation_IMethod;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 高德地图
 */
public class M0026_amapLocation_Model extends DoSingletonModule implements M0026_amapLocation_IMethod {

    private static final String TAG = M0026_amapLocation_Model.class.getSimpleName();
    /**
     * One client shared by start, startScan and locate; each of them calls stop() first, so a new
     * request replaces any running session instead of running beside it.
     */
    private AMapLocationClient mLocationClient = null;
    /**
     * Starts as the defaults from getDefaultOption and is then mutated in place by
     * setLocationOption, so settings that method does not touch keep their default values.
     */
    private AMapLocationClientOption locationOption = null;
    /**
     * A single listener serves every session. locate re-targets its callback each time, while
     * start and startScan leave whatever callback target an earlier locate set.
     */
    private MyLocationListener mLocationListener = new MyLocationListener();

    private GeocodeSearch mGeocoderSearch = null;
    private GeocoderSearchResultListener mGeocoderSearchResultListener = null;
    /**
     * True only for a session begun by locate; the listener then answers the script callback once
     * instead of firing an event.
     */
    private boolean mIsOnceLocation = false;
    /**
     * Whether the session keeps running after a fix. With both flags false (start without isLoop),
     * the first fix stops location but is still reported as a "result" event.
     */
    private boolean mIsLoop = false;
    /**
     * Application context, reused for the location client, coordinate converters and every geocode
     * search.
     */
    private Context mContext = null;

    public M0026_amapLocation_Model() throws Exception {
        super();
        // 获取应用上下文
        mContext = DoServiceContainer.getPageViewFactory().getAppContext().getApplicationContext();

        // Declares the privacy notice as shown and accepted to the SDK before the client is
        // created on the next lines.
        AMapLocationClient.updatePrivacyShow(mContext,true,true);
        AMapLocationClient.updatePrivacyAgree(mContext,true);

        mLocationClient = new AMapLocationClient(mContext);
        locationOption = getDefaultOption();
        // 设置定位参数
        mLocationClient.setLocationOption(locationOption);
        // 设置定位监听
        mLocationClient.setLocationListener(mLocationListener);
        // A search and listener exist from construction, although geoCode and reverseGeoCode
        // replace both on every request.
        mGeocoderSearch = new GeocodeSearch(mContext);
        mGeocoderSearchResultListener = new GeocoderSearchResultListener();
        mGeocoderSearch.setOnGeocodeSearchListener(mGeocoderSearchResultListener);
    }

    /**
     * 同步
     */
    @Override
    public boolean invokeSyncMethod(String _methodName, JSONObject _dictParas, DoIScriptEngine _scriptEngine,
                                    DoInvokeResult _invokeResult) throws Exception {
        // Dispatches by exact method name and returns true when handled; any other name goes to
        // the base class.
        if ("getDistance".equals(_methodName)) {
            this.getDistance(_dictParas, _scriptEngine, _invokeResult);
            return true;
        }
        if ("start".equals(_methodName)) {
            this.start(_dictParas, _scriptEngine, _invokeResult);
            return true;
        }
        if ("stop".equals(_methodName)) {
            this.stop(_dictParas, _scriptEngine, _invokeResult);
            return true;
        }
        if ("startScan".equals(_methodName)) {
            this.startScan(_dictParas, _scriptEngine, _invokeResult);
            return true;
        }
        if ("stopScan".equals(_methodName)) {
            this.stopScan(_dictParas, _scriptEngine, _invokeResult);
            return true;
        }
        if ("coordinateConverter".equals(_methodName)) {
            this.coordinateConverter(_dictParas, _scriptEngine, _invokeResult);
            return true;
        }
        return super.invokeSyncMethod(_methodName, _dictParas, _scriptEngine, _invokeResult);
    }

    /**
     * 异步
     */
    @Override
    public boolean invokeAsyncMethod(String _methodName, JSONObject _dictParas, DoIScriptEngine _scriptEngine, String _callbackFuncName) throws Exception {
        // Same dispatch for the asynchronous methods, which answer through a callback name instead
        // of a result object.
        if ("locate".equals(_methodName)) {
            this.locate(_dictParas, _scriptEngine, _callbackFuncName);
            return true;
        }
        if ("geoCode".equals(_methodName)) {
            this.geoCode(_dictParas, _scriptEngine, _callbackFuncName);
            return true;
        }
        if ("reverseGeoCode".equals(_methodName)) {
            this.reverseGeoCode(_dictParas, _scriptEngine, _callbackFuncName);
            return true;
        }
        return super.invokeAsyncMethod(_methodName, _dictParas, _scriptEngine, _callbackFuncName);
    }

    /**
     * Builds the option used until the first setLocationOption call. That call overwrites the
     * mode, once flag, latest flag, interval, address, timeout and wifi settings, so only the
     * GPS-first, sensor, cache and language settings set here survive.
     */
    private AMapLocationClientOption getDefaultOption() {
        AMapLocationClientOption option = new AMapLocationClientOption();
        option.setLocationMode(AMapLocationMode.Hight_Accuracy);//可选，设置定位模式，可选的模式有高精度、仅设备、仅网络。默认为高精度模式
        option.setGpsFirst(false);// 可选，设置是否gps优先，只在高精度模式下有效。默认关闭
        option.setHttpTimeOut(30000);// 可选，设置网络请求超时时间。默认为30秒。在仅设备模式下无效
        option.setInterval(2000);// 可选，设置定位间隔。默认为2秒
        option.setNeedAddress(true);// 可选，设置是否返回逆地理地址信息。默认是true
        option.setOnceLocation(false);// 可选，设置是否单次定位。默认是false
        option.setOnceLocationLatest(false);// 可选，设置是否等待wifi刷新，默认为false.如果设置为true,会自动变为单次定位，持续定位时不要使用
        // Called on the class rather than on option, so this protocol setting is not tied to this
        // option object.
        AMapLocationClientOption.setLocationProtocol(AMapLocationProtocol.HTTPS);// 可选，设置网络请求的协议
        option.setSensorEnable(false);// 可选，设置是否使用传感器。默认是false
        option.setWifiScan(true); // 可选，设置是否开启wifi扫描。默认为true，如果设置为false会同时停止主动刷新，停止以后完全依赖于系统刷新，定位位置可能存在误差
        option.setLocationCacheEnable(true); // 可选，设置是否使用缓存定位，默认为true
        option.setGeoLanguage(GeoLanguage.DEFAULT);// 可选，设置逆地理信息的语言，默认值为默认语言（根据所在地区选择语言）
        return option;
    }

    /**
     * Parses two "lat,lon" strings and returns the straight-line distance as a float. For example,
     * startPoint "39.9,116.4" gives latitude 39.9 and longitude 116.4.
     */
    @Override
    public void getDistance(JSONObject _dictParas, DoIScriptEngine _scriptEngine, DoInvokeResult _invokeResult) throws Exception {
        // 获取所需参数
        String start = DoJsonHelper.getString(_dictParas, "startPoint", null);
        String end = DoJsonHelper.getString(_dictParas, "endPoint", null);
        // 参数检查
        if (start == null || end == null) {
            throw new Exception("startPoint or endPoint is null！");
        }
        // The value must split into exactly two parts: "39.9" gives one part and "1,2,3" gives
        // three, and both are rejected.
        String[] startLoc = start.split(",");
        String[] endLoc = end.split(",");
        if (startLoc == null || endLoc == null || startLoc.length != 2 || endLoc.length != 2) {
            throw new Exception("startPoint or  endPoint is err！");
        }
        // 实现具体逻辑
        double slat = DoTextHelper.strToDouble(startLoc[0], 0);
        double slon = DoTextHelper.strToDouble(startLoc[1], 0);
        double elat = DoTextHelper.strToDouble(endLoc[0], 0);
        double elon = DoTextHelper.strToDouble(endLoc[1], 0);
        DPoint sPoint = new DPoint();
        sPoint.setLatitude(slat);
        sPoint.setLongitude(slon);
        DPoint ePoint = new DPoint();
        ePoint.setLatitude(elat);
        ePoint.setLongitude(elon);
        double distance = CoordinateConverter.calculateLineDistance(sPoint, ePoint);
        // 返回方法执行结果
        _invokeResult.setResultFloat((float) distance);
    }

    @Override
    public void start(JSONObject _dictParas, DoIScriptEngine _scriptEngine, DoInvokeResult _invokeResult) throws Exception {
        // 获取所需参数值
        String model = DoJsonHelper.getString(_dictParas, "model", "high");
        mIsLoop = DoJsonHelper.getBoolean(_dictParas, "isLoop", false);
        // 实现具体逻辑
        stop();
        mIsOnceLocation = false;
        // The interval is fixed at 3000 ms here; only startScan takes it from the caller.
        setLocationOption(model, mIsLoop, 3000);
        // 开始定位
        mLocationClient.startLocation();
    }

    @Override
    public void stop(JSONObject _dictParas, DoIScriptEngine _scriptEngine, DoInvokeResult _invokeResult) throws Exception {
        // 实现具体逻辑
        stop();
    }

    @Override
    public void startScan(JSONObject _dictParas, DoIScriptEngine _scriptEngine, DoInvokeResult _invokeResult) throws Exception {
        // 获取所需参数值
        String model = DoJsonHelper.getString(_dictParas, "model", "high");
        int span = DoJsonHelper.getInt(_dictParas, "span", 1000);

        // 实现具体逻辑
        stop();
        // 非单次定位
        mIsOnceLocation = false;
        mIsLoop = true;
        setLocationOption(model, mIsLoop, span);
        // 开始定位
        mLocationClient.startLocation();
    }

    @Override
    public void stopScan(JSONObject _dictParas, DoIScriptEngine _scriptEngine, DoInvokeResult _invokeResult) throws Exception {
        stop();
    }

    @Override
    public void coordinateConverter(JSONObject _dictParas, DoIScriptEngine _scriptEngine, DoInvokeResult _invokeResult) throws Exception {
        // 获取所需参数值
        String latitude = DoJsonHelper.getString(_dictParas, "latitude", null);
        String longitude = DoJsonHelper.getString(_dictParas, "longitude", null);
        int coordType = DoJsonHelper.getInt(_dictParas, "coordType", -1);
        // 参数检查
        if (latitude == null || longitude == null || coordType == -1 || coordType > 6) {
            throw new Exception("latitude or longitude or coordType is null！");
        }
        // 实现具体逻辑
        double lat = DoTextHelper.strToDouble(latitude, 0);
        double lon = DoTextHelper.strToDouble(longitude, 0);
        DPoint sPoint = new DPoint();
        sPoint.setLatitude(lat);
        sPoint.setLongitude(lon);
        // A new converter per call, so the source type chosen here never carries over to another
        // call.
        CoordinateConverter converter = new CoordinateConverter(mContext);
        // Maps the code to the source coordinate system: 0 ALIYUN, 1 BAIDU, 2 GPS, 3 SOSOMAP, 4
        // GOOGLE, 5 MAPABC, 6 MAPBAR. The point is converted into AMap's own coordinates, so
        // coordType 1 treats the input as a Baidu point.
        if (coordType == 0) {
            converter.from(CoordType.ALIYUN);
        } else if (1 == coordType) {
            converter.from(CoordType.BAIDU);
        } else if (2 == coordType) {
            converter.from(CoordType.GPS);
        } else if (3 == coordType) {
            converter.from(CoordType.SOSOMAP);
        } else if (4 == coordType) {
            converter.from(CoordType.GOOGLE);
        } else if (5 == coordType) {
            converter.from(CoordType.MAPABC);
        } else if (6 == coordType) {
            converter.from(CoordType.MAPBAR);
        }
        converter.coord(sPoint);
        DPoint dPoint = converter.convert();
        // 返回方法执行结果
        JSONObject _resultNode = new JSONObject();
        // A JSONException leaves the result node null; any other error still stores the partly
        // filled node before it is rethrown.
        try {
            _resultNode.put("latitude", dPoint.getLatitude());
            _resultNode.put("longitude", dPoint.getLongitude());
        } catch (JSONException e) {
            _invokeResult.setResultNode(null);
            return;
        } catch (Throwable e) {
            _invokeResult.setResultNode(_resultNode);
            throw e;
        }
        _invokeResult.setResultNode(_resultNode);
    }

    /**
     * Mutates the shared option and reapplies it to the client. After trimming, model "high"
     * selects high accuracy, "low" selects battery saving and anything else selects device sensors
     * only; for example, " low " becomes "low".
     */
    private void setLocationOption(String model, boolean isLoop, int span) {
        if (locationOption == null) {
            locationOption = new AMapLocationClientOption();
        }
        if ("high".equals(model.trim())) {
            locationOption.setLocationMode(AMapLocationMode.Hight_Accuracy);
        } else if ("low".equals(model.trim())) {
            locationOption.setLocationMode(AMapLocationMode.Battery_Saving);
        } else {
            locationOption.setLocationMode(AMapLocationMode.Device_Sensors);
        }
        // isLoop false asks the SDK for a single fix; the span interval is used for continuous
        // sessions.
        locationOption.setOnceLocation(!isLoop);
        locationOption.setOnceLocationLatest(false);
        locationOption.setInterval(span);
        locationOption.setNeedAddress(true);
        // This 5000 ms timeout replaces the 30-second default from getDefaultOption for every
        // session started through here.
        locationOption.setHttpTimeOut(5000);
        locationOption.setWifiScan(true);
        mLocationClient.setLocationOption(locationOption);
    }

    /**
     * 停止定位
     */
    private void stop() {
        // Acts only when the client exists and is running, so calling it repeatedly or before any
        // start does nothing.
        if (mLocationClient != null && mLocationClient.isStarted()) {
            mLocationClient.stopLocation();
        }
    }


    @Override
    public void locate(JSONObject _dictParas, DoIScriptEngine _scriptEngine, String _callbackFuncName) throws Exception {
        // 获取所需参数值
        String model = DoJsonHelper.getString(_dictParas, "model", "high");
        // 实现具体逻辑
        stop();
        mIsOnceLocation = true;
        mIsLoop = false;
        // init runs before startLocation so that the first fix already finds the callback target
        // set.
        mLocationListener.init(_scriptEngine, _callbackFuncName);
        setLocationOption(model, mIsLoop, 3000);
        // 开始定位
        mLocationClient.startLocation();
    }

    @Override
    public void geoCode(JSONObject _dictParas, DoIScriptEngine _scriptEngine, String _callbackFuncName) throws Exception {
        String city = DoJsonHelper.getString(_dictParas, "city", "");
        // 参数检查
        if (TextUtils.isEmpty(city)) {
            throw new Exception("city is null！");
        }
        String address = DoJsonHelper.getString(_dictParas, "address", "");
        if (TextUtils.isEmpty(address)) {
            throw new Exception("address is null！");
        }
        // Each request gets its own DoInvokeResult, and its own search and listener, so overlapping
        // requests answer their own callbacks. When the search fails, the callback receives this
        // result without a node.
        DoInvokeResult _invokeResult = new DoInvokeResult(getUniqueKey());
        mGeocoderSearch = new GeocodeSearch(mContext);
        mGeocoderSearchResultListener = new GeocoderSearchResultListener();
        mGeocoderSearch.setOnGeocodeSearchListener(mGeocoderSearchResultListener);
        mGeocoderSearchResultListener.init(_scriptEngine, _callbackFuncName, _invokeResult);
        GeocodeQuery query = new GeocodeQuery(address, city);
        mGeocoderSearch.getFromLocationNameAsyn(query);
    }

    @Override
    public void reverseGeoCode(JSONObject _dictParas, DoIScriptEngine _scriptEngine, String _callbackFuncName) throws Exception {
        // 参数字典_dictParas
        double latitude = DoJsonHelper.getDouble(_dictParas, "latitude", -1);
        double longitude = DoJsonHelper.getDouble(_dictParas, "longitude", -1);
        DoInvokeResult _invokeResult = new DoInvokeResult(getUniqueKey());
        if (latitude > 0 && longitude > 0) {
            mGeocoderSearch = new GeocodeSearch(mContext);
            mGeocoderSearchResultListener = new GeocoderSearchResultListener();
            mGeocoderSearch.setOnGeocodeSearchListener(mGeocoderSearchResultListener);
            mGeocoderSearchResultListener.init(_scriptEngine, _callbackFuncName, _invokeResult);
            LatLonPoint latLonPoint = new LatLonPoint(latitude, longitude);
            // Searches within a radius of 1000 around the point in AMap coordinates. Extensions
            // "all" requests POIs in addition to the address, and the listener reads them.
            RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 1000, "autonavi");
            query.setExtensions("all");
            mGeocoderSearch.getFromLocationAsyn(query);
        } else {
            throw new Exception("LatLng is null！");
        }
    }

    /**
     * Receives every fix from the client and routes it using the module flags: start and startScan
     * sessions fire a "result" event on the module's event center, while a locate session calls
     * back once.
     */
    private class MyLocationListener implements AMapLocationListener {
        private DoIScriptEngine scriptEngine;
        private String callbackFuncName;
        /**
         * One result object is reused for every event; each successful fix overwrites its node
         * before the event fires.
         */
        private DoInvokeResult invokeResult = new DoInvokeResult(getUniqueKey());

        public void init(DoIScriptEngine _scriptEngine, String _callbackFuncName) {
            this.scriptEngine = _scriptEngine;
            this.callbackFuncName = _callbackFuncName;
        }

        @Override
        public void onLocationChanged(AMapLocation aMapLocation) {
            if (aMapLocation != null) {
                try {
                    // Error code 0 means success. On any other code the error is logged; a one-shot
                    // locate then stops and answers its callback with the error, while continuous
                    // sessions get no event for that fix.
                    if (aMapLocation.getErrorCode() == 0) {
                        JSONObject json = new JSONObject();
                        // Coordinates and the address are sent as strings, so a null address
                        // arrives as the text "null"; city is passed as the SDK returns it.
                        json.put("latitude", "" + aMapLocation.getLatitude());
                        json.put("longitude", "" + aMapLocation.getLongitude());
                        json.put("address", "" + aMapLocation.getAddress());
                        json.put("city", aMapLocation.getCity());
                        invokeResult.setResultNode(json);
                        // Trace: start without isLoop (both flags false) stops and then fires;
                        // startScan or start with isLoop keeps running and fires; locate stops and
                        // then calls back.
                        if (!mIsOnceLocation) {
                            if (!mIsLoop)
                                stop();
                            getEventCenter().fireEvent("result", invokeResult);
                        } else {
                            stop();
                            this.scriptEngine.callback(callbackFuncName, invokeResult);
                        }
                    } else {
                        Log.d(TAG, "onLocationChanged failed: err code:" + aMapLocation.getErrorCode() + ", err info:" + aMapLocation.getErrorInfo());
                        if (mIsOnceLocation) {
                            stop();
                            DoInvokeResult _error = new DoInvokeResult(getUniqueKey());
                            _error.setException(new Exception(aMapLocation.getErrorCode() + ": " + aMapLocation.getErrorInfo()));
                            this.scriptEngine.callback(callbackFuncName, _error);
                        }
                    }

                } catch (Exception e) {
                    // A JSON or callback error is only logged, so neither the event nor the
                    // callback fires for that fix.
                    DoServiceContainer.getLogEngine().writeError("onLocationChanged:json parse failed \n", e);
                }

            }
        }

    }

    /**
     * Holds one request's engine, callback name and result. Both handlers always call back, and
     * rCode 1000 is the only code treated as success here.
     */
    private class GeocoderSearchResultListener implements OnGeocodeSearchListener {
        private DoIScriptEngine scriptEngine;
        private String callbackFuncName;
        private DoInvokeResult invokeResult;

        public void init(DoIScriptEngine _scriptEngine, String _callbackFuncName, DoInvokeResult _invokeResult) {
            this.scriptEngine = _scriptEngine;
            this.callbackFuncName = _callbackFuncName;
            this.invokeResult = _invokeResult;
        }

        /**
         * 地理编码
         */
        @Override
        public void onGeocodeSearched(GeocodeResult geocodeResult, int rCode) {
            // Only the first match is used; when three candidates come back, the callback gets the
            // coordinates of the first.
            if (rCode == 1000) {
                if (geocodeResult != null && geocodeResult.getGeocodeAddressList() != null
                        && geocodeResult.getGeocodeAddressList().size() > 0) {
                    GeocodeAddress address = geocodeResult.getGeocodeAddressList().get(0);
                    if (address != null) {
                        JSONObject json = new JSONObject();
                        try {
                            LatLonPoint point = address.getLatLonPoint();
                            if (point != null) {
                                json.put("latitude", point.getLatitude());
                                json.put("longitude", point.getLongitude());
                            }
                        } catch (Exception e) {
                        } finally {
                            // Stored in finally, so the node is set even when filling it fails,
                            // and it stays empty when the match has no point.
                            invokeResult.setResultNode(json);
                        }
                    }
                }
            }
            this.scriptEngine.callback(callbackFuncName, invokeResult);
        }

        /**
         * 逆地理编码
         */
        @Override
        public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
            JSONObject json = new JSONObject();
            if (rCode == 1000) {
                if (result != null && result.getRegeocodeAddress() != null
                        && result.getRegeocodeAddress().getFormatAddress() != null) {
                    RegeocodeAddress address = result.getRegeocodeAddress();
                    String formatAddr = address.getFormatAddress();
                    String formatProvinceAddr = address.getProvince();
                    String formatCityAddr = address.getCity();
                    String formatDistrictAddr = address.getDistrict();
                    String streetName = null;
                    String streetNumber = null;
                    StreetNumber street = address.getStreetNumber();
                    if (street != null) {
                        streetName = street.getStreet();
                        streetNumber = street.getNumber();
                    }

                    // Each non-null POI becomes an object with id, name, province, city, address
                    // (the snippet), district, distance and a location object; a POI without a
                    // point gets an empty location.
                    List<PoiItem> poiList = address.getPois();
                    JSONArray poisjson = new JSONArray();
                    if (poiList != null) {
                        for (int i = 0; i < poiList.size(); i++) {
                            PoiItem item = poiList.get(i);
                            if (item != null) {
                                JSONObject poijson = new JSONObject();
                                JSONObject locationjson = null;
                                try {
                                    poijson.put("id", item.getPoiId());
                                    poijson.put("name", item.getTitle());
                                    poijson.put("province", item.getProvinceName());
                                    poijson.put("city", item.getCityName());
                                    poijson.put("address", item.getSnippet());
                                    poijson.put("district", item.getAdName());
                                    poijson.put("distance", item.getDistance());
                                    LatLonPoint point = item.getLatLonPoint();
                                    locationjson = new JSONObject();
                                    if (point != null) {
                                        locationjson.put("latitude", point.getLatitude());
                                        locationjson.put("longitude", point.getLongitude());
                                    }
                                    poijson.put("location", locationjson);
                                } catch (JSONException e) {
                                } finally {
                                    // Appended in finally, so a POI whose fields failed to
                                    // serialize still appears with the fields set before the
                                    // error.
                                    poisjson.put(poijson);
                                }
                            }
                        }
                    }
                    try {
                        json.put("address", formatAddr);
                        json.put("province", formatProvinceAddr);
                        json.put("city", formatCityAddr);
                        json.put("district", formatDistrictAddr);
                        // org.json removes a key when it is put with a null value, so streetName
                        // and streetNumber are left out when the address has no street number; the
                        // same applies to the other fields.
                        json.put("streetName", streetName);
                        json.put("streetNumber", streetNumber);
                        json.put("pois", poisjson);
                    } catch (JSONException e) {
                    }
                    // Set only when a formatted address exists; otherwise the callback gets the
                    // result without a node.
                    invokeResult.setResultNode(json);
                }
            }
            this.scriptEngine.callback(callbackFuncName, invokeResult);
        }
    }

    @Override
    public void dispose() {
        // Stops location before unregistering the listener and destroying the client, then drops
        // the references; later location calls would reach a destroyed client or a null listener.
        super.dispose();
        stop();
        mLocationClient.unRegisterLocationListener(mLocationListener);
        mLocationClient.onDestroy();
        locationOption = null;
        mLocationListener = null;
        mGeocoderSearch = null;
        mGeocoderSearchResultListener = null;
    }
}
