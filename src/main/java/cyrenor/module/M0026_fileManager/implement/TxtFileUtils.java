/*
 * Turns a source file into HTML (import) or HTML into plain text (export) through the sibling
 * converters, then writes the result to the target path and reports success as a boolean.
 */
package cyrenor.module.M0026_fileManager.implement;

import core.helper.DoIOHelper;

import java.io.IOException;

public class TxtFileUtils {
    public static boolean createImpTxtFile(String srcPath, String tgFilePath) {
        String htmlStr = TxtToHtmlUtils.txtToHtml(srcPath);
        //如果内容为null，则直接返回false
        if (htmlStr == null) return false;
        // A failed write prints the trace and returns false, so callers only see success or
        // failure.
        try {
            DoIOHelper.writeAllText(tgFilePath, htmlStr);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    public static boolean createExpTxtFile(String srcPath, String tgFilePath) {
        String txtContent = HtmlToTxtUtils.htmlToText(srcPath);
        //如果内容为null，则直接返回false
        if (txtContent == null) return false;
        try {
            DoIOHelper.writeAllText(tgFilePath, txtContent);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }
}
