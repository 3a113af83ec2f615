/*
 * Script-callable prompt dialog with one text field. open builds and shows an AlertDialog on the
 * activity's UI thread and reports the pressed button to the script callback once the dialog is
 * dismissed. close dismisses it and getData reads the text field. Both are kept in fields, so
 * close and getData act on the dialog opened most recently.
 */
package cyrenor.module.M0026_dialog.implement;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.EditText;

import core.DoServiceContainer;
import core.helper.DoJsonHelper;
import core.interfaces.DoIScriptEngine;
import core.object.DoInvokeResult;
import core.object.DoSingletonModule;

import cyrenor.module.M0026_dialog.define.M0026_dialog_IMethod;

import org.json.JSONObject;

/**
 * 自定义扩展SM组件Model实现，继承DoSingletonModule，并实现M0026_dialog_IMethod接口
 * 
 */
public class M0026_dialog_Model extends DoSingletonModule implements M0026_dialog_IMethod {

	/**
	 * The dialog shown last; replaced on every open and kept after it is dismissed.
	 */
	private AlertDialog dialog;
	/**
	 * Outlives its dialog, so getData still returns the last typed text after the dialog closes.
	 */
	private EditText editText;

	public M0026_dialog_Model() throws Exception {
		super();
	}

	/**
	 * 同步方法，JS脚本调用该组件对象方法时会被调用<br>
	 * 把JS脚本的方法同步分发到java对应的同步方法中去<br>
	 * 
	 */
	@Override
	public boolean invokeSyncMethod(String _methodName, JSONObject _dictParas,
			DoIScriptEngine _scriptEngine, DoInvokeResult _invokeResult) throws Exception {
		// close and getData are synchronous; any other name falls through to DoSingletonModule.
		if ("close".equals(_methodName)) {
			this.close(_dictParas, _scriptEngine, _invokeResult);
			return true;
		}
		if ("getData".equals(_methodName)) {
			this.getData(_dictParas, _scriptEngine, _invokeResult);
			return true;
		}
		return super.invokeSyncMethod(_methodName, _dictParas, _scriptEngine, _invokeResult);
	}

	/**
	 * 异步方法，JS脚本调用该组件对象方法时会被调用<br>
	 * 
	 */
	@Override
	public boolean invokeAsyncMethod(String _methodName, JSONObject _dictParas,
			DoIScriptEngine _scriptEngine, String _callbackFuncName) throws Exception {
		if ("open".equals(_methodName)) {
			this.open(_dictParas, _scriptEngine, _callbackFuncName);
			return true;
		}
		return super.invokeAsyncMethod(_methodName, _dictParas, _scriptEngine, _callbackFuncName);
	}

	/**
	 * 构建一个带输入框的提示对话框：title标题，content提示内容，text输入框初始内容，
	 * okText/cancelText按钮文字；结束时回调按下的按钮：0确定，1取消，-1被close关闭
	 */
	@Override
	public void open(JSONObject _dictParas, final DoIScriptEngine _scriptEngine, final String _callbackFuncName) throws Exception {
		final String title = DoJsonHelper.getString(_dictParas, "title", "");
		final String content = DoJsonHelper.getString(_dictParas, "content", "");
		final String text = DoJsonHelper.getString(_dictParas, "text", "");
		final String okText = DoJsonHelper.getString(_dictParas, "okText", "确定");
		final String cancelText = DoJsonHelper.getString(_dictParas, "cancelText", "取消");
		final Activity activity = DoServiceContainer.getPageViewFactory().getAppContext();
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// If an earlier dialog is still showing, dismissing it fires its own dismiss
				// listener, so the earlier open gets its callback with -1 before the new dialog
				// appears.
				if (dialog != null)
					dialog.dismiss();
				editText = new EditText(activity);
				editText.setId(android.R.id.edit);
				editText.setText(text);
				// A one-element array so the click listener can hand its result to the dismiss
				// listener; it stays -1 when the dialog closes without a button, such as through
				// close or the back key.
				final int[] which = { -1 };
				DialogInterface.OnClickListener onClick = new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface _dialog, int _which) {
						// Only the two buttons are set, so anything but the positive button counts
						// as cancel (1).
						which[0] = _which == DialogInterface.BUTTON_POSITIVE ? 0 : 1;
					}
				};
				dialog = new AlertDialog.Builder(activity).setTitle(title).setMessage(content).setView(editText)
						.setPositiveButton(okText, onClick).setNegativeButton(cancelText, onClick).create();
				// The callback is sent from onDismiss rather than from the button listener, so
				// each way of closing the dialog reports once.
				dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
					@Override
					public void onDismiss(DialogInterface _dialog) {
						DoInvokeResult _invokeResult = new DoInvokeResult(getUniqueKey());
						_invokeResult.setResultInteger(which[0]);
						_scriptEngine.callback(_callbackFuncName, _invokeResult);
					}
				});
				dialog.show();
			}
		});
	}

	/**
	 * 关闭Dialog
	 */
	@Override
	public void close(JSONObject _dictParas, DoIScriptEngine _scriptEngine, DoInvokeResult _invokeResult) throws Exception {
		// Does nothing before the first open. A dialog already closed by a button is not reported
		// again.
		if (dialog != null)
			dialog.dismiss();
	}

	/**
	 * 获取输入框内数据，没有打开过对话框时为空字符串
	 */
	@Override
	public void getData(JSONObject _dictParas, DoIScriptEngine _scriptEngine, DoInvokeResult _invokeResult) throws Exception {
		_invokeResult.setResultText(editText == null ? "" : editText.getText().toString());
	}
}
