/*
 * Exposes file operations to the script engine as a singleton module. Synchronous calls (size,
 * existence, reading and writing text) fill the supplied DoInvokeResult. Asynchronous calls (save,
 * copy, rename, share, open, import/export, HTML creation, cache cleanup) build a fresh result and
 * hand a boolean to the named script callback. Incoming paths are prefixed strings, resolved
 * either by DoIOHelper.getLocalFileFullPath or by the private getFileFullPath, which maps each
 * prefix onto an app file system or an Android storage directory. All methods share the activity
 * captured in the constructor for directories, URIs and starting other activities.
 */
package cyrenor.module.M0026_fileManager.implement;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.StrictMode;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.Log;

import core.DoServiceContainer;
import core.helper.DoIOHelper;
import core.helper.DoJsonHelper;
import core.interfaces.DoIScriptEngine;
import core.object.DoInvokeResult;
import core.object.DoSingletonModule;

import cyrenor.module.M0026_fileManager.define.M0026_fileManager_IMethod;

import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;

import org.json.JSONObject;

public class M0026_fileManager_Model extends DoSingletonModule implements M0026_fileManager_IMethod {
    private static final String TAG = M0026_fileManager_Model.class.getSimpleName();

    /**
     * Ordered pairs of a lowercase dotted extension and its MIME type, scanned by getMIMEType. The
     * final pair maps the empty extension to the wildcard type, so a path with no dot still finds
     * a match.
     */
    private static final String[][] MIME_MAPTABLE = {
            //{后缀名，MIME类型}
            {".doc", "application/msword"},
            {".docx", "application/vnd.openxmlformats-officedocument.wordprocessingml.document"},
            {".xls", "application/vnd.ms-excel"},
            {".xlsx", "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet"},
            {".xlsm", "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet"},
            {".ppt", "application/vnd.ms-powerpoint"},
            {".pptx", "application/vnd.openxmlformats-officedocument.presentationml.presentation"},
            {".pdf", "application/pdf"},
            {".wps", "application/vnd.ms-works"},
            {".tgz", "application/x-compressed"},
            {".msg", "application/vnd.ms-outlook"},

            {".pps", "application/vnd.ms-powerpoint"},
            {".tar", "application/x-tar"},

            {".zip", "application/x-zip-compressed"},
            {".rar", "application/x-rar-compressed"},

            {".xml", "text/plain"},
            {".txt", "text/plain"},
            {".htm", "text/html"},
            {".html", "text/html"},
            {".prop", "text/plain"},

            {".jpg", "image/jpeg"},
            {".jpeg", "image/jpeg"},
            {".png", "image/png"},
            {".gif", "image/gif"},
            {".bmp", "image/bmp"},
            {".tif", "image/tiff"},
            {".tiff", "image/tiff"},

            {".mp3", "audio/x-mpeg"},
            {".wav", "audio/x-wav"},
            {".wma", "audio/x-ms-wma"},

            {".mov", "video/quicktime"},
            {".wmv", "video/x-ms-wmv"},
            {".avi", "video/x-msvideo"},
            {".asf", "video/x-ms-asf"},
            {".3gp", "video/3gpp"},
            {".mpeg", "video/mpeg"},
            {".mpg", "video/mpeg"},
            {".mp4", "video/mp4"},

            {"", "*/*"}

    };

    /**
     * Path prefixes recognised by getFileFullPath. Each prefix is stripped before the remainder is
     * joined under the matching directory, except the data, source, initdata, sdcard and do_assets
     * forms, which are passed on whole.
     */
    private final String EXTERNAL_PRIVATE_FILES_PREFIX = "external_private_files://";		//文件映射到  /sdcard/Android/data/应用包名/files/
    private final String EXTERNAL_PRIVATE_FILES_PICTURE_PREFIX = "external_private_files_picture://";		//文件映射到  /sdcard/Android/data/应用包名/files/Pictures/
    private final String EXTERNAL_PRIVATE_CACHE_PREFIX = "external_private_cache://";		//文件映射到  /sdcard/Android/data/应用包名/cache/
    private final String EXTERNAL_PUBLIC_PREFIX = "external_public://";				//文件映射到  /sdcard
    private final String INTERNAL_FILES_PREFIX = "internal_files://";				//文件映射到  /data/data/应用包名/files/
    private final String INTERNAL_CACHE_PREFIX = "internal_cache://";
    private final String DATA_PREFIX = "data://";
    private final String SOURCE_PREFIX = "source://";
    private final String DATA_SECURITY_PREFIX = "data://security/";
    private final String DO_ASSETS_PREFIX = "do_assets://";
    private final String INIT_DATA_PREFIX = "initdata://";
    private final String SDCARD = "sdcard://";

