/*
 * Exposes device location to scripts by dispatching named sync and async calls to methods that
 * drive the location library's shared manager singleton. start, startScan and locate all go
 * through doLocation, which initialises the manager with an accuracy level, installs one listener
 * and starts updates; stop, stopScan and dispose tear it down through the private stop. Fixes
 * reach scripts either through the callback of a pending locate, whose engine and function name
 * are kept in fields, or through the "result" event. A single-shot run stops the manager after its
 * first fix, while a looping run keeps firing events until stopped.
 */
package cyrenor.module.M0026_mineLocation.implement;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.talrirex.location.CoordType;
import com.talrirex.location.MineLocation;
import com.talrirex.location.MineLocationListener;
import com.talrirex.location.MineLocationManager;
import com.talrirex.location.MineLocationOptions;

import core.DoServiceContainer;
import core.helper.DoJsonHelper;
import core.interfaces.DoIScriptEngine;
import core.object.DoInvokeResult;
import core.object.DoSingletonModule;

import cyrenor.module.M0026_mineLocation.define.M0026_mineLocation_IMethod;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取当前位置
 */
public class M0026_mineLocation_Model extends DoSingletonModule implements M0026_mineLocation_IMethod {

	private static final String TAG = M0026_mineLocation_Model.class.getSimpleName();
	/**
	 * 上下文
	 */
	private Context mContext;
	/**
	 * 单次定位
	 */
	private boolean mIsOnceLocation = false;
	/**
	 * 循环定位
	 */
	private boolean mIsLoop = false;
	/**
	 * js脚本引擎
	 */
	private DoIScriptEngine scriptEngine;
	/**
	 * 回调方法名
	 */
	private String callbackFuncName;

	public M0026_mineLocation_Model() throws Exception {
		mContext = DoServiceContainer.getPageViewFactory().getAppContext().getApplicationContext();
	}

