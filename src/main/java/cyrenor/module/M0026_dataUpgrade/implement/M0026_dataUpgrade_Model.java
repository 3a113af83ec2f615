/*
 * Moves and tracks the app's data directory and exposes that work to scripts: invokeSyncMethod and
 * invokeAsyncMethod route method names to handlers, which run a worker and hand back its integer
 * or boolean code. State is shared through the "timeflowdata" SharedPreferences, where the keys
 * changedDataRootPath, migrateAppData and changedDataDirName mark a step as done so later calls
 * skip it. State is also shared through the global data root, which setDataRootPath and
 * setNewDataDirPath change before the data and source file systems reread it. In debug builds
 * initAndChangeAppDataRoot, checkMigrateAppData and renameDataDir move nothing and return fixed
 * codes.
 */
package cyrenor.module.M0026_dataUpgrade.implement;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import core.DoServiceContainer;
import core.helper.DoIOHelper;
import core.helper.DoJsonHelper;
import core.interfaces.DoIApplication;
import core.interfaces.DoIScriptEngine;
import core.object.DoInvokeResult;
import core.object.DoSingletonModule;

import cyrenor.module.M0026_dataUpgrade.define.M0026_dataUpgrade_IMethod;

import frame.helper.DoRuntimeHelper;
import frame.object.DoDataFS;
import frame.object.DoSourceFS;

import java.io.File;
import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自定义扩展组件Model实现，继承DoSingletonModule；
 */
public class M0026_dataUpgrade_Model extends DoSingletonModule implements M0026_dataUpgrade_IMethod{

	public M0026_dataUpgrade_Model() throws Exception {
		super();
	}
	
	@Override
	public boolean invokeSyncMethod(String _methodName, JSONObject _dictParas, DoIScriptEngine _scriptEngine, DoInvokeResult _invokeResult) throws Exception {
		// checkMigrateAppData is the only synchronous method, so its result goes into the caller's
		// _invokeResult; unknown names fall through to the base class.
		if("checkMigrateAppData".equals(_methodName)) {
			checkMigrateAppData(_dictParas, _scriptEngine, _invokeResult);
			return true;
		}
		return super.invokeSyncMethod(_methodName, _dictParas, _scriptEngine, _invokeResult);
	}
	
	@Override
	public boolean invokeAsyncMethod(String _methodName, JSONObject _dictParas, DoIScriptEngine _scriptEngine, String _callbackFuncName) throws Exception {
		// Each async handler builds its own DoInvokeResult keyed by this module's unique key and
		// calls the script function back by name.
		if ("checkAppDataDir".equals(_methodName)) {
			checkAppDataDir(_dictParas, _scriptEngine, _callbackFuncName);
			return true;
		}
		if ("migrateAppData".equals(_methodName)) {
			migrateAppData(_dictParas, _scriptEngine, _callbackFuncName);
			return true;
		}
		if ("alterDataDirName".equals(_methodName)) {
			alterDataDirName(_dictParas, _scriptEngine, _callbackFuncName);
			return true;
		}
		return super.invokeAsyncMethod(_methodName, _dictParas, _scriptEngine, _callbackFuncName);
	}

	@Override
	public void checkAppDataDir(JSONObject _dictParas, DoIScriptEngine _scriptEngine, String _callbackFuncName) {
		int isOverInt = initAndChangeAppDataRoot();
		DoInvokeResult _invokeResult = new DoInvokeResult(getUniqueKey());
		_invokeResult.setResultInteger(isOverInt);
		_scriptEngine.callback(_callbackFuncName, _invokeResult);
	}
	