    /**
     * Looked up once in the constructor and reused for every directory lookup, FileProvider URI
     * and startActivity call, so it must be non-null before any method runs.
     */
    private Activity mActivity;

    public M0026_fileManager_Model() throws Exception {
        super();
        mActivity = DoServiceContainer.getPageViewFactory().getAppContext();
    }

    /**
     * 同步方法，JS脚本调用该模块里方法时，会被调用
     *
     * @param _methodName
     * @param _dictParas
     * @param _scriptEngine
     * @param _invokeResult
     * @throws Exception
     */
    @Override
    public boolean invokeSyncMethod(String _methodName, JSONObject _dictParas, DoIScriptEngine _scriptEngine, DoInvokeResult _invokeResult) throws Exception {
        // Returns true once a name is handled here; unknown names fall through to the superclass
        // so inherited methods still resolve.
        if ("urlDecodeString".equals(_methodName)) {
            this.urlDecodeString(_dictParas, _scriptEngine, _invokeResult);
            return true;
        }
        if ("getFileSize".equals(_methodName)) {
            this.getFileSize(_dictParas, _scriptEngine, _invokeResult);
            return true;
        }
        if ("existFile".equals(_methodName)) {
            this.existFile(_dictParas, _scriptEngine, _invokeResult);
            return true;
        }
        if ("existDir".equals(_methodName)) {
            this.existDir(_dictParas, _scriptEngine, _invokeResult);
            return true;
        }
        if ("readFileSync".equals(_methodName)) {
            this.readFileSync(_dictParas, _scriptEngine, _invokeResult);
            return true;
        }
        if ("writeFileSync".equals(_methodName)) {
            this.writeFileSync(_dictParas, _scriptEngine, _invokeResult);
            return true;
        }
        return super.invokeSyncMethod(_methodName, _dictParas, _scriptEngine, _invokeResult);
    }

    /**
     * 异步方法（通常都处理些耗时操作，避免UI线程阻塞），JS脚本调用该模块里方法时，会被调用
     *
     * @param _methodName
     * @param _dictParas
     * @param _scriptEngine
     * @param _callbackFuncName
     * @throws Exception
     */
    @Override
    public boolean invokeAsyncMethod(String _methodName, JSONObject _dictParas, DoIScriptEngine _scriptEngine, String _callbackFuncName) throws Exception {
        // Same dispatch pattern as the synchronous path. Each handler is responsible for calling
        // the script callback itself.
        if ("saveFile".equals(_methodName)) {
            this.saveFile(_dictParas, _scriptEngine, _callbackFuncName);
            return true;
        }
        if ("copyFile".equals(_methodName)) {
            this.copyFile(_dictParas, _scriptEngine, _callbackFuncName);
            return true;
        }
        if ("renameFile".equals(_methodName)) {
            this.renameFile(_dictParas, _scriptEngine, _callbackFuncName);
            return true;
        }
        if ("shareFile".equals(_methodName)) {
            this.shareFile(_dictParas, _scriptEngine, _callbackFuncName);
            return true;
        }
        if ("openFile".equals(_methodName)) {
            this.openFile(_dictParas, _scriptEngine, _callbackFuncName);
            return true;
        }
        if ("openDir".equals(_methodName)) {
            this.openDir(_dictParas, _scriptEngine, _callbackFuncName);
            return true;
        }
        if ("importTxtFile".equals(_methodName)) {
            this.importTxtFile(_dictParas, _scriptEngine, _callbackFuncName);
            return true;
        }
        if ("exportTxtFile".equals(_methodName)) {
            this.exportTxtFile(_dictParas, _scriptEngine, _callbackFuncName);
            return true;
        }
        if ("createHtmlFile".equals(_methodName)) {
            this.createHtmlFile(_dictParas, _scriptEngine, _callbackFuncName);
            return true;
        }
        if ("deleteCacheData".equals(_methodName)) {
            this.deleteCacheData(_dictParas, _scriptEngine, _callbackFuncName);
            return true;
        }

        return super.invokeAsyncMethod(_methodName, _dictParas, _scriptEngine, _callbackFuncName);
    }

    @Override
    public void urlDecodeString(JSONObject _dictParas, DoIScriptEngine _scriptEngine, DoInvokeResult _invokeResult) throws Exception {
        //不执行任何操作
    }

