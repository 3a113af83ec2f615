package cyrenor.module.M0026_officeFileWriter.define;

import core.interfaces.DoIScriptEngine;

import org.json.JSONObject;

/**
 * 组件使用的方法定义
 * 
 */
public interface M0026_officeFileWriter_IMethod {

	/**
	 * 将数据写入 excel 中
	 * @param _dictParas 参数（JSONObject），可以包含：
	 * <p> 1.type: Number：Excel 模板类型：1导出excel模板;2周考勤;3月考勤
	 * <br/> 2.path: String：Excel 保存路径，后缀 xlsx
	 * <br/> 3.data: Object，数据对象
	 * </p>
	 * @param _scriptEngine 当前Page JS上下文环境
	 * @param _callbackFuncName 回调函数名
	 * @throws Exception
	 */
	public void writeToExcel(JSONObject _dictParas, DoIScriptEngine _scriptEngine, String _callbackFuncName) throws Exception;

}
