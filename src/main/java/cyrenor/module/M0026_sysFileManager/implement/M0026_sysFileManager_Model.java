/*
 * Script-facing singleton module for file work. It maps script paths to local paths through
 * DoIOHelper, creates folders, reads and writes text files, and reports whether a path exists. It
 * also opens system pickers for videos or files of any type. fileExist is the one synchronous
 * method; the others answer through a named script callback. Both pickers go through
 * startForResult, which registers a result listener on the current page, starts the picker and
 * then turns the chosen Uri into a local path. A content Uri is first copied into the external
 * cache.
 */
package cyrenor.module.M0026_sysFileManager.implement;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;
import android.text.TextUtils;

import core.DoServiceContainer;
import core.helper.DoIOHelper;
import core.helper.DoJsonHelper;
import core.interfaces.DoActivityResultListener;
import core.interfaces.DoIPageView;
import core.interfaces.DoIScriptEngine;
import core.object.DoInvokeResult;
import core.object.DoSingletonModule;

import cyrenor.module.M0026_sysFileManager.define.M0026_sysFileManager_IMethod;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import org.json.JSONObject;

/**
 * 自定义扩展SM组件Model实现，继承DoSingletonModule，并实现M0026_sysFileManager_IMethod接口
 * 路径参数path支持data://、source://、initdata://、sdcard://及本地绝对路径
 */
public class M0026_sysFileManager_Model extends DoSingletonModule implements M0026_sysFileManager_IMethod {

	/**
	 * Request codes let the shared result listener tell which picker returned.
	 */
	private static final int REQUEST_IMPORT_VIDEO = 2001;
	private static final int REQUEST_SELECT_FILE = 2002;

	public M0026_sysFileManager_Model() throws Exception {
		super();
	}

	/**
	 * 同步方法，JS脚本调用该组件对象方法时会被调用
	 */
	@Override
	public boolean invokeSyncMethod(String _methodName, JSONObject _dictParas, DoIScriptEngine _scriptEngine, DoInvokeResult _invokeResult) throws Exception {
		if ("fileExist".equals(_methodName)) {
			this.fileExist(_dictParas, _scriptEngine, _invokeResult);
			return true;
		}
		return super.invokeSyncMethod(_methodName, _dictParas, _scriptEngine, _invokeResult);
	}

	/**
	 * 异步方法，JS脚本调用该组件对象方法时会被调用
	 */
	@Override
	public boolean invokeAsyncMethod(String _methodName, JSONObject _dictParas, DoIScriptEngine _scriptEngine, String _callbackFuncName) throws Exception {
		if ("getDir".equals(_methodName)) {
			this.getDir(_dictParas, _scriptEngine, _callbackFuncName);
			return true;
		}
		if ("importFile".equals(_methodName)) {
			this.importFile(_dictParas, _scriptEngine, _callbackFuncName);
			return true;
		}
		if ("exportFile".equals(_methodName)) {
			this.exportFile(_dictParas, _scriptEngine, _callbackFuncName);
			return true;
		}
		if ("importVideo".equals(_methodName)) {
			this.importVideo(_dictParas, _scriptEngine, _callbackFuncName);
			return true;
		}
		if ("selectFile".equals(_methodName)) {
			this.selectFile(_dictParas, _scriptEngine, _callbackFuncName);
			return true;
		}
		return super.invokeAsyncMethod(_methodName, _dictParas, _scriptEngine, _callbackFuncName);
	}

	private String getLocalPath(DoIScriptEngine _scriptEngine, String _path) throws Exception {
		return DoIOHelper.getLocalFileFullPath(_scriptEngine.getCurrentApp(), _path);
	}

	/**
	 * Wraps the text in a result keyed by this module and sends it to the named callback; all text
	 * replies in this module use it.
	 */
	private void callbackText(DoIScriptEngine _scriptEngine, String _callbackFuncName, String _text) {
		DoInvokeResult _invokeResult = new DoInvokeResult(getUniqueKey());
		_invokeResult.setResultText(_text);
		_scriptEngine.callback(_callbackFuncName, _invokeResult);
	}

	/**
	 * 获取文件夹路径：path（默认data://）对应的本地文件夹，不存在时创建
	 */
	@Override
	public void getDir(JSONObject _dictParas, DoIScriptEngine _scriptEngine, String _callbackFuncName) throws Exception {
		String _dirPath = getLocalPath(_scriptEngine, DoJsonHelper.getString(_dictParas, "path", "data://"));
		if (!DoIOHelper.existDirectory(_dirPath))
			DoIOHelper.createDirectory(_dirPath);
		callbackText(_scriptEngine, _callbackFuncName, _dirPath);
	}

	/**
	 * 读取文件：回调path文件的文本内容（encoding默认utf-8）；path为空或读取失败时回调空字符串
	 */
	@Override
	public void importFile(JSONObject _dictParas, DoIScriptEngine _scriptEngine, String _callbackFuncName) throws Exception {
		String _path = DoJsonHelper.getString(_dictParas, "path", "");
		String _encoding = DoJsonHelper.getString(_dictParas, "encoding", "utf-8");
		// An empty file, an empty path and a failed read or decode all return an empty string;
		// failures are logged.
		String _content = "";
		try {
			if (!TextUtils.isEmpty(_path))
				_content = new String(DoIOHelper.readAllBytes(getLocalPath(_scriptEngine, _path)), _encoding);
		} catch (Exception e) {
			DoServiceContainer.getLogEngine().writeError("M0026_sysFileManager importFile \t", e);
		}
		callbackText(_scriptEngine, _callbackFuncName, _content);
	}

