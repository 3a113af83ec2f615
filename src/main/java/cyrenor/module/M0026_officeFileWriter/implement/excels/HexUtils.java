/*
 * Converts between byte arrays and hexadecimal text.
 */
package cyrenor.module.M0026_officeFileWriter.implement.excels;

import java.util.Locale;

public class HexUtils {
	
	public static String bytesToHexString(byte[] src){   
	    StringBuilder stringBuilder = new StringBuilder("");   
	    if (src == null || src.length <= 0) {   
	        return null;   
	    }   
	    for (int i = 0; i < src.length; i++) {   
	        // Masking with 0xFF turns a negative byte into 0..255; single digits get a leading
	        // zero and every byte is followed by a space, e.g. {0x0A, (byte)0xFF} gives "0a ff ".
	        int v = src[i] & 0xFF;   
	        String hv = Integer.toHexString(v);   
	        if (hv.length() < 2) {   
	            stringBuilder.append(0);   
	        }  
	        //添加空格字符
	        hv = hv + " ";
	        stringBuilder.append(hv);   
	    }   
	    return stringBuilder.toString();
	}
	
	public static byte[] hexStringToBytes(String hexString) {   
	    if (hexString == null || hexString.equals("")) {   
	        return null;   
	    }   
	    hexString = hexString.toUpperCase(Locale.US);   
	    // Each pair of characters becomes one byte and an odd trailing character is ignored, e.g.
	    // "1af0" gives {0x1A, (byte)0xF0}.
	    int length = hexString.length() / 2;   
	    char[] hexChars = hexString.toCharArray();   
	    byte[] d = new byte[length];   
	    for (int i = 0; i < length; i++) {   
	        int pos = i * 2;   
	        d[i] = (byte) (charToByte(hexChars[pos]) << 4 | charToByte(hexChars[pos + 1]));   
	    }   
	    return d;   
	}
	
	private static byte charToByte(char c) {   
	    // A digit's position in this uppercase string is its value, which is why the input is
	    // upper-cased first.
	    return (byte) "0123456789ABCDEF".indexOf(c);   
	}   
}