	/**
	 * Returns true when one of the six synchronous names matches exactly; any other name goes to
	 * the superclass, and its answer is returned as is.
	 */
	@Override
	public boolean invokeSyncMethod(String _methodName, JSONObject _dictParas, DoIScriptEngine _scriptEngine, DoInvokeResult _invokeResult) throws Exception {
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
	 * Same pattern for the three callback-style methods: an exact, case-sensitive name match
	 * returns true, and anything else falls through to the superclass.
	 */
	@Override
	public boolean invokeAsyncMethod(String _methodName, JSONObject _dictParas, DoIScriptEngine _scriptEngine, String _callbackFuncName) throws Exception {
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

	@Override
	public void getDistance(JSONObject _dictParas, DoIScriptEngine _scriptEngine, DoInvokeResult _invokeResult) throws Exception {
		// 获取参数
		String startPoint = DoJsonHelper.getString(_dictParas, "startPoint", null);
		// Both points are required, but only their presence is checked, so an empty string passes.
		String endPoint = DoJsonHelper.getString(_dictParas, "endPoint", null);
		if (startPoint == null || endPoint == null) {
			throw new Exception("startPoint or endPoint is null！");
		}
		// 固定返回值
		_invokeResult.setResultFloat(100f);
	}

	@Override
	public void start(JSONObject _dictParas, DoIScriptEngine _scriptEngine, DoInvokeResult _invokeResult) throws Exception {
		// start always uses the default spans of 1000, 3000 and 5000; only startScan lets the
		// script override them.
		String model = DoJsonHelper.getString(_dictParas, "model", "high");//精度策略
		boolean isLoop = DoJsonHelper.getBoolean(_dictParas, "isLoop", false);//是否循环定位
		int gpsSpan = 1000;//gps间隔时间
		int networkSpan = 3000;//网络间隔时间
		int stationSpan = 5000;//基站间隔时间
		// Runs on the caller's thread, unlike locate, which posts to the UI thread. With isLoop
		// false and no pending locate, the single fix arrives as the "result" event. If a locate
		// is still waiting, the fix answers that locate's callback instead.
		doLocation(model, isLoop, gpsSpan, networkSpan, stationSpan);
	}

	@Override
	public void stop(JSONObject _dictParas, DoIScriptEngine _scriptEngine, DoInvokeResult _invokeResult) throws Exception {
		// stop and stopScan behave the same: both tear down the manager whatever started it. A
		// pending locate whose fix has not yet arrived gets no answer from this run.
		stop();
	}

	@Override
	public void startScan(JSONObject _dictParas, DoIScriptEngine _scriptEngine, DoInvokeResult _invokeResult) throws Exception {
		String model = DoJsonHelper.getString(_dictParas, "model", "high");//精度策略
		boolean isLoop = DoJsonHelper.getBoolean(_dictParas, "isLoop", false);//是否循环定位
		// Missing keys fall back to the spans start uses; for example, {"gpsSpan":500} gives 500,
		// 3000 and 5000.
		int gpsSpan = DoJsonHelper.getInt(_dictParas, "gpsSpan", 1000);//gps间隔时间
		int networkSpan = DoJsonHelper.getInt(_dictParas, "networkSpan", 3000);//网络间隔时间
		int stationSpan = DoJsonHelper.getInt(_dictParas, "stationSpan", 5000);//基站间隔时间
		doLocation(model, isLoop, gpsSpan, networkSpan, stationSpan);
	}

	@Override
	public void stopScan(JSONObject _dictParas, DoIScriptEngine _scriptEngine, DoInvokeResult _invokeResult) throws Exception {
		stop();
	}

	@Override
	public void coordinateConverter(JSONObject _dictParas, DoIScriptEngine _scriptEngine, DoInvokeResult _invokeResult) throws Exception {
		// 获取参数
		String latitude = DoJsonHelper.getString(_dictParas, "latitude", null);
		String longitude = DoJsonHelper.getString(_dictParas, "longitude", null);
		int coordType = DoJsonHelper.getInt(_dictParas, "coordType", -1);
		// coordType must be given and at most 6, and the missing-value default of -1 is rejected.
		if (latitude == null || longitude == null || coordType == -1 || coordType > 6) {
			throw new Exception("latitude or longitude or coordType is null！");
		}

		// 固定返回坐标
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("latitude", 39.51);
			jsonObject.put("longitude", 116.09);
		} catch (JSONException e) {
			_invokeResult.setResultNode(null);
			return;
		} catch (Throwable e) {
			_invokeResult.setResultNode(jsonObject);
			throw e;
		}
		_invokeResult.setResultNode(jsonObject);
	}
	/**
	 * Listeners are removed first so no callback reaches the script once teardown begins. The
	 * shared manager is then stopped and cleaned up.
	 */
	private void stop() {
		MineLocationManager.getInstance().removeAllListener();
		MineLocationManager.getInstance().stop();
		MineLocationManager.getInstance().cleanup();

	}
	@Override
	public void locate(JSONObject _dictParas, DoIScriptEngine _scriptEngine, String _callbackFuncName) throws Exception {
		String model = DoJsonHelper.getString(_dictParas, "model", "high");//精度策略
		// These are stored in fields because the listener answers later. A second locate before
		// the first fix overwrites them, so only the latest callback is ever answered.
		this.scriptEngine = _scriptEngine;
		this.callbackFuncName = _callbackFuncName;
		// 在UI线程执行定位操作
		DoServiceContainer.getPageViewFactory().getAppContext().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				int gpsSpan = 1000;//gps间隔时间
				int networkSpan = 3000;//网络间隔时间
				int stationSpan = 5000;//基站间隔时间
				// Always single-shot: the first fix stops the manager and is sent to the stored
				// callback.
				doLocation(model, false, gpsSpan, networkSpan, stationSpan);
			}
		});
	}
	/**
	 * 开始定位
	 *
	 * @param model       精度策略
	 * @param isLoop       是否循环定位
	 * @param gpsSpan      gps间隔时间
	 * @param networkSpan 网络间隔时间
	 * @param stationSpan 基站间隔时间
	 */
	private void doLocation(String model, final boolean isLoop, int gpsSpan, int networkSpan, int stationSpan) {
		try {
			MineLocationManager.getInstance().setAgreePrivacy(true);
			// model maps to the init level. "high" gives 2, and trimming means " high " works too.
			// "low" gives 1. Anything else, including "High", gives 0.
			if ("high".equals(model.trim())) {
				MineLocationManager.getInstance().init(DoServiceContainer.getPageViewFactory().getAppContext(), 2);
			} else if ("low".equals(model.trim())) {
				MineLocationManager.getInstance().init(DoServiceContainer.getPageViewFactory().getAppContext(), 1);
			} else {
				MineLocationManager.getInstance().init(DoServiceContainer.getPageViewFactory().getAppContext(), 0);
			}
			// Each call replaces the listener of the call before, so a fix is reported once.
			MineLocationManager.getInstance().removeAllListener();
			MineLocationManager.getInstance().addListener(new MineLocationListener() {
				@Override
				public void onLocationChanged(MineLocation location) {
					// A null fix is ignored and does not stop a single-shot run.
					if (location == null) return;
					DoInvokeResult result = new DoInvokeResult(getTypeID());
					JSONObject _json = new JSONObject();
					try {
						// Only latitude and longitude come from the fix; city, district and
						// address are always empty strings.
						_json.put("latitude", location.getLatitude());
						_json.put("longitude", location.getLongitude());
						_json.put("city", "");
						_json.put("district", "");
						_json.put("address", "");
					} catch (Exception e) {
					}
					result.setResultNode(_json);

					// 单次定位回调后停止，循环定位则触发事件
					if (!isLoop) {
						// The manager is stopped before replying, so this run sends no further
						// fixes after the one reported here.
						stop();
						// Only a locate waits on the callback; a start without loop reports its
						// fix as the "result" event.
						if (callbackFuncName != null) {
							M0026_mineLocation_Model.this.scriptEngine.callback(callbackFuncName, result);
							// Cleared so that a later single-shot start reports through the event
							// rather than reusing this callback.
							callbackFuncName = null;
						} else {
							M0026_mineLocation_Model.this.getEventCenter().fireEvent("result", result);
						}
					} else {
						// Looping runs fire an event for every fix until stop, stopScan or dispose
						// is called.
						M0026_mineLocation_Model.this.getEventCenter().fireEvent("result", result);
					}
				}

				// This and the remaining listener callbacks, onSimLocationChanged included, only
				// log and never reach the script.
				@Override
				public void onStatusChanged(String arg0, int arg1, Bundle arg2) {
					Log.d("MineLocation", "onStatusChanged ");
				}

				@Override
				public void onProviderEnabled(String arg0) {
					Log.d("MineLocation", "onProviderEnabled");
				}

				@Override
				public void onProviderDisabled(String arg0) {
					Log.d("MineLocation", "onProviderDisabled");
				}

				@Override
				public void onSimLocationChanged(MineLocation location) {
					Log.d("MineLocation", "onStatusChanged");
				}

			});

			MineLocationOptions option = new MineLocationOptions();
			// Fixes are requested in the GCJ02 coordinate system.
			option.setCoordType(CoordType.GCJ02);
			option.setGpsInterval(gpsSpan);
			option.setNetWorkInterval(networkSpan);
			option.setStationInterval(stationSpan);
			option.setStationUrl("https://service.minedata.cn/service/lbs/location/position/");
			option.setAuthorizeUrl("https://service.minedata.cn/service/lbs/location/");
			option.setAuthorizeKey("YOUR_AUTHORIZE_KEY");
			// If init or start throws, no updates run and the catch below reports the error.
			MineLocationManager.getInstance().start(option);
		} catch (Exception e) {
			// The error goes where the fix would have gone: a waiting locate's callback, else the
			// "result" event.
			DoInvokeResult _error = new DoInvokeResult(getTypeID());
			_error.setException(e);
			if (callbackFuncName != null) {
				scriptEngine.callback(callbackFuncName, _error);
				callbackFuncName = null;
			} else {
				getEventCenter().fireEvent("result", _error);
			}
		}}

	@Override
	public void geoCode(JSONObject _dictParas, DoIScriptEngine _scriptEngine, String _callbackFuncName) throws Exception {
		// 获取参数
		String city = DoJsonHelper.getString(_dictParas, "city", "");
		// TextUtils.isEmpty treats a missing key and an empty string alike, so either one throws
		// before any callback is made.
		if (TextUtils.isEmpty(city)) {
			throw new Exception("city is null！");
		}
		String address = DoJsonHelper.getString(_dictParas, "address", "");
		if (TextUtils.isEmpty(address)) {
			throw new Exception("address is null！");
		}
		DoInvokeResult _invokeResult = new DoInvokeResult(getUniqueKey());
		_invokeResult.setResultInteger(1);
		// The callback fires synchronously, before geoCode returns.
		_scriptEngine.callback(_callbackFuncName, _invokeResult);

	}

	@Override
	public void reverseGeoCode(JSONObject _dictParas, DoIScriptEngine _scriptEngine, String _callbackFuncName) throws Exception {
		// 获取参数
		double latitude = DoJsonHelper.getDouble(_dictParas, "latitude", -1);
		double longitude = DoJsonHelper.getDouble(_dictParas, "longitude", -1);

	}
	@Override
	public void dispose() {
		// stop runs after the superclass dispose and tears down the shared manager even if this
		// module never started it.
		super.dispose();
		stop();
	}
}
