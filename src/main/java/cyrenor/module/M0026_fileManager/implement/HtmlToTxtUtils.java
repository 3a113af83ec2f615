/*
 * Converts an HTML file or string into plain text. getHtmlContent walks the characters with parse,
 * which returns one Token per text run, comment, tag, script block or style block. It appends each
 * token's text and carries the pre-tag flag from one token to the next. It then trims control
 * characters from both ends and collapses blank lines. Any failure along the way returns null.
 */
package cyrenor.module.M0026_fileManager.implement;

import android.text.TextUtils;

import core.helper.DoIOHelper;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class HtmlToTxtUtils {
    private static String TAG = HtmlToTxtUtils.class.getSimpleName();
    /**
     * Used as the replacement when blank-line runs collapse; it is public and non-final, so a
     * change affects every later conversion.
     */
    public static String lineSeparator = "\r\n";    // 换行符

    public static String htmlToText(String _filePath) {
        try {
            // Any read or parse failure, including Errors, becomes null.
            String htmlCode = DoIOHelper.readUTF8File(_filePath);
            return getHtmlContent(htmlCode);
        } catch (Throwable e) {
            return null;
        }
    }

    /**
     * 从HTML代码中解析出内容文本
     *
     * @param html 网页代码
     * @return 去除标签、注释、JavaScript和CSS样式代码后的文本
     */
    public static String getHtmlContent(String html) {
        try {
            if (TextUtils.isEmpty(html)) {
                return null;
            }

            final int length = html.length();
            StringBuilder result = new StringBuilder(length);

            final char[] cc = html.toCharArray();
            int offset = 0;
            boolean isPreTag = false;
            // Each token's length advances offset, and its pre-tag state feeds the next parse
            // call; the loop ends when parse returns null at the end of the array.
            for (Token t = parse(cc, offset, isPreTag); t != null; offset += t.getLength(), t = parse(cc, offset, isPreTag)) {
                isPreTag = t.isPreTag();
                result.append(t.getText());
            }
            String text = result.toString();
            // Trimming runs before collapsing, so leading and trailing control characters,
            // newlines included, are gone before blank runs are replaced.
            text = trimLineBlanks(text);
            text = replaceLineBlanks(text);
            return text;
        } catch (Throwable e) {
            return null;
        }
    }

    // Token 类型：0 文本，1 注释，2 标签，3 script，4 style
    private static Token parse(char[] cc, int offset, boolean isPreTag) {
        Token t = null;
        if (offset >= cc.length) {
            return null;
        }

        if (cc[offset] == '<') {// html标签
            int indexOfTagEnd = HtmlToTxtUtils.indexOf(cc, offset + 1, '>');
            // A '<' with no later '>' makes the rest of the input a single text token.
            if (indexOfTagEnd == -1) {
                t = new Token(0, cc, offset, cc.length, isPreTag);
            } else {
                String tag = new String(cc, offset, indexOfTagEnd - offset + 1);
                // The tag candidate is cut at the first '>', so a comment is detected by its
                // opening alone and then extended to the first "-->" after it; +3 keeps the
                // terminator inside the token.
                if (tag.startsWith("<!--")) { // 是注释
                    int indexOfCommentEnd = HtmlToTxtUtils.indexOf(cc, offset + 1, "-->");
                    if (indexOfCommentEnd == -1) {
                        t = new Token(1, cc, offset, cc.length, isPreTag);
                    } else {
                        t = new Token(1, cc, offset, indexOfCommentEnd + 3, isPreTag);
                    }
                } else {
                    final String lowerTag = tag.toLowerCase();
                    if (lowerTag.startsWith("<script")) { // script标签
                        // The closing tag is matched by a regex over the whole array, allowing
                        // spaces as in "</script >"; the pattern is case-sensitive, so only
                        // lowercase closing tags end the block, and otherwise it runs to the end.
                        Matcher matcher = Pattern.compile("</script *>").matcher(new String(cc));
                        if (!matcher.find(offset + 1)) {
                            t = new Token(3, cc, offset, cc.length, isPreTag);
                        } else {
                            t = new Token(3, cc, offset, matcher.end(0), isPreTag);
                        }
                    } else if (lowerTag.startsWith("<style")) { // style代码段
                        Matcher matcher = Pattern.compile("</style *>").matcher(new String(cc));
                        if (!matcher.find(offset + 1)) {
                            t = new Token(4, cc, offset, cc.length, isPreTag);
                        } else {
                            t = new Token(4, cc, offset, matcher.end(0), isPreTag);
                        }
                    } else {
                        // Any other tag, such as <p> or </p>, becomes a tag token spanning through
                        // its '>'.
                        t = new Token(2, cc, offset, offset + tag.length(), isPreTag);
                    }
                }
            }
        } else {// 文本节点
            // The search starts one past offset, so a text run always holds at least one
            // character.
            int indexOfText = HtmlToTxtUtils.indexOf(cc, offset + 1, '<');
            if (indexOfText == -1) { // '<'字符没找到，说明进入文档尾部
                t = new Token(0, cc, offset, cc.length, isPreTag);
            } else {
                t = new Token(0, cc, offset, indexOfText, isPreTag);
            }
        }
        return t;
    }

    /***
     * 从字符数组array中，从位置start开始，查找字符数组target。若没找到，则返回-1
     */
    private static int indexOf(char[] array, int start, String target) {
        char[] cc = target.toCharArray();
        for (int i = start; i < array.length - cc.length; i++) {
            boolean isDifferent = false;
            for (int j = 0; j < cc.length; j++) {
                if (array[i + j] != cc[j]) {
                    isDifferent = true;
                    break;
                }
            }
            if (!isDifferent) {
                return i;
            }
        }
        return -1;
    }

    /***
     * 从字符数组array中，从位置start开始，查找字符target。若没找到，则返回-1
     */
    private static int indexOf(char[] array, int start, char target) {
        for (int i = start; i < array.length; i++) {
            if (array[i] == target) {
                return i;
            }
        }
        return -1;
    }

    private static String removeStartAndEndNewLine(String str) {
        if (TextUtils.isEmpty(str)) {
            return "";
        }
        String result = str.replaceAll("^[\r\n]", "");
        result = result.replaceAll("[\r\n]$", "");
        return result;
    }

    // 去掉字符串开头和结尾小于空格的字符
    private static String trimLineBlanks(String str) {
        if (TextUtils.isEmpty(str)) {
            return "";
        }

        int len = str.length();
        int st = 0;
        // Unlike String.trim, which also drops spaces, only characters below ' ' are stripped;
        // "\r\n  Hi\n" becomes "  Hi".
        while ((st < len) && (str.charAt(st) < ' ')) {
            st++;
        }
        int end = len;
        while ((st < end) && (str.charAt(end - 1) < ' ')) {
            end--;
        }
        // The original string comes back when nothing was trimmed.
        return ((st > 0) || (end < str.length())) ? str.substring(st, end) : str;
    }

    // 将连续的空行替换为一个换行符
    private static String replaceLineBlanks(String text) {
        if (text == null) {
            return null;
        }

        // Matches a line break, optional spaces and another line break, each with an optional \r,
        // so "a\r\n  \r\nb" becomes "a\r\nb". Matches do not overlap, so "a\n\n\nb" becomes
        // "a\r\n\nb", and tabs between the breaks prevent a match.
        Matcher lineMatcher = Pattern.compile("(\r?\n( )*\r?\n)").matcher(text);
        text = lineMatcher.replaceAll(lineSeparator);
        return text;
    }

}
