/*
 * Routes script calls for the album module. setVipStatus runs synchronously, while select, save
 * and importVideo run asynchronously and answer through the named callback. select and importVideo
 * write their limits into static ConstantValue fields and then share openAlbum, which registers a
 * result listener on the current page before starting SelectPhotosActivity. save copies a local
 * image file into the system image collection and reports success as a boolean. Any other method
 * name falls through to the superclass.
 */
package cyrenor.module.do_Album.implement;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import core.DoServiceContainer;
import core.helper.DoIOHelper;
import core.helper.DoJsonHelper;
import core.interfaces.DoActivityResultListener;
import core.interfaces.DoIPageView;
import core.interfaces.DoIScriptEngine;
import core.object.DoInvokeResult;
import core.object.DoSingletonModule;

import cyrenor.module.do_Album.define.do_Album_IMethod;
import cyrenor.module.do_Album.selectPhotos.SelectPhotosActivity;

import java.io.File;
import java.io.OutputStream;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 相册组件：select选择图片/视频，save把图片存入系统相册，importVideo选择一个视频，setVipStatus设置会员状态
 */
public class do_Album_Model extends DoSingletonModule implements do_Album_IMethod {

	/**
	 * Request code passed to startActivityForResult; the listener registered in openAlbum does not
	 * compare it, so it handles whatever result the page hands to it.
	 */
	private static final int REQUEST_SELECT = 3001;

	public do_Album_Model() throws Exception {
		super();
	}

	@Override
	public boolean invokeSyncMethod(String _methodName, JSONObject _dictParas, DoIScriptEngine _scriptEngine, DoInvokeResult _invokeResult) throws Exception {
		if ("setVipStatus".equals(_methodName)) {
			this.setVipStatus(_dictParas, _scriptEngine, _invokeResult);
			return true;
		}
		return super.invokeSyncMethod(_methodName, _dictParas, _scriptEngine, _invokeResult);
	}

	@Override
	public boolean invokeAsyncMethod(String _methodName, JSONObject _dictParas, DoIScriptEngine _scriptEngine, String _callbackFuncName) throws Exception {
		if ("select".equals(_methodName)) {
			this.select(_dictParas, _scriptEngine, _callbackFuncName);
			return true;
		}
		if ("save".equals(_methodName)) {
			this.save(_dictParas, _scriptEngine, _callbackFuncName);
			return true;
		}
		if ("importVideo".equals(_methodName)) {
			this.importVideo(_dictParas, _scriptEngine, _callbackFuncName);
			return true;
		}
		return super.invokeAsyncMethod(_methodName, _dictParas, _scriptEngine, _callbackFuncName);
	}

	/**
	 * 在当前页面打开相册列表（type：0图片，1视频，2两者），选完回调所选文件的本地路径数组，取消时为空数组
	 */
	private void openAlbum(int type, final DoIScriptEngine _scriptEngine, final String _callbackFuncName, final boolean single) {
		Activity activity = DoServiceContainer.getPageViewFactory().getAppContext();
		((DoIPageView) activity).registActivityResultListener(new DoActivityResultListener() {
			@Override
			public void onActivityResult(int requestCode, int resultCode, Intent intent) {
				JSONArray paths = new JSONArray();
				// A cancelled result or a missing intent leaves chosen null, so the loop adds
				// nothing and the callback gets an empty array, or an empty string in single mode.
				String[] chosen = resultCode == Activity.RESULT_OK && intent != null ? intent.getStringArrayExtra("paths") : null;
				for (int i = 0; chosen != null && i < chosen.length; i++)
					paths.put(chosen[i]);
				DoInvokeResult _invokeResult = new DoInvokeResult(getUniqueKey());
				// importVideo passes single=true and gets only the first path as text, e.g. paths
				// ["/a.mp4","/b.mp4"] gives "/a.mp4"; select gets the whole array.
				if (single)
					_invokeResult.setResultText(paths.length() > 0 ? paths.optString(0) : "");
				else
					_invokeResult.setResultArray(paths);
				_scriptEngine.callback(_callbackFuncName, _invokeResult);
			}
		});
		// The listener is already registered when the activity starts, and the picker is told
		// which type (0, 1 or 2) to list through the "type" extra.
		Intent intent = new Intent(activity, SelectPhotosActivity.class);
		intent.putExtra("type", type);
		activity.startActivityForResult(intent, REQUEST_SELECT);
	}

