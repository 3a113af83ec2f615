/*
 * Classifies and renders one slice of HTML source for plain-text conversion. The constructor
 * copies the slice and works out whether text after it lies inside a pre block. The caller passes
 * the previous token's isPreTag value, so the state carries along the token sequence. getText
 * turns tags into line breaks and text into decoded characters, folding white space only outside
 * pre.
 */
package cyrenor.module.M0026_fileManager.implement;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * One piece of an HTML document for HtmlToTxtUtils/HtmlToTextUtils: the characters [start, end) of
 * the source and their type (0 text, 1 comment, 2 tag, 3 script, 4 style).
 */
public class Token {
    /**
     * Captures the name after < or </, allowing spaces after the slash; a comment or doctype such
     * as <!-- has no name and gives an empty string.
     */
    private static final Pattern TAG_NAME = Pattern.compile("^</?\\s*([a-zA-Z0-9]+)");
    /**
     * Wrapped in commas so a lookup of "," + name + "," matches whole names only; a name like h or
     * d never matches h1 or div.
     */
    private static final String BLOCK_TAGS = ",p,div,br,li,tr,h1,h2,h3,h4,h5,h6,table,ul,ol,pre,blockquote,hr,";

    private final int type;
    private final String text;
    private final int length;
    private final boolean preTag;

    public Token(int type, char[] src, int start, int end, boolean preTag) {
        this.type = type;
        this.text = new String(src, start, end - start);
        this.length = end - start;
        // Only a tag can change the pre state; text, comments, scripts and styles pass the
        // incoming value on.
        this.preTag = type == 2 ? preAfterTag(text, preTag) : preTag;
    }

    private static String tagName(String tag) {
        Matcher m = TAG_NAME.matcher(tag);
        return m.find() ? m.group(1).toLowerCase() : "";
    }

    // <pre> 开始保留空白，</pre> 结束
    private static boolean preAfterTag(String tag, boolean preTag) {
        // Example: <pre class=x> gives true, </pre> gives false, and <b> keeps the incoming value.
        if (!"pre".equals(tagName(tag)))
            return preTag;
        return !tag.startsWith("</");
    }

    public int getLength() {
        return length;
    }

    /** Whether the text after this token lies inside a pre tag. */
    public boolean isPreTag() {
        return preTag;
    }

    /**
     * Text with entities decoded (outside pre, white space folded and white-space-only text
     * dropped); a line break for a block tag; nothing for the rest.
     */
    public String getText() {
        if (type == 2) {
            String name = tagName(text);
            // Only closing tags, br and hr can end a line, and only when the name is in
            // BLOCK_TAGS: </p> and <br/> give a line separator, while <p> and </span> give
            // nothing.
            boolean closesLine = text.startsWith("</") || "br".equals(name) || "hr".equals(name);
            return closesLine && BLOCK_TAGS.contains("," + name + ",") ? HtmlToTxtUtils.lineSeparator : "";
        }
        if (type != 0)
            return "";
        // Inside pre the text keeps its spaces and newlines. Outside, runs of white space become
        // one space before decoding, so "a &nbsp; b" becomes "a   b" with the entity's space kept.
        if (preTag)
            return decode(text);
        // 标签之间只有空白的文本不输出
        return text.trim().isEmpty() ? "" : decode(text.replaceAll("\\s+", " "));
    }

    private static String decode(String s) {
        StringBuilder sb = new StringBuilder(s.length());
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            int semi = c == '&' ? s.indexOf(';', i) : -1;
            // An entity counts only when the first semicolon after & lies within 10 characters. An
            // unknown name such as &copy; keeps the & as written and copies the rest through
            // unchanged.
            if (semi > i && semi - i <= 10) {
                String entity = s.substring(i + 1, semi);
                String value = null;
                if ("nbsp".equals(entity))
                    value = " ";
                else if ("lt".equals(entity))
                    value = "<";
                else if ("gt".equals(entity))
                    value = ">";
                else if ("amp".equals(entity))
                    value = "&";
                else if ("quot".equals(entity))
                    value = "\"";
                else if ("apos".equals(entity))
                    value = "'";
                else if (entity.startsWith("#x") || entity.startsWith("#X"))
                    value = codePoint(entity.substring(2), 16);
                else if (entity.startsWith("#"))
                    value = codePoint(entity.substring(1), 10);
                // i jumps to the semicolon and the loop's i++ moves past it. Example: &#65; and
                // &#x41; both give A.
                if (value != null) {
                    sb.append(value);
                    i = semi;
                    continue;
                }
            }
            sb.append(c);
        }
        return sb.toString();
    }

    /**
     * Unparsable or empty digits, a negative value or one above the Unicode range throw
     * IllegalArgumentException, of which NumberFormatException is a subclass. The null result
     * leaves the entity as written.
     */
    private static String codePoint(String digits, int radix) {
        try {
            return new String(Character.toChars(Integer.parseInt(digits, radix)));
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
