package com.vigame.ad;

import android.util.Log;

import com.norneVio.ADManager;

/**
 * Stand-in for the vigame SDK's ad module, whose native library can't be had: each call goes
 * straight to ADManager.
 */
public class ADNative {
    public static void init() {
        Log.d("ADNative", "init");
    }

    public static boolean openAd(String name) {
        return ADManager.getInstance().openAd(name);
    }

    public static boolean isAdReady(String name) {
        return ADManager.getInstance().isAdReady(name);
    }

    public static boolean isAdOpen(String name) {
        return ADManager.getInstance().isAdOpen(name);
    }

    public static String getAdPositionParam(String name, String key) {
        return ADManager.getInstance().getAdPositionParam(name, key);
    }

    public static void setAdResultCallback(ADManager.AdParamCallback callback) {
        ADManager.getInstance().setAdResultCallback(callback);
    }
}