    /**
     * 获取文件大小
     *
     * @param _dictParas
     * @param _scriptEngine
     * @param _invokeResult
     * 方法参数：
     */
    @Override
    public void getFileSize(JSONObject _dictParas, DoIScriptEngine _scriptEngine, DoInvokeResult _invokeResult) throws Exception {
        // A missing "path" key yields "", which is answered with "0" rather than an exception,
        // unlike existFile and existDir.
        String _filePath = DoJsonHelper.getString(_dictParas, "path", "");

        if (TextUtils.isEmpty(_filePath)) {
            _invokeResult.setResultText("0");
        } else {
            if (_filePath.startsWith(DATA_PREFIX)) {
                _filePath = DoIOHelper.getLocalFileFullPath(_scriptEngine.getCurrentApp(), _filePath);
            } else if (_filePath.startsWith(SDCARD)) {
                _filePath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + _filePath.replace(SDCARD, "");
            }
            // File.length returns 0 for a file that does not exist, so a wrong path reports size
            // "0" rather than failing.
            long _size = new File(_filePath).length();
            _invokeResult.setResultText(_size + "");
        }
    }

    /**
     * 判断文件是否存在
     *
     * @param _dictParas
     * @param _scriptEngine
     * @param _invokeResult
     * 方法参数：
     */
    @Override
    public void existFile(JSONObject _dictParas, DoIScriptEngine _scriptEngine, DoInvokeResult _invokeResult) throws Exception {
        String _filePath = DoJsonHelper.getString(_dictParas, "path", "");

        if (TextUtils.isEmpty(_filePath)) {
            throw new Exception("path is empty");
        }

        // getFileFullPath returns "" for an unknown prefix or when resolution throws, and the
        // empty check below turns that into false instead of an exception.
        _filePath = getFileFullPath(_scriptEngine, _filePath);

        boolean result = TextUtils.isEmpty(_filePath) ? false : DoIOHelper.existFile(_filePath);
        _invokeResult.setResultBoolean(result);
    }

    /**
     * 判断文件夹是否存在
     *
     * @param _dictParas
     * @param _scriptEngine
     * @param _invokeResult
     * 方法参数：
     */
    @Override
    public void existDir(JSONObject _dictParas, DoIScriptEngine _scriptEngine, DoInvokeResult _invokeResult) throws Exception {
        String _dirPath = DoJsonHelper.getString(_dictParas, "path", "");

        if (TextUtils.isEmpty(_dirPath)) {
            throw new Exception("path is empty");
        }

        // Uses the same resolution and empty-path rule as existFile, but checks for a directory.
        _dirPath = getFileFullPath(_scriptEngine, _dirPath);

        boolean result = TextUtils.isEmpty(_dirPath) ? false : DoIOHelper.existDirectory(_dirPath);
        _invokeResult.setResultBoolean(result);
    }

    /**
     * 读取文件内容
     *
     * @param _dictParas
     * @param _scriptEngine
     * @param _invokeResult
     * 方法参数：
     */
    @Override
    public void readFileSync(JSONObject _dictParas, DoIScriptEngine _scriptEngine, DoInvokeResult _invokeResult) {
        String _value = "";
        try {
            String _filePath = DoJsonHelper.getString(_dictParas, "path", "");

            if (TextUtils.isEmpty(_filePath)) {
                throw new Exception("path is empty");
            }
            // The error message reports the caller's original path, not the resolved one, so
            // scripts see the string they passed in.
            String _fileFullPath = getFileFullPath(_scriptEngine, _filePath);


            if (!DoIOHelper.existFile(_fileFullPath)) {
                throw new Exception(_filePath + " file not exist");
            }

            String _encoding = DoJsonHelper.getString(_dictParas, "encoding", "utf-8");
            boolean _isSecurity = DoJsonHelper.getBoolean(_dictParas, "isSecurity", false);
            byte[] bytes;

            // Plain bytes are read when the version type is 1, even if isSecurity was requested.
            // Otherwise the file is decoded with the container's data key and must have been
            // written by encryptFile in writeFileSync.
            if (DoServiceContainer.getVersionType() == 1 || !_isSecurity) {
                //版本类型为1或未要求加密时直接读取
                bytes = DoIOHelper.readAllBytes(_fileFullPath);
            } else {
                bytes = DoIOHelper.decodeFile(_fileFullPath, DoServiceContainer.getDataKey());
            }

            if (bytes != null) {
                // Only "gbk" (any case) selects GBK; every other encoding value, including the
                // default "utf-8", decodes as UTF-8.
                if ("gbk".equalsIgnoreCase(_encoding)) {
                    _value = new String(bytes, Charset.forName("gbk"));
                } else {
                    _value = DoIOHelper.getUTF8String(bytes);
                }
            }

        } catch (Exception e) {
            // The exception is recorded on the result while the finally block still sets the text,
            // so a failed read returns "" together with the error.
            _invokeResult.setException(e);
        } finally {
            _invokeResult.setResultText(_value);
        }
    }

