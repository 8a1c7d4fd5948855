package com.vigame.tj;

import android.util.Log;

/** Stand-in for the vigame SDK's statistics module, whose native library can't be had: it logs. */
public class TJNative {
    public static void init() {
        Log.d("TJNative", "init");
    }
}
