/*
 * Builds a small HTML document from a JSON report and writes it to a file. createHtmlFile asks
 * getHtmlContent for the body, which emits time and type paragraphs, a spacer, and then the
 * curDetails and nextDetails objects rendered by getDetailContent. Every piece passes through
 * createHtmlLabel as a p element. Values are inserted as given, which is also how the "<br>"
 * spacer paragraphs are produced. Failures end in false or an empty body rather than an exception.
 */
package cyrenor.module.M0026_fileManager.implement;

import core.helper.DoIOHelper;
import core.helper.DoJsonHelper;

import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HtmlFileUtils {
    /**
     * styleMarginTop is applied only to the time paragraph, and styleTextSPace is the prefix for
     * cells after the first in a row.
     */
    final static String styleTextIndent = "style=\"text-indent:4em;\"";
    final static String styleMarginTop = "style=\"margin-top: 0\"";
    final static String styleTextSPace = "&nbsp;&nbsp;";

    /**
     * Returns true only when a non-empty body was built and written; a null _data, an empty body
     * or any exception gives false.
     */
    public static boolean createHtmlFile(String _filePath, JSONObject _data) {
        try {
            try {
                String content = getHtmlContent(_data);
                boolean result = false;
                if (content != null && !content.isEmpty()) {
                    // The body is wrapped in a fixed HTML5 skeleton that declares UTF-8 in a meta
                    // tag.
                    DoIOHelper.writeAllText(_filePath, "<!DOCTYPE HTML>\n" +
                            "<html>\n" +
                            "  <head>\n" +
                            "    <meta content=\"text/html; charset=UTF-8\" http-equiv=\"Content-Type\">\n" +
                            "  </head>\n" +
                            "<body>" + content + "</body>\n" +
                            "</html>");
                    result = true;
                }
                return result;
            } catch (IOException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Throwable e) {
            return false;
        }
        return false;
    }

    private static String getHtmlContent(JSONObject _data) {
        if (_data == null) return null;
        try {
            try {
                StringBuilder sb = new StringBuilder();
                // A missing time or type still yields a paragraph, for example <p
                // style="margin-top: 0"></p>, so a non-null _data never produces an empty body on
                // the normal path.
                String time = DoJsonHelper.getString(_data, "time", "");
                sb.append(createHtmlLabel(time, styleMarginTop, ""));
                String type = DoJsonHelper.getString(_data, "type", "");
                sb.append(createHtmlLabel(type, "", ""));
                sb.append(createHtmlLabel("<br>", "", ""));

                // Each details section is optional, and only curDetails is followed by a spacer,
                // so nothing trails nextDetails.
                JSONObject curDetailObj = DoJsonHelper.getJSONObject(_data, "curDetails");
                if (curDetailObj != null) {
                    String curDetails = getDetailContent(curDetailObj);
                    sb.append(curDetails);
                    sb.append(createHtmlLabel("<br>", "", ""));
                }

                JSONObject nextDetailObj = DoJsonHelper.getJSONObject(_data, "nextDetails");
                if (nextDetailObj != null) {
                    String nextDetails = getDetailContent(nextDetailObj);
                    sb.append(nextDetails);
                }
                return sb.toString();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } catch (Throwable e) {
            return "";
        }
        // Reached after a JSONException was printed; the empty result makes createHtmlFile return
        // false.
        return "";
    }

    private static String getDetailContent(JSONObject _data) {
        try {
            try {
                StringBuilder sb = new StringBuilder();
                String name = DoJsonHelper.getString(_data, "name", "");
                sb.append(createHtmlLabel(name, "", ""));
                JSONArray dataArr = DoJsonHelper.getJSONArray(_data, "data");
                for (int i = 0; i < dataArr.length(); i++) {
                    // Each element of data must itself be an array of cells; org.json throws
                    // JSONException for any other element, and the whole section then becomes
                    // empty.
                    JSONArray dataItem = dataArr.getJSONArray(i);
                    if (dataItem != null && dataItem.length() > 0) {
                        for (int sub = 0; sub < dataItem.length(); sub++) {
                            String subItem = dataItem.getString(sub);
                            if (subItem != null && !subItem.isEmpty()) {
                                // The first cell of a row starts flush, and later cells get two
                                // non-breaking spaces in front. Empty cells are dropped, and each
                                // non-empty row ends with a spacer. Row ["A","B"] gives
                                // <p>A</p><p>&nbsp;&nbsp;B</p><p><br></p>.
                                if (sub == 0) {
                                    sb.append(createHtmlLabel(subItem, "", ""));
                                } else {
                                    sb.append(createHtmlLabel(subItem, "", styleTextSPace));
                                }
                            }
                        }
                        sb.append(createHtmlLabel("<br>", "", ""));
                    }
                }
                return sb.toString();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } catch (Throwable e) {
            return "";
        }
        return "";
    }

    /**
     * Wraps content in a p tag, adding p_space as raw attributes and pre_space before the content,
     * and skips either when null or empty; ("B", "", "&nbsp;&nbsp;") gives <p>&nbsp;&nbsp;B</p>.
     */
    private static String createHtmlLabel(String content, String p_space, String pre_space) {
        StringBuilder sbContent = new StringBuilder();
        sbContent.append("<p");
        if (p_space != null && !p_space.isEmpty()) {
            sbContent.append(" ");
            sbContent.append(p_space);
        }
        sbContent.append(">");
        if (pre_space != null && !pre_space.isEmpty()) {
            sbContent.append(pre_space);
        }
        sbContent.append(content).append("</p>");
        return sbContent.toString();
    }
}
