package com.vigame.xyx;

import android.util.Log;

/** Stand-in for the vigame SDK's mini-game module, whose native library can't be had: it logs. */
public class XYXNative {
    public static void init() {
        Log.d("XYXNative", "init");
    }
}