	/**
	 * 参数：type（0图片，1视频，2两者），maxCount（最多选几个，0不限），isCut（是否处理结果）
	 */
	@Override
	public void select(JSONObject _dictParas, DoIScriptEngine _scriptEngine, String _callbackFuncName) throws Exception {
		// These values sit in static fields that the picker screens read later, so they must be
		// set before openAlbum starts the activity; a missing maxCount becomes 9 and a missing
		// isCut becomes false.
		ConstantValue.MAX_COUNT = DoJsonHelper.getInt(_dictParas, "maxCount", 9);
		ConstantValue.ISCUT = DoJsonHelper.getBoolean(_dictParas, "isCut", false);
		openAlbum(DoJsonHelper.getInt(_dictParas, "type", 0), _scriptEngine, _callbackFuncName, false);
	}

	/**
	 * 参数：isKeepVip（会员），hasFuncAuth（有功能权限）
	 */
	@Override
	public void setVipStatus(JSONObject _dictParas, DoIScriptEngine _scriptEngine, DoInvokeResult _invokeResult) throws Exception {
		// Both flags default to false when absent and are kept in shared static fields; nothing is
		// put into the result.
		ConstantValue.IS_KEEP_STATUS = DoJsonHelper.getBoolean(_dictParas, "isKeepVip", false);
		ConstantValue.HAS_FUNC_AUTH = DoJsonHelper.getBoolean(_dictParas, "hasFuncAuth", false);
	}

	/**
	 * 把path的图片存入系统相册（name为文件名，默认取原文件名），回调是否成功
	 */
	@Override
	public void save(JSONObject _dictParas, DoIScriptEngine _scriptEngine, String _callbackFuncName) throws Exception {
		boolean result = false;
		try {
			String path = DoIOHelper.getLocalFileFullPath(_scriptEngine.getCurrentApp(), DoJsonHelper.getString(_dictParas, "path", ""));
			File file = new File(path);
			// A path that is not an existing regular file skips the insert and leaves result
			// false.
			if (file.isFile()) {
				Activity activity = DoServiceContainer.getPageViewFactory().getAppContext();
				ContentValues values = new ContentValues();
				values.put(MediaStore.Images.Media.DISPLAY_NAME, DoJsonHelper.getString(_dictParas, "name", file.getName()));
				// Only a name ending in .png, in any case, gives image/png; every other file, e.g.
				// photo.JPG or clip.gif, is labelled image/jpeg.
				values.put(MediaStore.Images.Media.MIME_TYPE, file.getName().toLowerCase().endsWith(".png") ? "image/png" : "image/jpeg");
				// RELATIVE_PATH files the new entry under the device's Pictures directory;
				// MediaStore accepts this column from Android 10 on.
				values.put(MediaStore.Images.Media.RELATIVE_PATH, "Pictures/");
				// insert creates the media row and openOutputStream returns the stream for its
				// bytes; the whole source file is read into memory and written in a single call.
				Uri uri = activity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
				OutputStream out = activity.getContentResolver().openOutputStream(uri);
				out.write(DoIOHelper.readAllBytes(path));
				out.close();
				result = true;
			}
		} catch (Exception e) {
			// Any failure is logged and result stays false, and the callback below still runs.
			DoServiceContainer.getLogEngine().writeError("do_Album save \n\t", e);
		}
		DoInvokeResult _invokeResult = new DoInvokeResult(getUniqueKey());
		_invokeResult.setResultBoolean(result);
		_scriptEngine.callback(_callbackFuncName, _invokeResult);
	}

	/**
	 * 选择一个视频，回调复制到本地的路径，取消时为空
	 */
	@Override
	public void importVideo(JSONObject _dictParas, DoIScriptEngine _scriptEngine, String _callbackFuncName) throws Exception {
		// Forces a single choice and passes ConstantValue's video type, and single=true makes the
		// callback carry one path string instead of an array.
		ConstantValue.MAX_COUNT = 1;
		openAlbum(ConstantValue.CURRENT_TYPE_VIDEO, _scriptEngine, _callbackFuncName, true);
	}
}