    /**
     * 输出文件内容
     *
     * @param _dictParas
     * @param _scriptEngine
     * @param _invokeResult
     * 方法参数：
     */
    @Override
    public void writeFileSync(JSONObject _dictParas, DoIScriptEngine _scriptEngine, DoInvokeResult _invokeResult) {
        try {
            String _filePath = DoJsonHelper.getString(_dictParas, "path", "");

            if (TextUtils.isEmpty(_filePath)) {
                throw new Exception("path is empty");
            }
            String _txtvalue = DoJsonHelper.getString(_dictParas, "data", "");

            // Resolution failures leave an empty path here rather than throwing; any exception
            // from the write itself is reported only as false.
            _filePath = getFileFullPath(_scriptEngine, _filePath);

            String _encoding = DoJsonHelper.getString(_dictParas, "encoding", "utf-8");
            boolean _isSecurity = DoJsonHelper.getBoolean(_dictParas, "isSecurity", false);
            boolean _isAppend = DoJsonHelper.getBoolean(_dictParas, "isAppend", false);

            // isAppend is honoured only in the plain-write branch; the encrypted branch receives
            // no append flag.
            if (DoServiceContainer.getVersionType() == 1 || !_isSecurity) {
                //版本类型为1或未要求加密时直接写入
                DoIOHelper.writeAllText(_filePath, _txtvalue, _encoding, _isAppend);    //支持追加文件内容
            } else {
                DoIOHelper.encryptFile(_filePath, _txtvalue, DoServiceContainer.getDataKey(), _encoding);
            }

            _invokeResult.setResultBoolean(true);
        } catch (Exception _err) {
            _invokeResult.setResultBoolean(false);
        }
    }

    /*<数据流封装类型>,eg:data://*/
    private String getFileFullPath(DoIScriptEngine _scriptEngine, String _filePath) {
        String result = "";

        try {
            if (_filePath.startsWith(DATA_PREFIX)) {
                result = _scriptEngine.getCurrentApp().getDataFS().getFileFullPathByName(_filePath);
            } else if (_filePath.startsWith(DATA_SECURITY_PREFIX)) {
                result = _scriptEngine.getCurrentApp().getDataFS().getFileFullPathByName(_filePath);
            } else if (_filePath.startsWith(SOURCE_PREFIX)) {
                result = _scriptEngine.getCurrentApp().getSourceFS().getFileFullPathByName(_filePath);
            } else if (_filePath.startsWith(INIT_DATA_PREFIX)
                    || _filePath.startsWith(SDCARD)) {

                result = _scriptEngine.getCurrentApp().getSourceFS().getFileFullPathByName(_filePath);
            } else if (_filePath.startsWith(DO_ASSETS_PREFIX)) {
                // Asset paths are returned unchanged; copy code detects this prefix and reads them
                // through the activity instead of the filesystem.
                result = _filePath;
            } else if (_filePath.startsWith(EXTERNAL_PRIVATE_FILES_PREFIX)) {
                // /sdcard/Android/data/应用包名/files/
                result = childPath(mActivity.getExternalFilesDir(null).getAbsolutePath(),
                        _filePath.substring(EXTERNAL_PRIVATE_FILES_PREFIX.length()));
            } else if (_filePath.startsWith(EXTERNAL_PRIVATE_FILES_PICTURE_PREFIX)) {
                // /sdcard/Android/data/应用包名/files/Pictures/
                result = childPath(mActivity.getExternalFilesDir(null).getAbsolutePath()
                        + File.separator + Environment.DIRECTORY_PICTURES, _filePath.substring(EXTERNAL_PRIVATE_FILES_PICTURE_PREFIX.length()));
            } else if (_filePath.startsWith(EXTERNAL_PRIVATE_CACHE_PREFIX)) {
                // /sdcard/Android/data/应用包名/cache/
                result = childPath(mActivity.getExternalCacheDir().getAbsolutePath(),
                        _filePath.substring(EXTERNAL_PRIVATE_CACHE_PREFIX.length()));
            } else if (_filePath.startsWith(INTERNAL_FILES_PREFIX)) {
                // /data/data/应用包名/files/
                result = childPath(mActivity.getFilesDir().getAbsolutePath(), _filePath.substring(INTERNAL_FILES_PREFIX.length()));
            } else if (_filePath.startsWith(INTERNAL_CACHE_PREFIX)) {
                // The app-private and internal branches all pass through childPath, so a relative
                // part that climbs out of its base directory throws. The catch below turns that
                // into an empty result.
                result = childPath(mActivity.getCacheDir().getAbsolutePath(), _filePath.substring(INTERNAL_CACHE_PREFIX.length()));
            } else if (_filePath.startsWith(EXTERNAL_PUBLIC_PREFIX)) {
                // Public external storage resolves only while the media is mounted; otherwise the
                // result stays "".
                String state = Environment.getExternalStorageState();
                if (Environment.MEDIA_MOUNTED.equals(state)) {
                    result = childPath(Environment.getExternalStorageDirectory().getAbsolutePath(), _filePath.substring(EXTERNAL_PUBLIC_PREFIX.length()));
                }
            }
        } catch (Exception e) {

        }
        // "" means the prefix was not recognised, the storage was unavailable, or resolution
        // threw; callers treat it as "no file".
        return result;
    }

