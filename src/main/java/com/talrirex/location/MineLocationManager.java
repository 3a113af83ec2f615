/*
 * Wraps several Android location sources behind one singleton. init picks a source mode. start
 * checks an authorization key over HTTP, then registers platform LocationManager providers, a
 * LocationClient for cell fixes, or a socket reader for simulated positions. Platform and cell
 * fixes pass through one inner LocationListener, which copies each fix into a MineLocation,
 * converts it to GCJ02 when asked, filters it by mode and hands it to the registered
 * MineLocationListeners and to MineLocationTraceUploader. The code expects setAgreePrivacy(true),
 * then init, an optional enableForegroundLocation, start, stop and cleanup, after which init can
 * run again.
 */
package com.talrirex.location;

import android.Manifest;
import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.location.GnssStatus;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.util.Log;

import com.cell.android.location.LocationClient;
import com.cell.android.location.LocationClientOption;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class MineLocationManager implements MineLocationListener {
    private static final String TAG = "[MineLocationManager]";

    /**
     * Controls only whether LocationClient log lines matched in init are also printed through
     * DebugManager; the cellMsgListener callback is independent of this flag.
     */
    public void setOutLog(boolean outLog) {
        isOutLog = outLog;
    }

    /**
     * Receives the LocationClient log lines that init's log filter accepts; called on whatever
     * thread LocationClient logs from.
     */
    public interface CellMsgListener {
        void msg(String msg);
    }

    public void setCellMsgListener(CellMsgListener cellMsgListener) {
        this.cellMsgListener = cellMsgListener;
    }
    /**
     * Integer mode constants passed to init as locationSource; start and the inner listener branch
     * on these values to decide which providers to register and which filtering rules apply.
     */
    public class LocationSource {
        public static final int gps = 0;
        public static final int network = 1;
        public static final int gpsAndNetwork = 2;
        public static final int station = 3;
        public static final int all = 4;
        public static final int simTool = 5;
        public static final int onlybd = 6;
    }

    /**
     * Posts provider registration to the main looper, because requestLocationUpdates with a bare
     * listener delivers on the calling thread's Looper; created in init only for modes other than
     * simTool and station.
     */
    private Handler mHandler;
    private LocationManager mLocationManager;
    private LocationClient mLocationClient;
    private LocationClientOption mLocationClientOption;
    private boolean mInited = false;
    /**
     * Volatile because the simTool worker thread polls it in its reconnect loop while stop and
     * cleanup clear it on another thread.
     */
    private volatile boolean mStarted = false;
    private LocationListener mInnerListener;
    private LocaCallback locaTypeCallback;
    private Context mContext = null;
    /**
     * Copy-on-write so each delivery loop iterates a snapshot, letting listeners be added or
     * removed while a fix is being dispatched; null before init and after cleanup, which makes
     * add/remove calls no-ops.
     */
    private CopyOnWriteArrayList<MineLocationListener> mListeners = null;
    private int mLocationSource = LocationSource.gpsAndNetwork;
    private Socket mSocket;
    private BufferedReader mBufferedReader;
    private CoordType mCoordType = CoordType.WGS84;
    /**
     * Last GPS and network fixes seen in the all mode; a cell fix is suppressed while either is
     * recent, and each is cleared once it ages past the window.
     */
    private MineLocation GPSMinelocation;
    private MineLocation wifiMinelocation;
    private MineLocationOptions mOptions;
    /**
     * Rolling history of at most the ten newest GPS fixes, used to estimate typical step distance
     * when judging whether a network fix is plausible.
     */
    private List<MineLocation> gpsLocationList = new ArrayList<>();
    private boolean isStartForeground = false;
    /**
     * Count of BeiDou satellites from the latest GNSS status callback; onlybd mode drops fixes
     * while it is below four.
     */
    private int bdsatelliteNum = 0;
    private int cellCount = 0;
    /**
     * Set true only when the authorization response carries code 0; until then the inner listener
     * discards every fix and status change.
     */
    private boolean isAuthor = false;
    private int errorCode = 0;
    private boolean isAgree = false;
    private boolean isOutLog = false;
    CellMsgListener cellMsgListener;

    public void setAgreePrivacy(boolean agree) {
        isAgree = agree;
    }

    /**
     * Receives GNSS status updates, registered in init only for onlybd mode on API 24+, and feeds
     * each status into makeGnssStatus.
     */
    public class LocaCallback extends GnssStatus.Callback {
        @Override
        public void onStarted() {
            super.onStarted();
        }

        @Override
        public void onStopped() {
            super.onStopped();
        }

        @Override
        public void onSatelliteStatusChanged(GnssStatus status) {
            super.onSatelliteStatusChanged(status);
            if (Build.VERSION.SDK_INT >= 24) {
                int satelliteCount = status.getSatelliteCount();
                makeGnssStatus(status, satelliteCount);
            }
        }
    }

    /**
     * Mean distance between consecutive fixes in the list, e.g. three fixes 20 m then 40 m apart
     * give 60 / 2 = 30. A single fix yields a fixed 10, and an empty list or identical points
     * yield 0.
     */
    private double getAverageDistance(List<MineLocation> locations) {
        if (locations.size() == 1) {
            return 10;
        }
        double allDistance = 0;
        for (int i = 0; i < locations.size(); i++) {
            if (i != 0) {
                allDistance += GpsUtil.getDistance(locations.get(i - 1).latitude, locations.get(i - 1).longitude, locations.get(i).latitude, locations.get(i).longitude);
            }
        }
        if (allDistance != 0) {
            return allDistance / (locations.size() - 1);
        } else {
            return 0;
        }
    }

    private static class SingletonHolder {
        public static final MineLocationManager instance = new MineLocationManager();
    }

    public static MineLocationManager getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * Public, though getInstance returns a shared instance, so a separately built manager keeps
     * its own independent state.
     */
    public MineLocationManager() {
        // One listener serves both LocationManager providers and LocationClient, so every platform
        // and cell fix enters through onLocationChanged here.
        mInnerListener = new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                MineLocation minelocation = new MineLocation();
                minelocation.altitude = location.getAltitude();
                minelocation.speed = location.getSpeed();
                minelocation.bearing = location.getBearing();
                minelocation.accuracy = location.getAccuracy();
                // A server-supplied timestamp, when OkHttp3Utils flags one, replaces the fix time;
                // the interval checks below then compare those timestamps.
                if (OkHttp3Utils.isChangeTimestamp) {
                    minelocation.time = OkHttp3Utils.serviceTimestamp;
                } else {
                    minelocation.time = location.getTime();
                }
                if (mLocationSource == LocationSource.onlybd) {
                    minelocation.provider = "bd";
                } else {
                    minelocation.provider = location.getProvider();
                }
                minelocation.extras = location.getExtras();
                minelocation.hasAccuracy = location.hasAccuracy();
                minelocation.hasSpeed = location.hasSpeed();
                minelocation.hasBearing = location.hasBearing();
                minelocation.hasAltitude = location.hasAltitude();

                // Only gps, network and cell fixes are converted, and only when GCJ02 output was
                // requested; they are treated as WGS84 input. Any other provider keeps raw
                // coordinates.
                if ((location.getProvider().contains(LocationManager.GPS_PROVIDER)
                        || location.getProvider().contains(LocationManager.NETWORK_PROVIDER)
                        || location.getProvider().contains("cell"))
                        && (mCoordType == CoordType.GCJ02)) {
                    LatLng sourceLatLng = new LatLng(location.getLatitude(), location.getLongitude());
                    CoordinateConverter converter = new CoordinateConverter();
                    converter.from(CoordinateConverter.CoordType.WGS84);
                    converter.coord(sourceLatLng);
                    LatLng desLatLng = converter.convert();
                    minelocation.latitude = desLatLng.latitude;
                    minelocation.longitude = desLatLng.longitude;
                } else {
                    minelocation.latitude = location.getLatitude();
                    minelocation.longitude = location.getLongitude();
                }
                // Fixes are built but not delivered until getAuthor has succeeded, so fixes
                // arriving before the HTTP reply are lost.
                if (!isAuthor) {
                    return;
                }
                // The GPS fix is stored before any network checks, so the network branch below
                // compares against the newest GPS fix. A network fix is kept when no GPS fix
                // exists yet.
                if (mLocationSource == LocationSource.gpsAndNetwork) {
                    if (location.getProvider().contains(LocationManager.GPS_PROVIDER)) {
                        GPSMinelocation = minelocation;
                        gpsLocationList.add(minelocation);
                        if (gpsLocationList.size() > 10) {
                            gpsLocationList.remove(0);
                        }
                    }
                    if (location.getProvider().contains(LocationManager.NETWORK_PROVIDER)) {
                        if (gpsLocationList.size() > 0) {
                            MineLocation lastLoca = gpsLocationList.get(gpsLocationList.size() - 1);
                            long gpsduration = minelocation.getTime() - lastLoca.getTime();
                            // The network window is at least 3000 ms. Example with gpsInterval
                            // 1000: a network fix 2500 ms after GPS is checked against average
                            // step times 2500 / 1000 = 2 (integer division), one 800 ms after is
                            // dropped, and one 3000 ms or more after passes.
                            long intervals = mOptions.getNetWorkInterval() > 3000 ? mOptions.getNetWorkInterval() : 3000;
                            if (intervals > mOptions.getGpsInterval()) {
                                if (gpsduration > mOptions.getGpsInterval() && gpsduration < intervals) {
                                    double distence = GpsUtil.getDistance(minelocation.latitude, minelocation.longitude, lastLoca.latitude, lastLoca.longitude);
                                    double averageDistence = getAverageDistance(gpsLocationList);
                                    Log.d("TAG4", "distance=" + distence + ";averageDis=" + averageDistence);
                                    // A network fix that would imply moving farther than the
                                    // recent GPS pace allows over the elapsed whole seconds is
                                    // treated as a jump and discarded.
                                    if (distence > averageDistence * (gpsduration / 1000)) {
                                        return;
                                    }
                                } else if (gpsduration < mOptions.getGpsInterval()) {
                                    return;
                                }
                            }
                        }
                    }
                } else if (mLocationSource == LocationSource.all) {
                    if (location.getProvider().contains(LocationManager.GPS_PROVIDER)) {
                        GPSMinelocation = minelocation;
                        gpsLocationList.add(minelocation);
                        if (gpsLocationList.size() > 10) {
                            gpsLocationList.remove(0);
                        }
                    }
                    if (location.getProvider().contains(LocationManager.NETWORK_PROVIDER)) {
                        if (gpsLocationList.size() > 0) {
                            MineLocation lastLoca = gpsLocationList.get(gpsLocationList.size() - 1);
                            long gpsduration = minelocation.getTime() - lastLoca.getTime();
                            long intervals = mOptions.getNetWorkInterval() > 3000 ? mOptions.getNetWorkInterval() : 3000;
                            if (intervals > mOptions.getGpsInterval()) {
                                if (gpsduration > mOptions.getGpsInterval() && gpsduration < intervals) {
                                    double distence = GpsUtil.getDistance(minelocation.latitude, minelocation.longitude, lastLoca.latitude, lastLoca.longitude);
                                    double averageDistence = getAverageDistance(gpsLocationList);
                                    if (distence > averageDistence * (gpsduration / 1000)) {
                                        return;
                                    }
                                } else if (gpsduration < mOptions.getGpsInterval()) {
                                    return;
                                }
                            }
                        }
                        wifiMinelocation = minelocation;
                    }

                    // Cell fixes are dropped when system location is off, and while a network or
                    // GPS fix is younger than stationIntervals plus 10 s. With stationInterval
                    // 5000 the floor of 10000 applies, so the window is 20000 ms. An expired
                    // reference is cleared so it is not rechecked.
                    if (location.getProvider().contains("cell")) {
                        if (!isLocationEnabled(mContext)) {
                            return;
                        }
                        cellCount++;
                        if (cellCount < 1) {
                            return;
                        }
                        long netWorkIntervals = mOptions.getNetWorkInterval() > 3000 ? mOptions.getNetWorkInterval() : 3000;
                        long stationIntervals = mOptions.getStationInterval() > 10 * 1000 ? mOptions.getStationInterval() : 10 * 1000;
                        if (wifiMinelocation != null) {
                            long wifi = minelocation.getTime() - wifiMinelocation.getTime();
                            if (wifi < stationIntervals + 10 * 1000) {
                                return;
                            } else {
                                wifiMinelocation = null;
                            }
                        }
                        if (GPSMinelocation != null) {
                            long gps = minelocation.getTime() - GPSMinelocation.getTime();
                            if (gps < stationIntervals + 10 * 1000) {
                                return;
                            } else {
                                GPSMinelocation = null;
                            }
                        }
                    }
                } else if (mLocationSource == LocationSource.onlybd) {
                    // Fewer than four BeiDou satellites in the latest status means the fix is not
                    // delivered; before any GNSS status arrives the count is 0.
                    if (bdsatelliteNum < 4) {
                        return;
                    }
                } else if (mLocationSource == LocationSource.station) {
                    if (location.getProvider().contains(LocationManager.GPS_PROVIDER)) {
                        return;
                    }
                    if (!isLocationEnabled(mContext)) {
                        return;
                    }
                }
                // Listeners are called synchronously on the delivering thread, including this
                // manager's own empty implementation added in init.
                if (mListeners != null) {
                    for (MineLocationListener listener : mListeners) {
                        listener.onLocationChanged(minelocation);
                    }
                }
                // Each delivered fix is also queued for trace upload, but only while the uploader
                // reports both started and ready.
                if (MineLocationTraceUploader.getInstance().isStart && MineLocationTraceUploader.getInstance().isReady) {
                    MineLocationTraceUploader.getInstance().addUploadPos(new MineLocationUploadPos(minelocation, false));
                }

            }

            @Override
            public void onStatusChanged(String provider, int status, Bundle extras) {
                // Status changes are gated on authorization like fixes, unlike the provider enable
                // and disable events below, which are forwarded regardless.
                if (isAuthor && mListeners != null) {
                    for (MineLocationListener listener : mListeners) {
                        listener.onStatusChanged(provider, status, extras);
                    }
                }
            }

            @Override
            public void onProviderEnabled(String provider) {
                if (mListeners != null) {
                    for (MineLocationListener listener : mListeners) {
                        listener.onProviderEnabled(provider);
                    }
                }
            }

            @Override
            public void onProviderDisabled(String provider) {
                if (mListeners != null) {
                    for (MineLocationListener listener : mListeners) {
                        listener.onProviderDisabled(provider);
                    }
                }
            }
        };
    }

    /**
     * Runs once until cleanup and only after setAgreePrivacy(true). For platform-provider modes a
     * missing fine-location permission returns before mInited is set, so init can be retried after
     * the permission is granted.
     */
    public void init(Context context, int locationSource) {
        if (!isAgree) {
            return;
        }
        if (mInited) {
            return;
        }
        mContext = context;
        mLocationSource = locationSource;
        mListeners = new CopyOnWriteArrayList<MineLocationListener>();
        mListeners.add(this);
        // 模拟和基站定位不创建mHandler与LocationManager
        if (mLocationSource == LocationSource.simTool || mLocationSource == LocationSource.station) {
        } else {
            mHandler = new Handler(Looper.getMainLooper());
            mLocationManager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
            if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                return;
            }
        }
        // Only onlybd mode needs satellite counts. On API 24+ mLocationManager exists here because
        // the permission check above has passed.
        if (mLocationSource == LocationSource.onlybd && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            locaTypeCallback = new LocaCallback();
            mLocationManager.registerGnssStatusCallback(locaTypeCallback);
        }


        // 基站定位
        if (mLocationSource == LocationSource.station || mLocationSource == LocationSource.all) {
            mLocationClient = new LocationClient(mContext);
            mLocationClient.setForbidNetLocBack(false);
            mLocationClient.enableDebug(true, "");
            mLocationClientOption = new LocationClientOption();
            mLocationClientOption.setPriority(16);
            mLocationClientOption.setResultType(0);
            mLocationClientOption.setGPSCoorType("wd");
        }
        // The log hook is static on LocationClient and installed for every mode; it forwards only
        // lines with one of two fixed prefixes and captures the init context for printing.
        LocationClient.setLogListener(new LocationClient.LogListener() {
            @Override
            public void onLog(String log) {
                if (log == null) {
                    return;
                }
                if (log.startsWith("xiaoming服务器返回数据") || log.startsWith("maptag")) {
                    if (isOutLog) {
                        DebugManager.println(log, context);
                    }
                    if (cellMsgListener != null) {
                        cellMsgListener.msg(log);
                    }
                }
            }
        });

        mInited = true;
    }

    /**
     * Must precede start, which reads isStartForeground; the id and notification are handed to
     * MineLocationService through its static fields, and a null notification turns foreground mode
     * off.
     */
    public void enableForegroundLocation(int locNotificationId, Notification notification) {
        if (notification != null) {
            MineLocationService.LOC_NOTIFICATIONID = locNotificationId;
            MineLocationService.notification = notification;
            isStartForeground = true;
        } else {
            isStartForeground = false;
        }
    }

    /**
     * On API 19+ reads the location mode setting and treats a missing setting as off; older
     * versions count location as on when the allowed-providers string is non-empty.
     */
    public boolean isLocationEnabled(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            int locationMode;
            try {
                locationMode = Settings.Secure.getInt(context.getContentResolver(), Settings.Secure.LOCATION_MODE);
            } catch (Settings.SettingNotFoundException e) {
                e.printStackTrace();
                return false;
            }
            return locationMode != Settings.Secure.LOCATION_MODE_OFF;
        } else {
            String locationProviders = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.LOCATION_PROVIDERS_ALLOWED);
            return !TextUtils.isEmpty(locationProviders);
        }
    }

    /**
     * Asynchronous check whose result lands later on the HTTP callback. urlPrefix is concatenated
     * directly, so it must already end with its own separator.
     */
    private void getAuthor(String urlPrefix, String authorizeKey) {
        OkHttp3Utils.doGet(urlPrefix + "authorize/v1/check?key=" + authorizeKey, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A network failure reports status code 10 to every listener and leaves
                // authorization off.
                isAuthor = false;
                if (mListeners != null) {
                    for (MineLocationListener listener : mListeners) {
                        listener.onStatusChanged("MineLocation", 10, null);
                    }
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String result = response.body().string();
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // A body containing the text errcode is read as a failure code; otherwise code
                    // is read, and only 0 grants authorization. Either way every listener gets the
                    // code through onStatusChanged with provider name MineLocation.
                    if (result.contains("errcode")) {
                        int returnErrorCode = jsonObject.getInt("errcode");
                        errorCode = returnErrorCode;
                        Log.d("getAuthor", result);
                    } else {
                        int returnCode = jsonObject.getInt("code");
                        errorCode = returnCode;
                        if (returnCode == 0) {
                            isAuthor = true;
                        }
                    }
                    if (mListeners != null) {
                        for (MineLocationListener listener : mListeners) {
                            listener.onStatusChanged("MineLocation", errorCode, null);
                        }
                    }
                    Log.d("getAuthor", errorCode + "");

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Ignored before init or after cleanup, and a listener already present is not added twice.
     */
    public void addListener(MineLocationListener listener) {
        if (mListeners != null) {
            if (!mListeners.contains(listener)) {
                mListeners.add(listener);
            }
        }
    }

    public void removeListener(MineLocationListener listener) {
        if (mListeners != null) {
            mListeners.remove(listener);
        }
    }

    public void removeAllListener() {
        if (mListeners != null) {
            mListeners.clear();
        }
    }

    public MineLocationOptions getMineLocationOptions() {
        return mOptions;
    }

    /**
     * Returns silently if already started, not initialized, lacking both location permissions, or
     * missing a valid authorize key and URL. Registration then proceeds without waiting for the
     * authorization reply.
     */
    public void start(MineLocationOptions options) {
        if (mStarted) {
            return;
        }
        if (mContext == null) {
            return;
        }
        if (mListeners == null) {
            return;
        }
        if (mLocationSource == LocationSource.simTool) {
        } else {
            if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                return;
            }
        }
        if (GpsUtil.isStringValid(options.getAuthorizeKey()) && GpsUtil.isStringValid(options.getAuthorizeUrl())) {
            getAuthor(options.getAuthorizeUrl(), options.getAuthorizeKey());
        } else {
            return;
        }
        mCoordType = options.coordType;
        mOptions = options;
        // Registration is posted to mHandler, so in onlybd mode it happens after start returns; a
        // disabled GPS provider means nothing is registered and no later retry occurs.
        if (mLocationSource == LocationSource.onlybd) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (mLocationManager == null) {
                        return;
                    }
                    if (mLocationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                        mLocationManager.requestLocationUpdates("gps", options.getGpsInterval(), options.getGpsDistance(), mInnerListener);
                    }
                }
            });
        }
        // GPS and network providers are requested independently, each only if enabled at the
        // moment the posted task runs, using the per-provider interval and distance from options.
        if ((mLocationSource == LocationSource.gps || mLocationSource == LocationSource.network || mLocationSource == LocationSource.gpsAndNetwork || mLocationSource == LocationSource.all)) {
            if (mLocationSource == LocationSource.gps || mLocationSource == LocationSource.gpsAndNetwork || mLocationSource == LocationSource.all) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mLocationManager == null) {
                            return;
                        }
                        if (mLocationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                            mLocationManager.requestLocationUpdates("gps", options.getGpsInterval(), options.getGpsDistance(), mInnerListener);
                        }
                    }
                });
            }
            if (mLocationSource == LocationSource.network || mLocationSource == LocationSource.gpsAndNetwork || mLocationSource == LocationSource.all) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mLocationManager == null) {
                            return;
                        }
                        if (mLocationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
                            mLocationManager.requestLocationUpdates("network", options.getNetWorkInterval(), options.getNetWorkDistance(), mInnerListener);
                        }
                    }
                });
            }
        }
        if (mLocationSource == LocationSource.station || mLocationSource == LocationSource.all) {
            if (mLocationClient == null) {
                return;
            }
            if (mLocationClientOption == null) {
                return;
            }
            if (options == null) {
                return;
            }
            // The coordinate type string sent to LocationClient follows options.coordType, so cell
            // fixes may already arrive in the requested system.
            if (options.coordType == CoordType.GCJ02) {
                mLocationClientOption.setGPSCoorType("cn");
            } else {
                mLocationClientOption.setGPSCoorType("wd");
            }
            mLocationClientOption.setScanSpanNetWork(options.stationInterval);
            mLocationClientOption.setHostUrl(options.stationUrl);
            // Every configured header is copied into the client options before setOption, so
            // headers added to options after start have no effect.
            for (Map.Entry<String, String> stringStringEntry : options.stationHeaders.entrySet()) {
                mLocationClientOption.setHeader(stringStringEntry.getKey(), stringStringEntry.getValue());
            }
            mLocationClient.setOption(mLocationClientOption);
            mLocationClient.addListener(mInnerListener);
            mLocationClient.start();
        }
        if (mLocationSource == LocationSource.simTool) {
            // Set before the worker starts, so its loop does not see a stale false and exit at once.
            mStarted = true;
            // Reconnects indefinitely while mStarted holds. Any exception, a parse error or an
            // empty line ends the inner loop, and the finally block closes and nulls the socket
            // and reader so the next pass opens fresh ones.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    while (mStarted) {
                        try {
                            try {
                                if (mSocket == null) {
                                    mSocket = new Socket(options.ip, 4999);
                                }
                                if (mBufferedReader == null) {
                                    mBufferedReader = new BufferedReader(new InputStreamReader(mSocket.getInputStream()));
                                }
                                while (true) {
                                    String line = "";
                                    // 连接断开或读到空行时关闭连接并重连
                                    if (mSocket == null || !mSocket.isConnected() || TextUtils.isEmpty(line = mBufferedReader.readLine())) {
                                        break;
                                    }
                                    // Each line is comma-separated: longitude times 100000,
                                    // latitude times 100000, bearing, then speed in km/h. For
                                    // example 11640000,3990000,90,36 gives longitude 116.4,
                                    // latitude 39.9, bearing -90 and speed 10 m/s.
                                    String[] gpss = line.split(",");
                                    MineLocation minelocation = new MineLocation();
                                    minelocation.speed = (float) (Float.parseFloat(gpss[3]) / 3.6);
                                    minelocation.bearing = -Integer.parseInt(gpss[2]);
                                    minelocation.time = System.currentTimeMillis();
                                    minelocation.provider = "simTool";
                                    // 以下设置伪值
                                    minelocation.hasAccuracy = false;
                                    minelocation.hasSpeed = true;
                                    minelocation.hasBearing = true;
                                    minelocation.hasAltitude = false;
                                    Point p = new Point();
                                    p.x = Integer.parseInt(gpss[0]);
                                    p.y = Integer.parseInt(gpss[1]);
                                    // Input is treated as GCJ02, so a WGS84 request converts it;
                                    // otherwise the scaled integers are used directly.
                                    if (options.coordType == CoordType.WGS84) {
                                        LatLng sourceLatLng = new LatLng((Integer.parseInt(gpss[1])) / 100000.0, (Integer.parseInt(gpss[0])) / 100000.0);
                                        CoordinateConverter converter = new CoordinateConverter();
                                        converter.from(CoordinateConverter.CoordType.GCJ02);
                                        converter.coord(sourceLatLng);
                                        LatLng desLatLng = converter.convert();
                                        minelocation.latitude = desLatLng.latitude;
                                        minelocation.longitude = desLatLng.longitude;
                                    } else {
                                        minelocation.latitude = p.y / 100000.0;
                                        minelocation.longitude = p.x / 100000.0;
                                    }
                                    // Simulated fixes go to onSimLocationChanged, bypass the
                                    // authorization gate and trace upload, and are delivered on
                                    // the worker thread.
                                    if (mListeners != null) {
                                        for (MineLocationListener listener : mListeners) {
                                            listener.onSimLocationChanged(minelocation);
                                        }
                                    }
                                }
                            } finally {
                                if (mSocket != null) {
                                    try {
                                        mSocket.close();
                                    } catch (Exception e) {
                                    }
                                    mSocket = null;
                                }
                                if (mBufferedReader != null) {
                                    try {
                                        mBufferedReader.close();
                                    } catch (Exception e) {
                                    }
                                    mBufferedReader = null;
                                }
                            }

                        } catch (Exception e) {
                        }
                    }
                }
            }).start();

        }
        // The foreground service starts only when enableForegroundLocation supplied a notification
        // before this call.
        if (isStartForeground) {
            Intent startIntent = new Intent(mContext, MineLocationService.class);
            mContext.startService(startIntent);
        }
        mStarted = true;
    }

    /**
     * Unregisters in reverse of start. If both location permissions have been revoked, or a needed
     * manager or client is null, it returns early and mStarted stays true. For simTool only the
     * flag is cleared, and the worker exits at its next outer-loop check.
     */
    public void stop() {
        if (!mStarted) {
            return;
        }
        if (mContext == null) {
            return;
        }
        if (mListeners == null) {
            return;
        }
        if (mLocationSource == LocationSource.simTool) {
        } else {
            if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                return;
            }
            // Every non-station mode registered mInnerListener with LocationManager, including all
            // and onlybd, so one removeUpdates covers both providers.
            if (mLocationSource != LocationSource.station) {
                if (mLocationManager == null) {
                    return;
                }
                mLocationManager.removeUpdates(mInnerListener);
            }
            if (mLocationSource == LocationSource.onlybd) {
                if (mLocationManager == null) {
                    return;
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    mLocationManager.unregisterGnssStatusCallback(locaTypeCallback);
                }
            }
            if (mLocationSource == LocationSource.station || mLocationSource == LocationSource.all) {
                if (mLocationClient == null) {
                    return;
                }
                mLocationClient.removeListener(mInnerListener);
                mLocationClient.stop();
            }
        }
        mStarted = false;
    }

    /**
     * Resets fields so init can run again, but removes no provider, GNSS or client registrations;
     * it also clears mStarted, which ends the simTool loop.
     */
    public void cleanup() {
        if (mInited) {
            mInited = false;
        }
        if (mStarted) {
            mStarted = false;
        }
        cellCount = 0;

        mLocationManager = null;
        mLocationClient = null;
        mLocationClientOption = null;
        mListeners = null;

        mContext = null;
        mHandler = null;
        mLocationSource = LocationSource.gpsAndNetwork;
    }

    @Override
    public void onLocationChanged(MineLocation location) {
    }

    @Override
    public void onSimLocationChanged(MineLocation location) {

    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }

    /**
     * Recounts BeiDou satellites from scratch on each non-empty status; a status with zero
     * satellites leaves the previous count untouched.
     */
    private void makeGnssStatus(GnssStatus status, int satelliteCount) {
        if (satelliteCount > 0) {
            bdsatelliteNum = 0;
            for (int i = 0; i < satelliteCount; i++) {
                if (5 == status.getConstellationType(i)) {
                    // 北斗卫星 5
                    Log.d("satelliteCount","是北斗");
                    bdsatelliteNum++;
                } else {
                    Log.d("satelliteCount","不是北斗");
                }
            }
        }
    }
}