	/**
	 * Changes the data root at most once per install: once changedDataRootPath is stored, later
	 * calls return 4. Codes are 0 moved or created, 1 rename failed so the old directory stays in
	 * use, 2 new directory already there, 3 empty new name, 5 debug. Whatever the code, the
	 * current data root is then saved under appDataRootDir.
	 */
	public int initAndChangeAppDataRoot() {
		Activity appContext = DoServiceContainer.getPageViewFactory().getAppContext();
		final SharedPreferences applicationSP = appContext.getSharedPreferences("timeflowdata", Context.MODE_PRIVATE);

		int returnInt = 0;

		if(!DoRuntimeHelper.getIsDebug()) {
			boolean shouldChangeDataRootPath = !applicationSP.contains("changedDataRootPath");
			if(shouldChangeDataRootPath) {
				String dataRootPath = DoRuntimeHelper.getDataRootPath(appContext);
				String newDataDirName = getNewDataDirName(appContext);
				// An empty name gives code 3 and no directory change, yet the step is still marked
				// done below.
				if(!newDataDirName.equals("")) {
					String newAppDataDirPath = dataRootPath + File.separator + newDataDirName;
					// If the new directory already exists nothing is moved and the code is 2, so
					// the old directory is left where it is.
					boolean existsNewDataDir = DoIOHelper.existDirectory(newAppDataDirPath);
					if(!existsNewDataDir) {
						final String oldAppDataDirPath = dataRootPath + File.separator + appContext.getPackageName();
						boolean existsOldDataDir = DoIOHelper.existDirectory(oldAppDataDirPath);

//						return 0 AppData path changed
//						return 1 rename AppData dir error, keep the old path
//						return 2 exist new appData path
//						return 3 get new data dir name error
//						return 4 AppData path already changed
//						return 5 debug mode
						
						if(!existsOldDataDir) {
							//旧目录不存在时直接创建新目录
							DoIOHelper.createDirectory(newAppDataDirPath);
						}else {
							// A failed rename, reported or thrown, leads to code 1 and the
							// fallback to the old directory.
							try{
								if(!new File(oldAppDataDirPath).renameTo(new File(newAppDataDirPath)))
									throw new IOException("rename " + oldAppDataDirPath + " failed");
							}catch (Exception ex) {
								ex.printStackTrace();
								// Points the runtime at oldAppDataDirPath + "/data" so the app
								// keeps using the directory it already had.
								setDataRootPath(oldAppDataDirPath);
								returnInt = 1;
							}
						}	
					}else {
						returnInt = 2;
					}
				}else {
					returnInt = 3;
				}
				// Only code 1 leaves the flag unset, so a failed rename is tried again on the next
				// call; codes 0, 2 and 3 are final.
				if(1 != returnInt) {
					Editor sharedPerdataEditorStart = applicationSP.edit();
					sharedPerdataEditorStart.putInt("changedDataRootPath", 1);
					sharedPerdataEditorStart.commit();
				}
			}else {
				//已经修改后再次启动
				returnInt = 4;
			}

			Application tempApp = appContext.getApplication();
			if(tempApp instanceof DoIApplication) {
				DoIApplication tempApplication = (DoIApplication)tempApp;
				// The data root is read after any change above, so the log lands at that root +
				// "/log/crashLog.txt".
				String crashLogFileName = DoServiceContainer.getDataFS().getRootPath() + "/log" + "/crashLog.txt";
				tempApplication.setCrashLogFile(crashLogFileName);
			}

		}else {
			returnInt = 5;
		}

		// Stored in debug mode and after failures too, recording whichever root the data file
		// system reports at this point.
		Editor rootDirEditor = applicationSP.edit();
		rootDirEditor.putString("appDataRootDir", DoServiceContainer.getDataFS().getRootPath());
		rootDirEditor.commit();

		return returnInt;
	}

	/**
	 * The global root becomes the "data" subfolder of the given directory, e.g. oldAppDataDirPath
	 * + "/data", and both file systems reread it.
	 */
	private void setDataRootPath(String newAppDataDirPath) {
		// The given directory is created if missing, because it becomes the parent of the new
		// "data" root.
		if(!DoIOHelper.existDirectory(newAppDataDirPath)) {
			DoIOHelper.createDirectory(newAppDataDirPath);
		}
		DoServiceContainer.getGlobal().setDataRootPath(newAppDataDirPath + "/data");
		DoDataFS dataFS = (DoDataFS)DoServiceContainer.getDataFS();
		DoSourceFS sourceFS = (DoSourceFS)DoServiceContainer.getSourceFS();
		dataFS.setRootPath();
		sourceFS.setDataRootPath();
	}
	
	/**
	 * Debug builds use "deviceone" here and in getNewDataDirName, so in debug both appRoot
	 * candidates in migrateAppDataRootDir are the same path.
	 */
	public String getOldDataDirName(Context appContext) {
		String oldDataDirName;
		if(!DoRuntimeHelper.getIsDebug()) {
			oldDataDirName = appContext.getPackageName();
		}else {
			oldDataDirName = "deviceone";
		}
		return oldDataDirName;
	}

	/**
	 * Three package names map to fixed directory names; any other package keeps its own name,
	 * which then equals the non-debug old name.
	 */
	public String getNewDataDirName(Context appContext) {
		String newDataDirName;
		String packageName = appContext.getPackageName();
		if(!DoRuntimeHelper.getIsDebug()) {
			if(packageName.equals("dordenia.cn")) {
				newDataDirName = "huiying.tf.data";
			}else if(packageName.equals("timeflowdev.com")) {
				newDataDirName = "huiying.tfdev.data";
			}else if(packageName.equals("timeflowtest.com")) {
				newDataDirName = "huiying.tfrel.data";
			}else {
				newDataDirName = packageName;
			}
		}else {
			newDataDirName = "deviceone";
		}
		return newDataDirName;
	}

