/*
 * Declares the operations that the file manager module exposes to scripts. Every operation
 * receives its parameters as a JSON object plus the calling script engine, and may throw any
 * exception. The operations come in two signature shapes that an implementer must keep apart: some
 * fill in a DoInvokeResult, and others take a string callback name instead.
 */
package cyrenor.module.M0026_fileManager.define;

import core.interfaces.DoIScriptEngine;
import core.object.DoInvokeResult;

import org.json.JSONObject;

public interface M0026_fileManager_IMethod {
    /**
     * getFileSize, readFileSync and writeFileSync, like urlDecodeString, existDir and existFile
     * further down, take the result object rather than a callback name.
     */
    void getFileSize(JSONObject _dictParas, DoIScriptEngine _scriptEngine, DoInvokeResult _invokeResult)
            throws Exception;

    void readFileSync(JSONObject _dictParas, DoIScriptEngine _scriptEngine, DoInvokeResult _invokeResult)
            throws Exception;

    void writeFileSync(JSONObject _dictParas, DoIScriptEngine _scriptEngine, DoInvokeResult _invokeResult)
            throws Exception;

    /**
     * Here and in copyFile, openDir, openFile, saveFile, renameFile, shareFile, exportTxtFile,
     * importTxtFile and createHtmlFile, the third argument is a callback function name string, not
     * a result object.
     */
    void deleteCacheData(JSONObject _dictParas, DoIScriptEngine _scriptEngine, String _callbackFuncName)
            throws Exception;

    void copyFile(JSONObject _dictParas, DoIScriptEngine _scriptEngine, String _callbackFuncName)
            throws Exception;

    void openDir(JSONObject _dictParas, DoIScriptEngine _scriptEngine, String _callbackFuncName)
            throws Exception;

    void openFile(JSONObject _dictParas, DoIScriptEngine _scriptEngine, String _callbackFuncName)
            throws Exception;

    void saveFile(JSONObject _dictParas, DoIScriptEngine _scriptEngine, String _callbackFuncName)
            throws Exception;

    void urlDecodeString(JSONObject _dictParas, DoIScriptEngine _scriptEngine, DoInvokeResult _invokeResult) throws Exception;

    void renameFile(JSONObject _dictParas, DoIScriptEngine _scriptEngine, String _callbackFuncName) throws Exception;

    void shareFile(JSONObject _dictParas, DoIScriptEngine _scriptEngine, String _callbackFuncName) throws Exception;

    // 将txt文件内容导出到用户指定的路径下
    void exportTxtFile(JSONObject _dictParas, DoIScriptEngine _scriptEngine, String _callbackFuncName) throws Exception;

    // 从用户选取的文件中导入txt内容，并返回字符串内容
    void importTxtFile(JSONObject _dictParas, DoIScriptEngine _scriptEngine, String _callbackFuncName) throws Exception;

    void existDir(JSONObject _dictParas, DoIScriptEngine _scriptEngine, DoInvokeResult _invokeResult)
            throws Exception;

    void existFile(JSONObject _dictParas, DoIScriptEngine _scriptEngine, DoInvokeResult _invokeResult)
            throws Exception;

    void createHtmlFile(JSONObject _dictParas, DoIScriptEngine _scriptEngine, String _callbackFuncName) throws Exception;
}
