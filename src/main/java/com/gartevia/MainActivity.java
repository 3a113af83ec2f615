/*
 * Starts the application at launch and gathers the launch data for it. onCreate first records
 * storage state and launch time. initFramework then sets the source, mapping and data paths,
 * registers the global object, loads a map of known files, and creates any missing directories.
 * Next, onCreate builds the launch payload from the intent: a push message, a local notification,
 * or the extras plus the URI query. Last, tryLoadAppFile wires the page view factory, loads the
 * project config, creates the main app and its file systems, and fires "launch" on the global
 * object and "loaded" on the app. initFramework must run before tryLoadAppFile, because the paths
 * and the file map it fills are read there. onPause records the current visible window size.
 */
package com.gartevia;

import android.app.Activity;
import android.app.Application;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;

import core.DoServiceContainer;
import core.helper.DoAnimHelper;
import core.helper.DoIOHelper;
import core.interfaces.DoIApp;
import core.interfaces.DoIApplication;

import cyrenor.module.do_App.implement.do_App_Model;
import cyrenor.module.do_Global.implement.do_Global_Model;

import frame.DoPageViewFactory;
import frame.activity.Test10Activity;
import frame.activity.Test11Activity;
import frame.activity.Test12Activity;
import frame.activity.Test13Activity;
import frame.activity.Test14Activity;
import frame.activity.Test15Activity;
import frame.activity.Test16Activity;
import frame.activity.Test1Activity;
import frame.activity.Test2Activity;
import frame.activity.Test3Activity;
import frame.activity.Test4Activity;
import frame.activity.Test5Activity;
import frame.activity.Test6Activity;
import frame.activity.Test7Activity;
import frame.activity.Test8Activity;
import frame.activity.Test9Activity;
import frame.framework.DoLogEngine;
import frame.helper.DoRuntimeHelper;
import frame.object.DoDataFS;
import frame.object.DoInitDataFS;
import frame.object.DoSourceFS;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends Activity {

	/**
	 * Payload of the app's "loaded" event. It holds "storageState" and "time" (milliseconds since
	 * the epoch) at the moment onCreate ran.
	 */
	private JSONObject initAppData;
	private String dataRootPath;
	private String mappingSourceRootPath;
	/**
	 * Payload of the global "launch" event. It has a "type" key naming the launch source and a
	 * "data" key holding the push string, the notification string, or a JSON object of extras and
	 * query values.
	 */
	private JSONObject resultData;
	private String sourceRootPath;
	private String initDataRootPath;

	/**
	 * Maps each key in deviceone_source.json to its boolean value. initFramework fills it, and
	 * tryLoadAppFile hands it to the global object.
	 */
	private Map<String, Boolean> allExistFile;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.getWindow().getDecorView().setBackground(null);

		// When the activity is not the root of its task, it closes before any setup. A relaunch
		// into a task that is already running therefore does not repeat the framework start-up.
		if(!this.isTaskRoot()) {
			this.finish();
			return;
		}
		try {
			initAppData = new JSONObject();
			initAppData.put("storageState", Environment.getExternalStorageState());
			initAppData.put("time", System.currentTimeMillis());
		} catch (JSONException exception) {}
		// A failure here is only logged, and onCreate goes on. tryLoadAppFile then runs with
		// whatever paths and file map were set before the exception.
		try {
			// 初始化框架
			initFramework();
		} catch (Exception e) {
			DoServiceContainer.getLogEngine().writeError("initFramework \t", e);
		}
		try {
			resultData = new JSONObject();
			String _pushData = this.getIntent().getStringExtra("pushData");
			String _locaLNotificationData = this.getIntent().getStringExtra("locaLNotificationData");
			// Priority goes push data first, then local notification data, then extras and URI.
			// Only the first one present fills resultData.
			if (_pushData != null) {
				resultData.put("type", "notification");
				resultData.put("data", _pushData);
			} else if (_locaLNotificationData != null) {
				resultData.put("type", "locaLNotification");
				resultData.put("data", _locaLNotificationData);
			} else {
				JSONObject jsonObject = new JSONObject();
				Bundle bundle = getIntent().getExtras();
				if (bundle != null) {
					// "__TYPE" is removed before the extras are copied, so it becomes the event
					// type and does not also show up as a data entry.
					if (bundle.containsKey("__TYPE")) { // 定义处理方式
						resultData.put("type", bundle.getString("__TYPE"));
						bundle.remove("__TYPE");
					} else {
						resultData.put("type", "other");
					}
					for (String key : bundle.keySet()) {
						jsonObject.put(key, bundle.get(key));
					}
				}

				// A URI sets the type to "other" even when "__TYPE" was given. Its query pairs are
				// added to the same object as the extras, replacing any extra with the same key.
				Uri uri = getIntent().getData();
				if (uri != null) {
					resultData.put("type", "other");
					String[] items = uri.toString().split("\\?");
					if (items != null && items.length >= 2) {
						String[] params = items[1].split("&");
						if (params == null)
							return;
						for (String str : params) {
							String[] data = str.split("=");
							String key = null;
							Object value = null;
							if (data != null) {
								switch (data.length) {
								case 1:
									key = data[0];
									break;
								case 2:
									key = data[0];
									value = data[1];
									break;
								}
							}
							if (key != null)
								jsonObject.put(key, value);
						}
					}
				}
				// In this branch "data" is always set, even as an empty object. If there are no
				// extras and no URI, "type" is never set.
				resultData.put("data", jsonObject);
			}
			// This call comes last, so resultData is complete before tryLoadAppFile fires it in
			// the "launch" event.
			tryLoadAppFile();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void initFramework() throws Exception {
        //初始化源目录和映射目录
		sourceRootPath = "do_assets://deviceone";
		initDataRootPath = "do_assets://deviceone";
		// The mapping directory is named after the installed version. For example, versionName
		// "1.2" with versionCode 12 gives a folder "1.2.12" under the runtime source root, so each
		// version gets its own folder.
		mappingSourceRootPath = DoRuntimeHelper.getSourceRootPath(this) + File.separator
				+ getMappingSourceRootDirName();
		dataRootPath = DoRuntimeHelper.getDataRootPath(this);

		DoServiceContainer.setGlobal(new do_Global_Model());
		DoServiceDebug.init(sourceRootPath, mappingSourceRootPath, initDataRootPath, dataRootPath, true);
		((DoLogEngine) DoServiceContainer.getLogEngine()).setDebugModel(false);

		((DoPageViewFactory) DoServiceContainer.getPageViewFactory()).setRootActivity(this);

		// A read or parse failure is swallowed here. allExistFile then stays null and is still
		// passed to the global object later.
		String allExistFileString = DoIOHelper.readUTF8File("do_assets://deviceone_source.json");//读取json文件，获取文件列表
		// allExistFile is created before the loop. If getBoolean throws on a value that is not a
		// boolean, the map keeps only the entries read so far.
		try {
			JSONObject jsonObject = new JSONObject(allExistFileString);
			allExistFile = new HashMap<String, Boolean>();
			Iterator<String> iterator = jsonObject.keys();
			while (iterator.hasNext()) {
				String key = iterator.next();
				allExistFile.put(key,jsonObject.getBoolean(key));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		// deviceone根目录不存在
		if (!DoIOHelper.existDirectory(sourceRootPath))
			throw new Exception("deviceone根目录不存在!!");

		// 创建映射目录
		if (!DoIOHelper.existDirectory(mappingSourceRootPath))
			DoIOHelper.createDirectory(mappingSourceRootPath);

		// 创建Data目录
		if (!DoIOHelper.existDirectory(dataRootPath))
			DoIOHelper.createDirectory(dataRootPath);
	}

	private String getMappingSourceRootDirName() throws PackageManager.NameNotFoundException {
		PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
		return packageInfo.versionName + "." + packageInfo.versionCode;
	}

	/**
	 * The steps depend on one another in order. The config must be loaded before getMainAppID is
	 * read, and the app must be set before its file systems are built. Any failure is logged, and
	 * neither event fires.
	 */
	private void tryLoadAppFile() throws IOException {
		try {
			// These activity classes are handed to the page view factory as its list of unused
			// activities.
			LinkedList<Class> unUseActivityList = new LinkedList<Class>();
			unUseActivityList.add(Test1Activity.class);
			unUseActivityList.add(Test2Activity.class);
			unUseActivityList.add(Test3Activity.class);
			unUseActivityList.add(Test4Activity.class);
			unUseActivityList.add(Test5Activity.class);
			unUseActivityList.add(Test6Activity.class);
			unUseActivityList.add(Test7Activity.class);
			unUseActivityList.add(Test8Activity.class);
			unUseActivityList.add(Test9Activity.class);
			unUseActivityList.add(Test10Activity.class);
			unUseActivityList.add(Test11Activity.class);
			unUseActivityList.add(Test12Activity.class);
			unUseActivityList.add(Test13Activity.class);
			unUseActivityList.add(Test14Activity.class);
			unUseActivityList.add(Test15Activity.class);
			unUseActivityList.add(Test16Activity.class);

			// 初始化动画
			DoAnimHelper.initAnimationGroup(this);

			// 配制PageViewFactory
			DoPageViewFactory pageViewFactory = (DoPageViewFactory) DoServiceContainer.getPageViewFactory();
			pageViewFactory.setRootActivity(this);
			pageViewFactory.setApplicationContext(getApplication());
			pageViewFactory.setUnUseActivitys(unUseActivityList);
			DoServiceContainer.getGlobal().setAllExitFile(allExistFile);
			// 加载配置
			DoServiceContainer.getGlobal().loadConfig(sourceRootPath + "/app.doproj");
			// 设置主App
			DoServiceContainer.setApp(new do_App_Model(DoServiceContainer.getGlobal().getMainAppID()));
			// 设计App数据
			DoServiceContainer.setDataFS(new DoDataFS(DoServiceContainer.getApp()));
			DoServiceContainer.setSourceFS(new DoSourceFS(DoServiceContainer.getApp()));
			DoServiceContainer.setInitDataFS(new DoInitDataFS(DoServiceContainer.getApp()));
			DoRuntimeHelper.setIsDebug(false);

			DoServiceContainer.getGlobal().clearAllApps();
			// 设置主App
			DoIApp mainApp = DoServiceContainer.getGlobal().getAppByID(DoServiceContainer.getGlobal().getMainAppID());
			// A missing main app throws into the handler below, so the crash log path is not set
			// and no launch events fire.
			if (mainApp == null)
				throw new Exception("初始化主应用失败");

			Application application = this.getApplication();
			// A crash log path is set only when the Application implements DoIApplication. The
			// file is "log/crashLog.txt" under the main app's data root.
			if (application instanceof DoIApplication) {
				String crashLogFile = mainApp.getDataFS().getRootPath() + "/log/crashLog.txt";
				((DoIApplication) application).setCrashLogFile(crashLogFile);
			}
			// 设置启动来源及唤醒数据
			DoServiceContainer.getGlobal().fireEvent("launch", resultData);
			DoServiceContainer.getApp().fireEvent("loaded", initAppData);
		} catch (Exception e) {
			DoServiceContainer.getLogEngine().writeError("初始化主应用失败 \t", e);
		}
	}

	/**
	 * Each pause overwrites the stored size with the visible window frame. For example, a
	 * 1080×1920 window with a 63-pixel status bar is stored as 1080×1857.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		try {
			Rect rect = new Rect();
			getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
			DoServiceContainer.getGlobal().setScreenWidth(rect.width());
			DoServiceContainer.getGlobal().setScreenHeight(rect.height());
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

}
