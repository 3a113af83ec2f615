package com.dordenia.amaplbs;

/**
 * 这里是空类
 */
public final class R {

    private R(){

    }
}
