/* Stand-in for the framework's stock do_Global module (not its code): just the members this project calls. */
package cyrenor.module.do_Global.implement;

import java.util.Map;

import org.json.JSONObject;

import core.DoServiceContainer;
import core.helper.DoIOHelper;
import core.interfaces.DoIApp;
import core.object.DoInvokeResult;
import core.object.DoSingletonModule;
import frame.helper.DoRuntimeHelper;

/** The global: the root paths, the app config, the screen size and the app-wide events. */
public class do_Global_Model extends DoSingletonModule {
	private String sourceRootPath, mappingSourceRootPath, initDataRootPath, dataRoot, dataRootPath;
	private String mainAppID, dataKey;
	private Map<String, Boolean> allExitFile;
	private int screenWidth, screenHeight;

	public do_Global_Model() throws Exception {
	}

	public void initRootPaths(String source, String mapping, String initData, String data) {
		sourceRootPath = source;
		mappingSourceRootPath = mapping;
		initDataRootPath = initData;
		dataRoot = data;
		dataRootPath = null;
	}

	public String getSourceRootPath() {
		return sourceRootPath;
	}

	public String getMappingSourceRootPath() {
		return mappingSourceRootPath;
	}

	public String getInitDataRootPath() {
		return initDataRootPath;
	}

	/** Until set, the framework's layout: <data root>/<the app's data folder name>/data. */
	public String getDataRootPath() {
		if (dataRootPath == null)
			dataRootPath = dataRoot + "/" + DoRuntimeHelper.getDataDirName(DoServiceContainer.getPageViewFactory().getAppContext()) + "/data";
		return dataRootPath;
	}

	public void setDataRootPath(String path) {
		dataRootPath = path;
	}

	public void setAllExitFile(Map<String, Boolean> files) {
		allExitFile = files;
	}

	/** Reads the app config (JSON): the main app is Base.AppID, the data files' key Base.DataKey. */
	public void loadConfig(String path) throws Exception {
		JSONObject base = new JSONObject(DoIOHelper.readUTF8File(path)).getJSONObject("Base");
		mainAppID = base.getString("AppID");
		dataKey = base.optString("DataKey", null);
	}

	public String getDataKey() {
		return dataKey;
	}

	public String getMainAppID() {
		return mainAppID;
	}

	/** The stand-in runs only the main app, so there are no others to clear. */
	public void clearAllApps() {
	}

	public DoIApp getAppByID(String id) {
		DoIApp app = DoServiceContainer.getApp();
		return app != null && app.getAppID().equals(id) ? app : null;
	}

	public void fireEvent(String name, JSONObject data) {
		DoInvokeResult result = new DoInvokeResult(getUniqueKey());
		result.setResultNode(data);
		getEventCenter().fireEvent(name, result);
	}

	public void setScreenWidth(int width) {
		screenWidth = width;
	}

	public void setScreenHeight(int height) {
		screenHeight = height;
	}

	public int getScreenHeight() {
		return screenHeight;
	}

	/** The whole display's height, status bar included. */
	public int getFullScreenHeight() {
		return DoServiceContainer.getPageViewFactory().getAppContext().getResources().getDisplayMetrics().heightPixels;
	}
}