	/**
	 * Returns true only for a non-debug call where the user is not new and no migrateAppData flag
	 * exists. A new user gets the flag set at once, so migration is never offered later; if
	 * reading isNewUser throws a JSONException, the user counts as not new.
	 */
	@Override
	public void checkMigrateAppData(JSONObject _dictParas, DoIScriptEngine _scriptEngine, DoInvokeResult _invokeResult) {
		boolean shouldMigrateAppData = false;
		if(!DoRuntimeHelper.getIsDebug()) {
			boolean isNewUser = false;
			try {
				isNewUser = DoJsonHelper.getBoolean(_dictParas, "isNewUser", false);
			}catch (JSONException _ex) {

			}

			Activity context = DoServiceContainer.getPageViewFactory().getAppContext();
			final SharedPreferences applicationSP = context.getSharedPreferences("timeflowdata", Context.MODE_PRIVATE);

			if(!isNewUser) {
				boolean hadMigrateAppData = applicationSP.contains("migrateAppData");
				shouldMigrateAppData = !hadMigrateAppData;
			}else {
				Editor sharedPerCommonDataEditor = applicationSP.edit();
				sharedPerCommonDataEditor.putInt("migrateAppData", 1);
				sharedPerCommonDataEditor.commit();
			}
		}
		_invokeResult.setResultBoolean(shouldMigrateAppData);
	}

	@Override
	public void migrateAppData(JSONObject _dictParas, DoIScriptEngine _scriptEngine, String _callbackFuncName) {
		// The code 0, 1 or 2 from migrateAppDataRootDir goes to the script unchanged.
		int isCompleteInt = migrateAppDataRootDir();
		DoInvokeResult _invokeResult = new DoInvokeResult(getUniqueKey());
		_invokeResult.setResultInteger(isCompleteInt);
		_scriptEngine.callback(_callbackFuncName, _invokeResult);
	}
	
	/**
	 * 数据迁移处理：将外部存储下appRoot中当前应用的data拷贝到新的数据目录，完成后删除原appRoot
	 *	return 0 copy AppData error
	 *	return 1 migrate AppData successed
	 *	return 2 old appRoot not exist
	 */
	private int migrateAppDataRootDir() {
		Activity appContext = DoServiceContainer.getPageViewFactory().getAppContext();
		
		String externalPath = DoRuntimeHelper.getExternalRootPath(appContext);
		//以旧数据目录名命名的appRoot
		String oldDeviceOneAppRootDir = externalPath + File.separator + getOldDataDirName(appContext);
		//以新数据目录名命名的appRoot
		String oldPackageAppRootDir = externalPath + File.separator + getNewDataDirName(appContext);
		//若新的appData存在，则取新的appData的根目录；反之，为老版本的appRoot
		String chooseAppRootDir = DoIOHelper.existDirectory(oldPackageAppRootDir) ? oldPackageAppRootDir : oldDeviceOneAppRootDir;

		int returnInt = 0;
		//老版本appRoot存在情况下处理
		if(DoIOHelper.existDirectory(chooseAppRootDir)) {
			try{
				// Only data/<current app ID> is copied into the current data root, but afterwards
				// the whole chosen appRoot is deleted.
				DoDataFS dataFS = (DoDataFS)DoServiceContainer.getDataFS();
				//新版本多应用下的appdata
				DoIOHelper.copyFileOrDirectory(chooseAppRootDir + "/" + "data" + "/" + dataFS.getCurrentApp().getAppID(), dataFS.getRootPath());
				// Set before the delete: if the copy throws, the code stays 0; if the delete then
				// throws an IOException, the code stays 1 and the flag is still set.
				returnInt = 1;
				//拷贝完成后，及时删除原有的appRoot
				DoIOHelper.deleteDirectory(chooseAppRootDir);
			}catch (IOException _ex) {
				_ex.printStackTrace();
			}
		}//appRoot不存在的情况
		else{
			returnInt = 2;
		}

		// Codes 1 and 2 mark migration done; code 0 leaves it open so a later call can try again.
		if(0 != returnInt) {
			Editor sharedPerdataEditorStart = appContext.getSharedPreferences("timeflowdata", Context.MODE_PRIVATE).edit();
			sharedPerdataEditorStart.putInt("migrateAppData", 1);
			sharedPerdataEditorStart.commit();
		}
		return returnInt;
	}

	@Override
	public void alterDataDirName(JSONObject _dictParas, DoIScriptEngine _scriptEngine, String _callbackFuncName) {
		int renameDataDirInt = renameDataDir();
		DoInvokeResult _invokeResult = new DoInvokeResult(getUniqueKey());
		_invokeResult.setResultInteger(renameDataDirInt);
		_scriptEngine.callback(_callbackFuncName, _invokeResult);
	}
	
