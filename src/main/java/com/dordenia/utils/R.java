package com.dordenia.utils;

public final class R {

    private R(){

    }
}