	/**
	 * 导出成文件：把data写入path（encoding默认utf-8，isAppend默认false），回调是否成功
	 */
	@Override
	public void exportFile(JSONObject _dictParas, DoIScriptEngine _scriptEngine, String _callbackFuncName) throws Exception {
		String _path = DoJsonHelper.getString(_dictParas, "path", "");
		String _data = DoJsonHelper.getString(_dictParas, "data", "");
		String _encoding = DoJsonHelper.getString(_dictParas, "encoding", "utf-8");
		boolean _isAppend = DoJsonHelper.getBoolean(_dictParas, "isAppend", false);
		// False is returned both for an empty path and for a logged write error.
		boolean _result = false;
		try {
			if (!TextUtils.isEmpty(_path)) {
				DoIOHelper.writeAllText(getLocalPath(_scriptEngine, _path), _data, _encoding, _isAppend);
				_result = true;
			}
		} catch (Exception e) {
			DoServiceContainer.getLogEngine().writeError("M0026_sysFileManager exportFile \t", e);
		}
		DoInvokeResult _invokeResult = new DoInvokeResult(getUniqueKey());
		_invokeResult.setResultBoolean(_result);
		_scriptEngine.callback(_callbackFuncName, _invokeResult);
	}

	/**
	 * 调起多媒体界面选择视频，回调所选视频的本地路径，取消时回调空字符串
	 */
	@Override
	public void importVideo(JSONObject _dictParas, DoIScriptEngine _scriptEngine, String _callbackFuncName) throws Exception {
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
		intent.setType("video/*");
		startForResult(intent, REQUEST_IMPORT_VIDEO, _scriptEngine, _callbackFuncName);
	}

	/**
	 * 判断文件/文件夹是否存在
	 */
	@Override
	public void fileExist(JSONObject _dictParas, DoIScriptEngine _scriptEngine, DoInvokeResult _invokeResult) throws Exception {
		String _path = DoJsonHelper.getString(_dictParas, "path", "");
		// Unlike the other methods, an empty path here throws instead of returning a default.
		if (TextUtils.isEmpty(_path))
			throw new Exception("path is empty");
		_invokeResult.setResultBoolean(DoIOHelper.existFileOrDirectory(getLocalPath(_scriptEngine, _path)));
	}

	/**
	 * 打开系统的文件选择界面（type为MIME类型，默认所有文件），回调所选文件的本地路径，取消时回调空字符串
	 */
	@Override
	public void selectFile(JSONObject _dictParas, DoIScriptEngine _scriptEngine, String _callbackFuncName) throws Exception {
		Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
		intent.addCategory(Intent.CATEGORY_OPENABLE);
		intent.setType(DoJsonHelper.getString(_dictParas, "type", "*/*"));
		startForResult(intent, REQUEST_SELECT_FILE, _scriptEngine, _callbackFuncName);
	}

	/**
	 * 在当前页面启动选择界面，页面把结果交回后回调所选文件的本地路径
	 */
	private void startForResult(Intent intent, final int requestCode, final DoIScriptEngine _scriptEngine, final String _callbackFuncName) {
		// The app context is cast to DoIPageView, so the current activity must be a page view.
		final Activity activity = DoServiceContainer.getPageViewFactory().getAppContext();
		((DoIPageView) activity).registActivityResultListener(new DoActivityResultListener() {
			@Override
			public void onActivityResult(int _requestCode, int _resultCode, Intent _intent) {
				String _path = "";
				// The callback fires for each result this listener receives; only a matching
				// request code with RESULT_OK and a data Uri yields a path, and a cancel gives an
				// empty string.
				if (_requestCode == requestCode && _resultCode == Activity.RESULT_OK && _intent != null && _intent.getData() != null)
					_path = getLocalPathFromUri(activity, _intent.getData());
				callbackText(_scriptEngine, _callbackFuncName, _path);
			}
		});
		// The listener is registered first, so it is in place when the page delivers the result.
		activity.startActivityForResult(intent, requestCode);
	}

	/**
	 * file uri 取其路径；content uri 的内容复制到外部缓存的 temp 目录，返回复制后的文件路径
	 */
	private String getLocalPathFromUri(Activity activity, Uri uri) {
		// Any non-content scheme, such as file, returns the Uri path directly without copying.
		if (!ContentResolver.SCHEME_CONTENT.equals(uri.getScheme()))
			return uri.getPath();
		// The last path segment is the fallback name when the provider gives no display name.
		String fileName = uri.getLastPathSegment();
		Cursor cursor = activity.getContentResolver().query(uri, new String[] { OpenableColumns.DISPLAY_NAME }, null, null, null);
		if (cursor != null) {
			if (cursor.moveToFirst() && !TextUtils.isEmpty(cursor.getString(0)))
				fileName = cursor.getString(0);
			cursor.close();
		}
		// getName strips any directory part so the copy stays inside temp; a later pick with the
		// same name overwrites the earlier copy.
		File file = new File(activity.getExternalCacheDir(), "temp/" + new File(fileName).getName());
		try {
			file.getParentFile().mkdirs();
			InputStream in = activity.getContentResolver().openInputStream(uri);
			OutputStream out = new FileOutputStream(file);
			// Copies in 8 KB chunks until read returns -1 at the end of the stream.
			byte[] buffer = new byte[8192];
			int n;
			while ((n = in.read(buffer)) != -1)
				out.write(buffer, 0, n);
			in.close();
			out.close();
			return file.getAbsolutePath();
		} catch (Exception e) {
			DoServiceContainer.getLogEngine().writeError("M0026_sysFileManager copy \t", e);
			// Any copy failure is logged and reported as an empty path, the same result as a
			// cancel.
			return "";
		}
	}
}
