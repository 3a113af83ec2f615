/*
 * Converts a plain-text file of unknown encoding into a minimal HTML page. txtToHtml asks
 * detectEncoding for a charset, which reads the whole file through readByteArrayData and tries
 * isUtf8, then isGbk, then a streaming UniversalDetector, falling back to GB18030. It then reloads
 * the file with getByte, decodes it and hands the text to getTxtContent, which wraps each line in
 * an escaped paragraph via createHtmlLabel. Any exception on this path makes txtToHtml return
 * null.
 */
package cyrenor.module.M0026_fileManager.implement;

import android.text.TextUtils;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

import org.mozilla.universalchardet.UniversalDetector;

public class TxtToHtmlUtils {

    /**
     * Given only to the first paragraph, so that paragraph has no top margin.
     */
    static final String styleMarginTop = "style=\"margin-top: 0\"";
    /**
     * Returns null when any step throws, for instance on an unsupported charset name, or when
     * getByte returns null and the String constructor fails.
     */
    public static String txtToHtml(String fileName) {
        String htmlStr = null;
        try {
            String encoding = detectEncoding(fileName);

            byte[] bytes = getByte(new File(fileName));
            String str = new String( bytes, encoding);
            htmlStr = getTxtContent(str);
            if (htmlStr != null){
                htmlStr =
                        "<!DOCTYPE HTML>\n" +
                                "<html>\n" +
                                "  <head>\n" +
                                "    <meta content=\"text/html; charset=UTF-8\" http-equiv=\"Content-Type\">\n" +
                                "  </head>\n" +
                                "<body>" + htmlStr + "</body>\n" +
                                "</html>";
            }
        } catch (Exception e) {
            // 读取或转换失败时返回null
        }
        return htmlStr;
    }



    /**
     * Example: "a\r\n\r\nb" becomes <p style="margin-top: 0">a</p><p><br></p><p>b</p>; null input
     * gives null.
     */
    public static String getTxtContent(String content) {
        if (content == null){
            return null;
        }
        //处理段落
        content = content.replaceAll("\r\n", "\n");
        // split drops trailing empty strings, so blank lines at the end produce no paragraphs,
        // while empty text still gives one <br> paragraph.
        String[] content2Line = content.split("\n");
        StringBuilder sb = null;
        String lineStr = "";
        if(content2Line != null) {
            sb = new StringBuilder();
            for(int i = 0 ; i < content2Line.length ; i++){
                String style = "";
                if(i == 0){
                    style = styleMarginTop;
                }
                String eveLineStr = content2Line[i];
                // Escaping keeps markup characters in the text literal; an empty line becomes a
                // <br> paragraph so the gap is not lost.
                if(!TextUtils.isEmpty(eveLineStr)){
                    lineStr = createHtmlLabel(TextUtils.htmlEncode(eveLineStr), style);
                }else{
                    lineStr = createHtmlLabel("<br>", style);
                }
                sb.append(lineStr);
            }
            return sb.toString();
        }
        return lineStr;
    }

    /**
     * A null or empty style yields a bare <p>; content is inserted unescaped, so callers must
     * escape it first.
     */
    private static String createHtmlLabel(String content,String style) {
        StringBuilder sb = new StringBuilder();
        sb.append("<p");
        if (style != null && !style.isEmpty()) {
            sb.append(" ");
            sb.append(style);
        }
        sb.append(">");
        sb.append(content);
        sb.append("</p>");
        return sb.toString();
    }

    /**
     * E.g. "notes.txt" gives "txt"; with no dot or a trailing dot, as in "notes.", the name comes
     * back unchanged, as do null and empty input.
     */
    public static String getExtensionName(String filename) {
        if ((filename != null) && (filename.length() > 0)) {
            int dot = filename.lastIndexOf('.');
            if ((dot > -1) && (dot < (filename.length() - 1))) {
                return filename.substring(dot + 1);
            }
        }
        return filename;
    }


