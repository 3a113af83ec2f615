/*
 * Converts HTML to plain text. htmlToText reads a file as UTF-8 and hands its content to
 * getHtmlContent. getHtmlContent walks the character array by calling parse repeatedly, and each
 * call returns a Token for the span that starts at the current offset: type 0 text, 1 comment, 2
 * tag, 3 script or 4 style. The pre-tag flag from each token is passed into the next parse call.
 * The joined output is trimmed, and blank lines are then collapsed by replaceLineBlanks.
 */
package cyrenor.module.M0026_fileManager.implement;

import core.helper.DoIOHelper;

import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

//将html字符串转为文本字符串
public class HtmlToTextUtils {
    //换行符
    public static String lineSeparator = "\r\n";
    /**
     * 将html转换为文本
     * @param htmlPath html文件路径
     * @return html提取的文本
     */
    public static String htmlToText(String htmlPath){
        String content = null;
        try {
            //以utf-8的形式读取html
            content = DoIOHelper.readUTF8File(htmlPath);
            return getHtmlContent(content);
        } catch (IOException e) {
            e.printStackTrace();
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
        // Reached only after an exception. getHtmlContent catches its own exceptions, so content
        // is still null here unless reading succeeded.
        return content;
    }

    /**
     * 将文本中的html标签全部去掉
     */
    public static String getHtmlContent(String htmlStr) {
        try {
            if (htmlStr == null || htmlStr.isEmpty()) { //判断是否为空
                return "";
            }
            StringBuilder result = new StringBuilder(htmlStr.length());//设置大小为了提高效率
            boolean preTag = false;
            int nextIndex = 0;
            char[] chars = htmlStr.toCharArray();

            Token token = null;//过滤的对象
            // The loop ends when parse gets an offset at or past the array end. nextIndex grows by
            // each token's length, so every parse starts at the first character not yet consumed.
            while ((token = parse(chars, nextIndex, preTag)) != null) { //获取下一个被过滤的对象，如果没有则为空就跳出循环
                preTag = token.isPreTag();//是否在pre标签内
                result.append(token.getText());
                nextIndex += token.getLength();
            }
            String text = result.toString().trim();
            return replaceLineBlanks(text);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }


    //解析html，类型：0文本，1注释，2标签，3script，4style
    private static Token parse(char[] chars, int offset, boolean preTag) {
        if (offset >= chars.length)
            return null;

        if (chars[offset] == '<') {

            int end = indexOf(chars, offset + 1, '>');
            // A '<' with no later '>' makes the rest of the input one text token.
            if (end == -1) {
                return new Token(0, chars, offset, chars.length, preTag);
            }

            String tag = new String(chars, offset, end - offset + 1);
            if (tag.startsWith("<!--")) {
                // The search restarts at offset+1, and end+3 also covers the three closing
                // characters. For "<!--x-->" at offset 0, "-->" is found at 5, so the token ends
                // at 8.
                end = indexOf(chars, offset + 1, "-->");
                if (end == -1) {
                    return new Token(1, chars, offset, chars.length, preTag);
                }
                return new Token(1, chars, offset, end + 3, preTag);
            }

            String lowerCaseTag = tag.toLowerCase(); //把标签转为小写
            String regrex = null;//定义正则

            if (lowerCaseTag.startsWith("<script")) {  //如果是script就过滤掉中间的东西
                regrex = "</script *>";
                // The pattern matches only a lowercase closing tag, with optional spaces before
                // '>'. find(offset+1) searches from just after the opening '<', and end(0) is the
                // index after the '>'.
                Matcher matcher = Pattern.compile(regrex).matcher(new String(chars));
                if (!matcher.find(offset + 1)) {
                    return new Token(3, chars, offset, chars.length, preTag);
                }
                return new Token(3, chars, offset, matcher.end(0), preTag);
            }

            if (lowerCaseTag.startsWith("<style")) {  //如果是style就过滤掉中间的东西
                regrex = "</style *>";
                Matcher matcher = Pattern.compile(regrex).matcher(new String(chars));
                if (!matcher.find(offset + 1)) {
                    return new Token(4, chars, offset, chars.length, preTag);
                }
                return new Token(4, chars, offset, matcher.end(0), preTag);
            }

            // Every other tag runs from '<' to the first '>'. This includes closing tags and pre
            // tags.
            return new Token(2, chars, offset, offset + tag.length(), preTag);
        }

        // Text runs up to the next '<', or to the end of the input if there is none.
        int end = indexOf(chars, offset + 1, '<');
        if (end == -1) {
            return new Token(0, chars, offset, chars.length, preTag);
        }
        return new Token(0, chars, offset, end, preTag);
    }

    //从start开始查找endTag第一次出现的位置
    private static int indexOf(char[] chars, int start, String endTag) {
        char[] endTagChars = endTag.toCharArray();
        //从开始找
        for (; start < chars.length - endTagChars.length; start++) {
            boolean matched = true;
            for (int i = 0; i < endTagChars.length; i++) {
                if (chars[start + i] != endTagChars[i]) {
                    matched = false;
                    break;
                }
            }
            //找到就进行跳出方法
            if (matched) {
                return start;
            }
        }
        return -1;
    }

    //从start开始查找字符endTag第一次出现的位置
    private static int indexOf(char[] chars, int start, char endTag) {
        for (; start < chars.length; start++) {
            if (chars[start] == endTag) {
                return start;
            }
        }
        return -1;
    }

    //替换空行
    private static String replaceLineBlanks(String str) {
        if (str != null) {
            // A line break, optional spaces and a second line break become one separator. For
            // example, "a\n  \nb" becomes "a\r\nb".
            Pattern patt = Pattern.compile("(\r?\n( )*\r?\n)");//合并含空格的空行的正则
            Matcher matcher = patt.matcher(str);
            String result = matcher.replaceAll(lineSeparator);
            return result;
        } else {
            return "";
        }
    }
}