    /**
     * Rejects relative paths that escape the base after canonicalisation, then returns the
     * uncanonicalised joined path. For base /x/files and "../a", the target canonicalises to /x/a,
     * which neither equals /x/files nor starts with /x/files/, so an IOException is thrown.
     * "sub/../b" gives /x/files/b and is accepted.
     */
    private String childPath(String _basePath, String _relativePath) throws IOException {
        String _fullPath = _basePath + File.separator + _relativePath;
        String _base = new File(_basePath).getCanonicalPath();
        String _target = new File(_fullPath).getCanonicalPath();
        // Appending the separator stops a sibling such as /x/files2 from passing the prefix test
        // for base /x/files.
        String _basePrefix = _base.endsWith(File.separator) ? _base : _base + File.separator;
        if (!_target.equals(_base) && !_target.startsWith(_basePrefix)) {
            throw new IOException(_relativePath + " is outside " + _basePath);
        }
        return _fullPath;
    }

    /**
     * 保存文件到本地
     *
     * @param _dictParas
     * @param _scriptEngine
     * @param _callbackFuncName 方法参数：@
     */
    @Override
    public void saveFile(JSONObject _dictParas, DoIScriptEngine _scriptEngine, String _callbackFuncName) throws Exception {
        // The source is used as a literal filesystem path; only the target goes through the local
        // path conversion.
        String source = DoJsonHelper.getString(_dictParas, "source", "");
        //将目标路径转换为本地路径
        String target = DoJsonHelper.getString(_dictParas, "target", "");
        target = DoIOHelper.getLocalFileFullPath(_scriptEngine.getCurrentApp(), target);

        // 3.       will invoke event
        DoInvokeResult _result = new DoInvokeResult(this.getUniqueKey());
        try {
            // The source is deleted only after the copy succeeds, since a copy failure jumps
            // straight to the catch.
            DoIOHelper.copyFileByBybeBuffer(source, target);
            deleteSourceFile(source);
            _result.setResultBoolean(true);
        } catch (Exception e) {
            _result.setResultBoolean(false);
        } finally {
            // The callback runs in finally, so the script is always answered, with false on any
            // failure.
            _scriptEngine.callback(_callbackFuncName, _result);
        }

    }

    private void deleteSourceFile(String source) {
        // Containment is a substring test, so only sources whose path includes the external cache
        // directory are removed; files elsewhere are left in place.
        if (source.indexOf(mActivity.getExternalCacheDir().getAbsolutePath()) > -1) {
            DoIOHelper.deleteFile(source);
        }
    }

    /**
     * 复制文件到制定路径
     *
     * @param _dictParas
     * @param _scriptEngine
     * @param _callbackFuncName 方法参数：@
     * 方法返回值：
     * source asssets时特殊处理
     */
    @Override
    public void copyFile(JSONObject _dictParas, DoIScriptEngine _scriptEngine, String _callbackFuncName) throws Exception {
        //1.将原路径转换成本地路径
        String source = DoJsonHelper.getString(_dictParas, "source", "");
        source = DoIOHelper.getLocalFileFullPath(_scriptEngine.getCurrentApp(), source);
        //2.将目标路径转换为本地路径
        String target = DoJsonHelper.getString(_dictParas, "target", "");
        target = DoIOHelper.getLocalFileFullPath(_scriptEngine.getCurrentApp(), target);
        // 3.       will invoke event
        DoInvokeResult _result = new DoInvokeResult(this.getUniqueKey());
        try {
            // Asset sources cannot be opened as files, so the activity overload is used to read
            // them through the app's assets.
            if (source.startsWith(DO_ASSETS_PREFIX)) {
                DoIOHelper.copyFileByBybeBuffer(mActivity, source, target);
            } else {
                DoIOHelper.copyFileByBybeBuffer(source, target);
            }
            _result.setResultBoolean(true);
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("fileManager", "copyFile ex");
            _result.setResultBoolean(false);
        } finally {
            _scriptEngine.callback(_callbackFuncName, _result);
        }


    }

