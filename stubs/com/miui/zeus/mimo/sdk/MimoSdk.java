package com.miui.zeus.mimo.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for Xiaomi's Mimo ad SDK, which is on no registry: it starts for any app id that is
 * not empty, answering on the main thread after the call returns.
 */
public class MimoSdk {
    public interface InitListener {
        void onSdkInitSuccess();

        void onSdkInitFailed(String message);
    }

    private static boolean sReady;

    public static void init(Context context, final String appId, String appKey, String appToken,
                            final InitListener listener) {
        sReady = false;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (appId == null || appId.isEmpty()) {
                    listener.onSdkInitFailed("init failed: empty app id");
                } else {
                    sReady = true;
                    listener.onSdkInitSuccess();
                }
            }
        });
    }

    public static boolean isSdkReady() {
        return sReady;
    }
}
