/*
 * Bridges script calls to the Excel writer. invokeAsyncMethod routes the name writeToExcel to
 * writeToExcel and leaves all other names to the base class; every sync call goes to the base
 * class. writeToExcel reads type, path and data from the parameters and resolves the path against
 * the current app. It hands the work to TemplateExcelWriter through createExcels and reports a
 * boolean to the script callback.
 */
package cyrenor.module.M0026_officeFileWriter.implement;

import android.util.Log;

import core.helper.DoIOHelper;
import core.helper.DoJsonHelper;
import core.interfaces.DoIScriptEngine;
import core.object.DoInvokeResult;
import core.object.DoSingletonModule;

import cyrenor.module.M0026_officeFileWriter.define.M0026_officeFileWriter_IMethod;
import cyrenor.module.M0026_officeFileWriter.implement.excels.Constants;
import cyrenor.module.M0026_officeFileWriter.implement.excels.TemplateExcelWriter;

import org.json.JSONObject;

/**
 * 自定义扩展组件Model实现，继承DoSingletonModule类，完成组件Script脚本与组件Java方法的对应；
 */
public class M0026_officeFileWriter_Model extends DoSingletonModule implements M0026_officeFileWriter_IMethod {

	public M0026_officeFileWriter_Model() throws Exception {
		super();
	}

	/**
	 * 同步方法，JS脚本调用该组件对象方法时会被调用，可以根据_methodName调用相应的接口实现方法；
	 * @_methodName 方法名称
	 * @_dictParas 参数（K,V），获取参数值使用API提供DoJsonHelper类；
	 * @_scriptEngine 当前page JS上下文环境对象
	 * @_invokeResult 用于返回方法结果对象
	 */
	@Override
	public boolean invokeSyncMethod(String _methodName, JSONObject _dictParas, DoIScriptEngine _scriptEngine, DoInvokeResult _invokeResult) throws Exception {
		return super.invokeSyncMethod(_methodName, _dictParas, _scriptEngine, _invokeResult);
	}

	/**
	 * 异步方法；（可以通過_scriptEngine.callback()方法返回數據到JS腳本）
	 * @_methodName 方法名稱
	 * @_dictParas 參數（K,V），可以通過此對象提供相關方法來獲取參數值
	 * @_scriptEngine 當前Page JS上下文環境
	 * @_callbackFuncName 回調函數名 #如何執行異步方法回調？可以通過如下方法：
	 * _scriptEngine.callback(_callbackFuncName, _invokeResult);
	 * 參數解釋：@_callbackFuncName回調函數名，@_invokeResult傳遞回調函數參數對象；
	 * 獲取DoInvokeResult對象方式new DoInvokeResult(this.getUniqueKey());
	 */
	@Override
	public boolean invokeAsyncMethod(String _methodName, JSONObject _dictParas, DoIScriptEngine _scriptEngine, String _callbackFuncName) throws Exception {
		// Returning true marks the call as handled here, so the base class dispatch is skipped.
		if ("writeToExcel".equals(_methodName)) {
			writeToExcel(_dictParas, _scriptEngine, _callbackFuncName);
			return true;
		}
		return super.invokeAsyncMethod(_methodName, _dictParas, _scriptEngine, _callbackFuncName);
	}

	@Override
	public void writeToExcel(JSONObject _dictParas, DoIScriptEngine _scriptEngine, String _callbackFuncName) throws Exception {
		// A missing type defaults to EXCEL_TEMPLATE_EXPORT, 1; 2 and 3 pick the week and month
		// templates listed in Constants.
		int type = DoJsonHelper.getInt(_dictParas,"type",Constants.EXCEL_TEMPLATE_EXPORT);
		String filePath = DoJsonHelper.getString(_dictParas, "path", "");
		JSONObject valueJson = DoJsonHelper.getJSONObject(_dictParas, "data");
		boolean result = false;
		// With no path or no data object nothing is written, but the callback still runs with
		// false, so the script always gets an answer.
		if( filePath.isEmpty() || valueJson == null ) {
			Log.d("writeToExcel ","file path is empty");
		} else {
			// The script-side path is turned into a full local file path within the current app
			// before writing.
			filePath = DoIOHelper.getLocalFileFullPath(_scriptEngine.getCurrentApp(), filePath);
			result = createExcels(type,filePath,valueJson);
		}

		DoInvokeResult invokeResult = new DoInvokeResult(getUniqueKey());
		invokeResult.setResultBoolean(result );
		_scriptEngine.callback(_callbackFuncName, invokeResult);
	}

	private boolean createExcels(int type, String filePath, JSONObject valueJson) {
		boolean result = TemplateExcelWriter.createXlsxFile(type,filePath,valueJson);
		Log.d("writeToExcel","result "+result);
		return result;
	}
}