    /**
     * 移动文件到制定路径
     *
     * @param _dictParas
     * @param _scriptEngine
     * @param _callbackFuncName 方法参数：@
     * 方法返回值：
     */
    @Override
    public void renameFile(JSONObject _dictParas, DoIScriptEngine _scriptEngine, String _callbackFuncName) throws Exception {
        String source = DoJsonHelper.getString(_dictParas, "source", "");
        // Unlike copyFile, both paths go through getFileFullPath, so only the prefixes handled
        // there resolve, and the private-directory forms are confined by childPath.
        source = getFileFullPath(_scriptEngine, source);

        String target = DoJsonHelper.getString(_dictParas, "target", "");

        target = getFileFullPath(_scriptEngine, target);
        DoInvokeResult _result = new DoInvokeResult(this.getUniqueKey());
        try {
            File sourceFile = new File(source);
            File targetFile = new File(target);
            // File.renameTo reports failure as false rather than throwing, so a missing source or
            // a target on another volume yields false with no exception.
            _result.setResultBoolean(sourceFile.renameTo(targetFile));
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("fileManager", "renameFile ex");
            _result.setResultBoolean(false);
        } finally {
            _scriptEngine.callback(_callbackFuncName, _result);
        }

    }

    /**
     * 分享文件 @
     */
    @Override
    public void shareFile(JSONObject _dictParas, DoIScriptEngine _scriptEngine, String _callbackFuncName) throws Exception {
        checkFileUriExposure();

        // 0. 读取输入参数
        String _fileType = "";
        String _helpType = DoJsonHelper.getString(_dictParas, "filePath", "");

        // 1. 获取本地路径
        String _isLocalePath = DoIOHelper.getLocalFileFullPath(_scriptEngine.getCurrentApp(), _helpType);
        Log.d(TAG, "filePath " + _isLocalePath);
        DoInvokeResult _result = new DoInvokeResult(this.getUniqueKey());
        try {
            // The return inside try still triggers the finally block, so the callback fires with
            // false for an empty path.
            if (TextUtils.isEmpty(_isLocalePath)) {
                _result.setResultBoolean(false);
                return;
            }
            //2.盘该文路径是否是本地文件
            if (DoIOHelper.existFile(_isLocalePath)) {
                File file = new File(_isLocalePath);
                Uri returnUri = getUriFromFile(mActivity, file);

                //2.1将文件类型后缀转换为媒体类型
                int index = _isLocalePath.lastIndexOf(".");
                if (index > -1) {
                    _fileType = _isLocalePath.substring(index);
                }
                _fileType = getMIMEType(_fileType);

                //2.2 启动分享面板
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_SEND);
				 /*
                 * Intent.EXTRA_TEXT 分享文本附带的文本内容
                 * Intent.EXTRA_SUBJECT 分享附件的主题
                 * Intent.EXTRA_STREAM 分享的内容要文件,所以是个Uri
                 */
                intent.putExtra(Intent.EXTRA_STREAM, returnUri);
                intent.setType(_fileType);
                // The chooser title is the literal shown; the result becomes true once the chooser
                // is started, not when the user actually shares.
                mActivity.startActivity(Intent.createChooser(intent, "分享"));

                _result.setResultBoolean(true);

            } else {
                // 2.2 如果文件不存在，返回失败
                _result.setResultBoolean(false);
            }
        } catch (Exception e) {
            _result.setResultBoolean(false);
        } finally {
            _scriptEngine.callback(_callbackFuncName, _result);
        }

    }

    @Override
    public void openFile(JSONObject _dictParas, DoIScriptEngine _scriptEngine, String _callbackFuncName) throws Exception {
        // 0. 读取输入参数
        String _fileType = "";
        String _helpType = DoJsonHelper.getString(_dictParas, "filePath", "");
        // 1. 获取本地路径
        String _isLocalePath = DoIOHelper.getLocalFileFullPath(_scriptEngine.getCurrentApp(), _helpType);

        // 2. 写出事件结果
        DoInvokeResult _result = new DoInvokeResult(this.getUniqueKey());
        try {
            // As in shareFile, returning here still runs the finally block, which delivers false
            // to the callback.
            if (TextUtils.isEmpty(_isLocalePath)) {
                _result.setResultBoolean(false);
                return;
            }

            if (DoIOHelper.existFile(_isLocalePath)) {
                File file = new File(_isLocalePath);
                Uri returnUri = getUriFromFile(mActivity, file);

                //2.1将文件类型后缀转换为媒体类型
                int index = _isLocalePath.lastIndexOf(".");
                if (index > -1) {
                    _fileType = _isLocalePath.substring(index);
                }
                _fileType = getMIMEType(_fileType);
                Intent intent = new Intent();
                // NEW_TASK allows starting from the stored activity reference. READ_URI_PERMISSION
                // lets the viewer read the FileProvider content URI produced on newer platforms.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                intent.setAction(Intent.ACTION_VIEW);

                intent.setDataAndType(returnUri, _fileType);
                mActivity.startActivity(intent);

                _result.setResultBoolean(true);
            } else {
                _result.setResultBoolean(false);
            }

        } catch (Exception e) {
            _result.setResultBoolean(false);
        } finally {
            _scriptEngine.callback(_callbackFuncName, _result);
        }
    }

    @Override
    public void openDir(JSONObject _dictParas, DoIScriptEngine _scriptEngine, String _callbackFuncName) throws Exception {
        DoInvokeResult _result = null;
        boolean _state = false;

        String _path = DoJsonHelper.getString(_dictParas, "path", "");
        int type = DoJsonHelper.getInt(_dictParas, "type", 0);// 0 SDCARD / 1 DATA

        String dirpath = null;
        String dirSampleUri = "content://com.android.externalstorage.documents/document/primary:";
        if (0 == type) {// SDCARDDIRECTORY
            dirpath = Environment.getExternalStorageDirectory() + File.separator + _path;
            // The document URI encodes path separators as %2f. For example, "Download/x" becomes
            // the suffix "Download%2fx".
            dirSampleUri += _path.replaceAll("/", "%2f");// 准备目录的URI
        } else if (1 == type) {// DATADIRECTORY
            dirpath = DoIOHelper.getLocalFileFullPath(_scriptEngine.getCurrentApp(), _path);
            dirSampleUri += "Android%2fdata%2f";
            dirSampleUri += mActivity.getPackageName() + "%2f";
            dirSampleUri += "files%2fdata%2f";
            dirSampleUri += _scriptEngine.getCurrentApp().getAppID() + "%2f";
            dirSampleUri += _path.replace(DATA_PREFIX, "").replaceAll("/", "%2f");
        }

        try {
            // The picker opens only when dirpath was set and exists on disk; otherwise _state
            // stays false.
            if (!(null == dirpath || !(new File(dirpath).exists()))) {
                Uri _uri = Uri.parse(dirSampleUri);
                Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
                intent.setType("file/*");// sample:"application/msword"//
                intent.putExtra("android.provider.extra.INITIAL_URI", _uri);
                mActivity.startActivity(intent);
                _state = true;
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The result is created inside finally, so the callback fires once whether or not the
            // intent was started or threw.
            _result = new DoInvokeResult(this.getUniqueKey());
            _result.setResultBoolean(_state);
            _scriptEngine.callback(_callbackFuncName, _result);
        }
    }

    private Uri getUriFromFile(Context context, File file) {
        Uri uri = null;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            final String authority = context.getPackageName() + ".FileProvider";
            uri = FileProvider.getUriForFile(context, authority, file);
        } else {
            uri = Uri.fromFile(file);
        }
        return uri;
    }

    /**
     * 重置虚拟机策略，允许以 file:// Uri 分享文件
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
    private void checkFileUriExposure() {
        // On API 18 and later this replaces the process-wide VM policy with one built from a new
        // builder, dropping any VM checks installed earlier.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
            StrictMode.setVmPolicy(builder.build());
            builder.detectFileUriExposure();
        }
    }

    private String getMIMEType(String _fileType) {

        String type = "";
        // Linear scan that stops at the first case-insensitive match; the empty-string row matches
        // only an empty extension.
        for (int i = 0; i < MIME_MAPTABLE.length; i++) {
            if (_fileType.equalsIgnoreCase(MIME_MAPTABLE[i][0])) {
                type = MIME_MAPTABLE[i][1];
                break;
            }
        }
        // An extension absent from the table, for example ".apk", falls back to the wildcard type
        // so the intent can still be resolved.
        if ("".equals(type) || type == null)
            return "*/*";
        return type;

    }

    /**
     * 导入txt文件
     *
     * @param _dictParas
     * @param _scriptEngine
     * @param _callbackFuncName 方法参数：@
     */
    @Override
    public void importTxtFile(JSONObject _dictParas, DoIScriptEngine _scriptEngine, String _callbackFuncName) throws Exception {
        // 0. 读取输入参数
        String ncfFilePath = DoJsonHelper.getString(_dictParas, "source", "");
        // Here "source" is the ncf path and "target" the text file; exportTxtFile reads the same
        // keys with the roles swapped.
        String txtFilePath = DoJsonHelper.getString(_dictParas, "target", "");
        // 1. 获取本地路径
        String _ncfFileLocalePath = DoIOHelper.getLocalFileFullPath(_scriptEngine.getCurrentApp(), ncfFilePath);
        String _txtFileLocalePath = DoIOHelper.getLocalFileFullPath(_scriptEngine.getCurrentApp(), txtFilePath);
        // 2. 写出事件结果
        DoInvokeResult _result = new DoInvokeResult(this.getUniqueKey());
        // There is no try/finally here, so the callback runs only if the helper returns normally,
        // carrying whatever boolean it returned.
        boolean _isTxtFile = TxtFileUtils.createImpTxtFile(_ncfFileLocalePath, _txtFileLocalePath);
        _result.setResultBoolean(_isTxtFile);
        _scriptEngine.callback(_callbackFuncName, _result);

    }

    /**
     * 导出txt文件  @
     */
    @Override
    public void exportTxtFile(JSONObject _dictParas, DoIScriptEngine _scriptEngine, String _callbackFuncName) throws Exception {
        // 0. 读取输入参数
        String txtFilePath = DoJsonHelper.getString(_dictParas, "source", "");

        String ncfFilePath = DoJsonHelper.getString(_dictParas, "target", "");
        // 1. 获取本地路径
        String _ncfFileLocalePath = DoIOHelper.getLocalFileFullPath(_scriptEngine.getCurrentApp(), ncfFilePath);
        String _txtFileLocalePath = DoIOHelper.getLocalFileFullPath(_scriptEngine.getCurrentApp(), txtFilePath);
        // 2. 写出事件结果
        DoInvokeResult _result = new DoInvokeResult(this.getUniqueKey());
        // Argument order is text path first, then ncf path, the reverse of importTxtFile's helper
        // call.
        boolean _isTxtFile = TxtFileUtils.createExpTxtFile(_txtFileLocalePath, _ncfFileLocalePath);
        _result.setResultBoolean(_isTxtFile);
        _scriptEngine.callback(_callbackFuncName, _result);

    }

    @Override
    public void createHtmlFile(JSONObject _dictParas, DoIScriptEngine _scriptEngine, String _callbackFuncName) throws Exception {
        // 0.读取输入参数
        String paramsPath = DoJsonHelper.getString(_dictParas, "path", "");// 要生成的Html文件路径
        JSONObject paramsData=DoJsonHelper.getJSONObject(_dictParas,"data");
        boolean blnIsCreate = false;
        // Both a non-empty path and a "data" object are required; otherwise the helper is not
        // called and the callback receives false.
        if (!TextUtils.isEmpty(paramsPath) && (null != paramsData)) {
            String strPath = DoIOHelper.getLocalFileFullPath(_scriptEngine.getCurrentApp(), paramsPath);
            blnIsCreate = HtmlFileUtils.createHtmlFile(strPath, paramsData);
        }

        // 2.写出事件结果
        DoInvokeResult _result = new DoInvokeResult(this.getUniqueKey());
        _result.setResultBoolean(blnIsCreate);
        _scriptEngine.callback(_callbackFuncName, _result);
    }

    /*清除缓存数据*/
    @Override
    public void deleteCacheData(JSONObject _dictParas, DoIScriptEngine _scriptEngine, String _callbackFuncName) throws Exception {
        // Type 0 removes everything under the external cache directory. Any other value removes
        // only the entry named by "path", which defaults to "temp".
        int type = DoJsonHelper.getInt(_dictParas, "type", 0);// 0 ALL / 1 LIST
        String path = DoJsonHelper.getString(_dictParas, "path", "temp");// 外部存储器cache下的相对路径
        File cacheDir = mActivity.getExternalCacheDir();

        DoInvokeResult _result = new DoInvokeResult(this.getUniqueKey());
        try {
            if (type == 0) {
                //递归删除cache文件夹下所有文件和文件夹
                DoIOHelper.deleteDirectory(cacheDir.getAbsolutePath());
            } else {
                // childPath confines the relative path to the cache directory. A value like
                // "../files" throws, and the catch reports false.
                String dirPath = childPath(cacheDir.getAbsolutePath(), path);
                // A target that does not exist is not an error; the method still reports true.
                if (DoIOHelper.existFileOrDirectory(dirPath)) {
                    if (new File(dirPath).isDirectory()) {
                        DoIOHelper.deleteDirectory(dirPath);
                    } else {
                        DoIOHelper.deleteFile(dirPath);
                    }
                }

            }
            // Success means no exception was raised; the deletion helpers' own outcomes are not
            // inspected.
            _result.setResultBoolean(true);
        } catch (Exception e) {
            _result.setResultBoolean(false);
        } finally {
            _scriptEngine.callback(_callbackFuncName, _result);
        }
    }
}