    /**
     * Gets the bytes of a file.
     * @throws Exception
     */
    public static byte[] getByte(File file) throws Exception {
        byte[] buffer = null;

        if (file != null) {
            InputStream inputStream = new FileInputStream(file);
            int alreadyHasBytes = 0; // 总共已经被读取的字节长度
            int onceHasBytes = 0; // 一次性读取得到的字节长度
            int onceMayHasBytes = 0; // 一次性最多可以从流中读取得到的字节长度
            int needBufferSize = 0; // 需要读取的长度
            onceMayHasBytes = needBufferSize = (int) file.length();
            buffer = new byte[onceMayHasBytes];
            try {
                // read may return fewer bytes than asked, so the offset advances until
                // file.length() bytes are in or the stream ends.
                while ((needBufferSize > 0)) {
                    onceHasBytes = inputStream.read(buffer, alreadyHasBytes,
                            needBufferSize);
                    if (onceHasBytes < 0) {
                        break;
                    }
                    alreadyHasBytes += onceHasBytes;
                    needBufferSize -= onceHasBytes;
                }
            } finally {
                inputStream.close();
            }
            // A short read discards the buffer and returns null; an empty file yields an empty
            // array.
            if (alreadyHasBytes < onceMayHasBytes) {
                buffer = null;
            }
        }

        return buffer;
    }


    public static String detectEncoding(final String fileName)
            throws IOException, FileNotFoundException,
            FileNotFoundException, IOException {
        byte[] data = readByteArrayData(new File(fileName));
        // data is null only when the file could not be opened, and the quick tests are then
        // skipped. Order matters: pure ASCII passes both tests and is reported as UTF-8, while D6
        // D0, invalid UTF-8 but valid GBK, gives GBK.
        if (data != null) {

            boolean isUtf8 = isUtf8(data);
            if (isUtf8) {
                return "UTF-8";
            }
            boolean isGbk = isGbk(data);
            if (isGbk) {
                return "GBK";
            }
        }
        //没有固定格式，直接检测
        String fileEncoding = null;
        byte[] buf = new byte[4096];
        java.io.FileInputStream fis = new java.io.FileInputStream(fileName);
        UniversalDetector detector = new UniversalDetector(null);
        int nread;
        // Feeding stops at end of file or once the detector is done, so a large file need not be
        // read fully.
        while ((nread = fis.read(buf)) > 0 && !detector.isDone()) {
            detector.handleData(buf, 0, nread);
        }
        fis.close();
        detector.dataEnd();
        fileEncoding = detector.getDetectedCharset();
        if (fileEncoding == null) {
            fileEncoding = "GB18030";
        }
        detector.reset();
        return fileEncoding;
    }


