/*
 * Runs script-invoked asynchronous backup and restore operations on app data. invokeAsyncMethod
 * routes five method names to handlers, which report back through the script callback with either
 * a boolean or a JSONArray that is null on failure. analyzeBackupData and analyzeRestoreData both
 * clear and refill one shared restore folder beside the data root, checking zip entry paths before
 * extracting. restoreAppData then deletes the app's data root and renames that folder to the app
 * ID, and delRestoreDataDir removes it. An analyze call must therefore come before restoreAppData,
 * which reports false when the folder does not exist.
 */
package cyrenor.module.M0026_backupData.implement;

import android.app.Activity;
import android.text.TextUtils;

import core.DoServiceContainer;
import core.helper.DoIOHelper;
import core.helper.DoJsonHelper;
import core.interfaces.DoIScriptEngine;
import core.object.DoInvokeResult;
import core.object.DoSingletonModule;

import cyrenor.module.M0026_backupData.define.M0026_backupData_IMethod;
import cyrenor.module.do_Storage.implement.do_Storage_Model;

import java.io.File;
import java.io.IOException;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 自定义扩展Model组件实现类
 */
public class M0026_backupData_Model extends DoSingletonModule implements M0026_backupData_IMethod {
    private static final String TAG = M0026_backupData_Model.class.getSimpleName();

    private Activity mActivity;
    /**
     * Top-level files with these two names are moved by analyzeRestoreData out of the extracted
     * folder into restoreTempDir.
     */
    private static final String manifestConfigName = "manifest.config";
    private static final String appConfigName = "app.config";
    /**
     * Folder name that getRestoreDataDirPath places beside the data root folder; every handler
     * extracts into, renames or deletes this same folder.
     */
    private static final String restoreDataFileName = "restore.data";
    private static final String restoreTempDir = "data://temp/restore/";

    public M0026_backupData_Model() throws Exception {
        super();
        //获取app上下文
        mActivity = DoServiceContainer.getPageViewFactory().getAppContext();
    }

    /**
     * 同步方法调用
     */
    @Override
    public boolean invokeSyncMethod(String _methodName, JSONObject _dictParas, DoIScriptEngine _scriptEngine, DoInvokeResult _invokeResult) throws Exception {
        // No synchronous methods are handled here; every name goes to the base class.
        return super.invokeSyncMethod(_methodName, _dictParas, _scriptEngine, _invokeResult);
    }

    /**
     * 异步方法调用
     */
    @Override
    public boolean invokeAsyncMethod(String _methodName, JSONObject _dictParas, DoIScriptEngine _scriptEngine, String _callbackFuncName)
            throws Exception {
        // Names are matched exactly; any name not listed falls through to the base class call at
        // the end, whose return value is passed on.
        if ("analyzeRestoreData".equals(_methodName)) {
            this.analyzeRestoreData(_dictParas, _scriptEngine, _callbackFuncName);
            return true;
        }

        if ("restoreAppData".equals(_methodName)) {
            this.restoreAppData(_dictParas, _scriptEngine, _callbackFuncName);
            return true;
        }

        if ("analyzeBackupData".equals(_methodName)) {
            this.analyzeBackupData(_dictParas, _scriptEngine, _callbackFuncName);
            return true;
        }

        if ("backupAppData".equals(_methodName)) {
            this.backupAppData(_dictParas, _scriptEngine, _callbackFuncName);
            return true;
        }

        if ("delRestoreDataDir".equals(_methodName)) {
            this.delRestoreDataDir(_dictParas, _scriptEngine, _callbackFuncName);
            return true;
        }

        return super.invokeAsyncMethod(_methodName, _dictParas, _scriptEngine, _callbackFuncName);
    }

