/*
 * Loads the native cryptutil library and exposes its getString, used as the database password.
 */
package com.dordenia.utils;

public class CryptUtil {

    static {

        System.loadLibrary("cryptutil");
    }

    public native static String getString();
}