    /**
     * 读取本地文件得到byte[]数组形式
     * @param inputStreamFile
     * @return byte[]
     */
    public static byte[] readByteArrayData(File inputStreamFile) {
        // Reads the file in 4096-byte chunks; a read error keeps the bytes gathered so far, and a
        // file that cannot be opened gives null.
        byte[] staObject = null;
        try {
            BufferedInputStream is = new BufferedInputStream(
                    new FileInputStream(inputStreamFile));
            ByteArrayOutputStream os = new ByteArrayOutputStream();
            byte[] b = new byte[4096];
            int length;
            try {
                while ((length = is.read(b)) != -1) {
                    if (length < 4096) {
                        os.write(b, 0, length);
                    } else {
                        os.write(b);
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            staObject = os.toByteArray();
            is.close();
            os.close();
        } catch (FileNotFoundException e2) {
            e2.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return staObject;
    }


    // --------------------------------------------------|
    // 二进制区间数值(用于输出二进制字符) ：
    // U+0800 -- U+0FFF: 11100000 10100000 ~ 10111111 10111111
    // U+1000 -- U+CFFF: 11100001 10000000 ~ 11101100 10111111
    // U+D000 -- U+D7FF: 11101101 10000000 ~ 11101101 10011111
    // U+E000 -- U+FFFF: 11101110 10000000 ~ 11101111 10111111
    //
    // 二进制位数 码点区间 编码位数：
    // 7-bit U+0000 -- U+007F 1
    // 11-bit U+0080 -- U+07FF 2
    // 16-bit U+0800 -- U+FFFF 3
    // 21-bit U+10000 -- U+1FFFFF 4
    // 26-bit U+200000 -- U+3FFFFFF 5
    // 31-bit U+4000000 -- U+7FFFFFFF 6
    //符合UTF8吗
    public static boolean isUtf8(byte[] bs) {
        // Accepts 0xxxxxxx alone and 110xxxxx, 1110xxxx or 11110xxx leads followed by one, two or
        // three 10xxxxxx bytes; any other byte or a truncated sequence breaks early, so only i ==
        // length means valid, and an empty array passes.
        boolean encodeOk = false;
        int i;
        for (i = 0; i < bs.length; i++){
            if ((bs[i]&0x80) == 0)
            {
                continue;
            }
            else if (((bs[i]&0xc0) == 0xc0) && ((bs[i]&0x20) == 0)) // 2byte
            {
                if (i + 1 < bs.length && (bs[i+1]&0x80) == 0x80 && (bs[i+1]&0x40) == 0)
                {
                    i++;
                    continue;
                }
                else break;
            }else if (((bs[i]&0xe0) == 0xe0) && (bs[i]&0x10) == 0) {
                if (i + 2 < bs.length && (bs[i+1]&0x80) == 0x80 && (bs[i+1]&0x40) == 0
                        && (bs[i+2]&0x80) == 0x80 && (bs[i+2]&0x40) == 0)
                {
                    i += 2;
                    continue;
                }
                else break;
            }else if (((bs[i]&0xf0) == 0xf0) && (bs[i]&0x08) == 0) {
                if (i + 3 < bs.length && (bs[i+1]&0x80) == 0x80 && (bs[i+1]&0x40) == 0
                        && (bs[i+2]&0x80) == 0x80 && (bs[i+2]&0x40) == 0
                        && (bs[i+3]&0x80)  ==  0x80 && (bs[i+3]&0x40) == 0)
                {
                    i += 3;
                    continue;
                }
                else break;
            }
            else break;

        }

        if (i == bs.length)
        {
            encodeOk = true;
        }

        return encodeOk;
    }

    public static boolean isGbk(byte[] bytes) {
        // Each non-ASCII byte must lead a pair: 0xA1-0xA9 or 0xB0-0xF7 take a trail in 0xA1-0xFE,
        // 0x81-0xA0 one in 0x40-0xFE, and other leads up to 0xFE one in 0x40-0xA0, never 0x7F.
        int i = 0;
        boolean encodeOk = false;
        while (i < bytes.length) {
            if ((bytes[i] & 0x80) == 0) {
                i++;
                continue;
            } else if ((toUnsignedInt(bytes[i]) < 0xAA && toUnsignedInt(bytes[i]) > 0xA0) || (toUnsignedInt(bytes[i]) < 0xF8 && toUnsignedInt(bytes[i]) > 0xAF)) { //GB2312标准
                // E.g. D6 D0: lead 214 is in 0xB0-0xF7 and trail 208 in 0xA1-0xFE, so the pair is
                // accepted.
                if ((i + 1 < bytes.length && toUnsignedInt(bytes[i + 1]) < 0xFF && toUnsignedInt(bytes[i + 1]) > 0xA0 && toUnsignedInt(bytes[i + 1]) != 0x7F)) {
                    i += 2;
                    continue;
                } else {
                    break;
                }
            } else if (toUnsignedInt(bytes[i]) < 0xA1 && toUnsignedInt(bytes[i]) > 0x80) { // GBK/3区
                if ((i + 1 < bytes.length && toUnsignedInt(bytes[i + 1]) < 0xFF && toUnsignedInt(bytes[i + 1]) > 0x3F && toUnsignedInt(bytes[i + 1]) != 0x7F)) {
                    i += 2;
                    continue;
                } else {
                    break;
                }
            } else if ((toUnsignedInt(bytes[i]) < 0xFF && toUnsignedInt(bytes[i]) > 0xA9) || (toUnsignedInt(bytes[i]) < 0xAA && toUnsignedInt(bytes[i]) > 0xA7)) {
                if ((i + 1 < bytes.length && toUnsignedInt(bytes[i + 1]) < 0xA1 && toUnsignedInt(bytes[i + 1]) > 0x3F && toUnsignedInt(bytes[i + 1]) != 0x7F)) {
                    i += 2;
                    continue;
                } else {
                    break;
                }
            } else {
                // A lone 0x80 or 0xFF lead matches no range and ends the scan with false.
                break;
            }
        }
        if (i == bytes.length) {
            encodeOk = true;
        }
        return encodeOk;
    }

    public static int toUnsignedInt(byte x) {
        // Removes sign extension so bytes compare as 0-255: (byte) 0xD6 is -42 but yields 214.
        return x & 0xff;
    }
}