    /*
     * 解析备份数据
     */
    @Override
    public void analyzeBackupData(JSONObject _dictParas, DoIScriptEngine _scriptEngine, String _callbackFuncName)
            throws Exception {
        String filePath = DoJsonHelper.getString(_dictParas, "filePath", "");
        // An empty or absent filePath is answered with a null array and no extraction.
        if (TextUtils.isEmpty(filePath)) {
            callbackFunc(null, _scriptEngine, _callbackFuncName);
            return;
        }
        if (filePath.startsWith("data://")) {
            filePath = DoIOHelper.getLocalFileFullPath(_scriptEngine.getCurrentApp(), filePath);
        }
        JSONArray appInfo = new JSONArray();
        try {
            // Clearing earlier extractions first makes the listing below show only this archive's
            // contents.
            String restoreDataDirPath = getRestoreDataDirPath();
            if (DoIOHelper.existDirectory(restoreDataDirPath)) {
                DoIOHelper.deleteDirectory(restoreDataDirPath);
            }
            // Checked before extracting, so a bad entry raises IOException, nothing is unzipped
            // and the catch returns null.
            checkZipEntries(filePath, restoreDataDirPath);
            do_Storage_Model ds = new do_Storage_Model();
            ds.unZipFolder(filePath, restoreDataDirPath);

            // Only top-level names are reported: a zip holding "a/x.txt" and "b.cfg" gives
            // ["a","b.cfg"].
            File[] files = new File(restoreDataDirPath).listFiles();
            if (files != null && files.length > 0) {
                for (int i = 0; i < files.length; i++) {
                    appInfo.put(files[i].getName());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure, including a missing or unreadable zip, turns the whole answer into null
            // rather than a partial list.
            appInfo = null;
        } finally {
            callbackFunc(appInfo, _scriptEngine, _callbackFuncName);
        }
    }

    /*
     * 备份App数据
     */
    @Override
    public void backupAppData(JSONObject _dictParas, DoIScriptEngine _scriptEngine, String _callbackFuncName)
            throws Exception {
        JSONArray sources = DoJsonHelper.getJSONArray(_dictParas, "sources");
        // Without at least one source the call ends with false before any file is touched.
        if (sources == null || sources.length() == 0) {
            callbackFunc(false, _scriptEngine, _callbackFuncName);
            return;
        }

        String target = DoJsonHelper.getString(_dictParas, "target", "");
        if (TextUtils.isEmpty(target)) {
            callbackFunc(false, _scriptEngine, _callbackFuncName);
            return;
        }
        // Unlike filePath in the analyze methods, target is always resolved through the current
        // app.
        target = DoIOHelper.getLocalFileFullPath(_scriptEngine.getCurrentApp(), target);
        boolean result = false;
        try {
            File targetFile = new File(target);
            File targetParentDirFile = targetFile.getParentFile();
            // Parent folders are created so the staging folder and the zip can be written there.
            if (!targetParentDirFile.exists()) {
                targetParentDirFile.mkdirs();
            }

            // 先把源文件复制到临时目录，再压缩为目标文件
            File tempFile = new File(targetParentDirFile, "" + System.currentTimeMillis());
            // The staging folder, named by the current time in milliseconds, sits next to the
            // target, and its children become the zip's top level.
            tempFile.mkdir();

            for (int i = 0; i < sources.length(); i++) {
                String sourcePath = sources.getString(i);
                sourcePath = DoIOHelper.getLocalFileFullPath(_scriptEngine.getCurrentApp(), sourcePath);
                // Sources that do not exist are skipped silently; the backup still succeeds with
                // whatever was found.
                if (DoIOHelper.existFileOrDirectory(sourcePath)) {
                    String newPath = tempFile.getAbsolutePath();
                    File sourceFile = new File(sourcePath);
                    // A directory is copied into a subfolder with its own name, so its name
                    // survives in the archive; a file is given the staging folder itself as
                    // destination.
                    if (sourceFile.isDirectory()) {
                        newPath = tempFile.getAbsolutePath() + File.separator + sourceFile.getName();
                    }
                    DoIOHelper.copyFileOrDirectory(sourcePath, newPath);
                }
            }

            DoIOHelper.zipFolder(tempFile.listFiles(), target);

            // The staging folder is removed only on this success path; if an earlier step throws,
            // it is left in place.
            DoIOHelper.deleteDirectory(tempFile.getAbsolutePath());
            result = true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            callbackFunc(result, _scriptEngine, _callbackFuncName);
        }
    }

    /*
     * 解析恢复数据
     */
    @Override
    public void analyzeRestoreData(JSONObject _dictParas, DoIScriptEngine _scriptEngine, String _callbackFuncName)
            throws Exception {
        String filePath = DoJsonHelper.getString(_dictParas, "filePath", "");
        if (TextUtils.isEmpty(filePath)) {
            callbackFunc(null, _scriptEngine, _callbackFuncName);
            return;
        }
        if (filePath.startsWith("data://")) {
            filePath = DoIOHelper.getLocalFileFullPath(_scriptEngine.getCurrentApp(), filePath);
        }

        JSONArray appInfo = new JSONArray();
        try {
            String restoreDataDirPath = getRestoreDataDirPath();
            if (DoIOHelper.existDirectory(restoreDataDirPath)) {
                DoIOHelper.deleteDirectory(restoreDataDirPath);
            }

            checkZipEntries(filePath, restoreDataDirPath);
            do_Storage_Model ds = new do_Storage_Model();
            ds.unZipFolder(filePath, restoreDataDirPath);

            File[] files = new File(restoreDataDirPath).listFiles();
            if (files != null && files.length > 0) {
                for (int i = 0; i < files.length; i++) {
                    File file = files[i];
                    String fileName = file.getName();
                    appInfo.put(fileName);
                    // manifest.config and app.config are still listed in the answer, but their
                    // files are copied to restoreTempDir and deleted from the restore folder, so
                    // restoreAppData will not carry them over.
                    if (fileName.equals(manifestConfigName) || fileName.equals(appConfigName)) {
                        String tempFilePath = DoIOHelper.getLocalFileFullPath(_scriptEngine.getCurrentApp(), restoreTempDir + fileName);
                        DoIOHelper.copyFileByBybeBuffer(file.getAbsolutePath(), tempFilePath);
                        DoIOHelper.deleteFile(file.getAbsolutePath());
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            appInfo = null;
        } finally {
            callbackFunc(appInfo, _scriptEngine, _callbackFuncName);
        }
    }

    /*
     * 恢复App数据
     */
    @Override
    public void restoreAppData(JSONObject _dictParas, DoIScriptEngine _scriptEngine, String _callbackFuncName)
            throws Exception {
        String restoreDataDirPath = getRestoreDataDirPath();
        // Without a prior analyze call, or after delRestoreDataDir, there is nothing to restore
        // and false is reported.
        if (!DoIOHelper.existDirectory(restoreDataDirPath)) {
            callbackFunc(false, _scriptEngine, _callbackFuncName);
            return;
        }

        boolean result = false;
        try {
            // The current app's whole data root is deleted before the rename below.
            String dataDir = _scriptEngine.getCurrentApp().getDataFS().getRootPath();
            DoIOHelper.deleteDirectory(dataDir);

            String appID = _scriptEngine.getCurrentApp().getAppID();
            File file = new File(restoreDataDirPath);
            // The restore folder is renamed to the app ID, inside its own parent folder; a failed
            // rename is reported as false.
            result = file.renameTo(new File(file.getParent() + File.separator + appID));
        } catch (Exception e) {
        } finally {
            // Exceptions are swallowed, so the callback always gets result, which stays false
            // unless the rename returned true.
            callbackFunc(result, _scriptEngine, _callbackFuncName);
        }
    }

    /*
     * 删除备份文件目录
     */
    @Override
    public void delRestoreDataDir(JSONObject _dictParas, DoIScriptEngine _scriptEngine, String _callbackFuncName)
            throws Exception {
        boolean result = false;
        try {
            // True means only that deleteDirectory returned without throwing.
            DoIOHelper.deleteDirectory(getRestoreDataDirPath());
            result = true;
        } catch (Exception e) {
        } finally {
            callbackFunc(result, _scriptEngine, _callbackFuncName);
        }
    }

    /**
     * Resolves each entry name under the destination and compares canonical paths, so ".." or
     * absolute names cannot escape it: with destination /x/restore.data, entry "../evil" resolves
     * to /x/evil and throws. Adding the separator to the prefix stops a sibling such as
     * /x/restore.data2 from passing.
     */
    private static void checkZipEntries(String zipPath, String destDirPath) throws IOException {
        String destPath = new File(destDirPath).getCanonicalPath();
        ZipFile zipFile = new ZipFile(zipPath);
        try {
            Enumeration<? extends ZipEntry> entries = zipFile.entries();
            while (entries.hasMoreElements()) {
                String entryName = entries.nextElement().getName();
                String entryPath = new File(destDirPath, entryName).getCanonicalPath();
                if (!entryPath.equals(destPath) && !entryPath.startsWith(destPath + File.separator)) {
                    throw new IOException("Invalid zip entry: " + entryName);
                }
            }
        } finally {
            // Closed in finally so the zip file is released even when an entry is rejected.
            zipFile.close();
        }
    }

    /**
     * Built from the service container's data root, not the current app's: a root of /d/apps/data
     * gives /d/apps/restore.data.
     */
    private String getRestoreDataDirPath() {
        String rootPath = DoServiceContainer.getDataFS().getRootPath();
        File file = new File(rootPath);
        return file.getParent() + File.separator + restoreDataFileName;
    }

    private void callbackFunc(boolean value, DoIScriptEngine _scriptEngine, String _callbackFuncName) {
        // Each result is keyed by this module's unique key before being handed to the named script
        // callback.
        DoInvokeResult _invokeResult = new DoInvokeResult(this.getUniqueKey());
        _invokeResult.setResultBoolean(value);
        _scriptEngine.callback(_callbackFuncName, _invokeResult);
    }

    private void callbackFunc(JSONArray value, DoIScriptEngine _scriptEngine, String _callbackFuncName) {
        DoInvokeResult _invokeResult = new DoInvokeResult(this.getUniqueKey());
        // value may be null, which is how the analyze methods signal failure to the script.
        _invokeResult.setResultArray(value);
        _scriptEngine.callback(_callbackFuncName, _invokeResult);
    }
}