	/**
	 * Renames the current global data root to dataRootPath + "/cyd_hy_tf" once. Codes are 0 debug,
	 * 1 already renamed, 2 renamed, 3 target exists, 4 current root missing, 5 rename failed.
	 * Codes 1 to 4 repoint the runtime to cyd_hy_tf; codes 2 to 4 also store changedDataDirName,
	 * while 0 and 5 change nothing.
	 */
	private int renameDataDir() {
		if(DoRuntimeHelper.getIsDebug()) {
			return 0;
		}

		int renameDirBack = 0;
		Activity activity = DoServiceContainer.getPageViewFactory().getAppContext();
		final SharedPreferences applicationSP = activity.getSharedPreferences("timeflowdata", Context.MODE_PRIVATE);

		boolean sharedPerIsHadRename = applicationSP.contains("changedDataDirName");
		if(sharedPerIsHadRename) {
			// The rename is not repeated, but the runtime root is set again on each call because
			// the stored flag alone does not change it.
			setNewDataDirPath();
			return 1;
		}

		String newAppDataDirName = "cyd_hy_tf";
		String dataRootPath = DoRuntimeHelper.getDataRootPath(activity);
		String newAppDataDirPath = dataRootPath + "/" + newAppDataDirName;
//		return 0 debug mode
//		return 1 data dir name already changed
//		return 2 modify the dataRootPath
//		return 3 exist newAppDataDirPath
//		return 4 can not find dataRootPath
//		return 5 rename AppDataDir error

		boolean existsNewDir = DoIOHelper.existDirectory(newAppDataDirPath);
		if(!existsNewDir) {
			// The directory renamed is the current global data root, not a path built from the
			// package name.
			String rootPath = DoServiceContainer.getGlobal().getDataRootPath();
			if(DoIOHelper.existDirectory(rootPath)) {
				try {
					// A false result from renameTo maps to 5 just like an exception does.
					renameDirBack = new File(rootPath).renameTo(new File(newAppDataDirPath)) ? 2 : 5;
				}catch (Exception ex) {
					ex.printStackTrace();
					renameDirBack = 5;
				}
			}else {
				renameDirBack = 4;
			}
		}else {
			renameDirBack = 3;
		}
		// Codes 3 and 4 still switch to the new path and set the flag; with 4, initDataDir creates
		// the root if it is missing.
		if(5 != renameDirBack) {
			setNewDataDirPath();
			Editor sharedPerdataEditorStart = applicationSP.edit();
			sharedPerdataEditorStart.putInt("changedDataDirName", 1);
			sharedPerdataEditorStart.commit();
		}
		return renameDirBack;
	}

	/**
	 * Unlike setDataRootPath, the cyd_hy_tf directory itself becomes the root with no "/data"
	 * suffix, and the source file system rereads through setRootPath.
	 */
	private void setNewDataDirPath() {
		Activity activity = DoServiceContainer.getPageViewFactory().getAppContext();

		String newAppDataDirName = "cyd_hy_tf";
		String dataRootPath = DoRuntimeHelper.getDataRootPath(activity);
		String newAppDataDirPath = dataRootPath + "/" + newAppDataDirName;

		DoServiceContainer.getGlobal().setDataRootPath(newAppDataDirPath);

		DoDataFS dataFS = (DoDataFS) DoServiceContainer.getDataFS();
		dataFS.setRootPath();

		DoSourceFS sourceFS = (DoSourceFS) DoServiceContainer.getSourceFS();
		sourceFS.setRootPath();

		// The root is read back from the data file system after setRootPath, so directory creation
		// and the crash log use the path it reports.
		String rootPath = dataFS.getRootPath();

		initDataDir(rootPath);

		setCrashLogFilePath(activity, rootPath);
	}

	private void initDataDir(String rootPath) {
		// .nomedia is added only when this call creates the directory; an existing directory is
		// left untouched.
		if(!DoIOHelper.existDirectory(rootPath)) {
			DoIOHelper.createDirectory(rootPath);
			createNomediaFile(rootPath);
		}
	}

	private void createNomediaFile(String rootPath) {
		try {
			// A failure here is swallowed, so initDataDir still returns normally.
			DoIOHelper.createFile(rootPath + File.separator + ".nomedia");
		}catch (IOException _ex) {

		}
	}
	/**
	 * Sets the crash log only when the Application implements DoIApplication; otherwise the call
	 * does nothing.
	 */
	private void setCrashLogFilePath(Activity activity, String rootPath) {
		Application tempApp = activity.getApplication();
		if(tempApp instanceof DoIApplication) {
			DoIApplication tempApplication = (DoIApplication)tempApp;
			String crashLogFileName = rootPath + "/log" + "/crashLog.txt";
			tempApplication.setCrashLogFile(crashLogFileName);
		}
	}

}
