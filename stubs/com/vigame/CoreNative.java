package com.vigame;

import android.util.Log;

/** Stand-in for the vigame SDK's core module, whose native library can't be had: it logs. */
public class CoreNative {
    public static void init() {
        Log.d("CoreNative", "init");
    }

    public static void gameExit() {
        Log.d("CoreNative", "gameExit");
    }
}
