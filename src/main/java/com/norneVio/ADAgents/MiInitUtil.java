package com.norneVio.ADAgents;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.miui.zeus.mimo.sdk.MimoSdk;
import com.norneVio.ADSourceParam;

/**
 * Starts the Mimo SDK once and tells the listener how that went.
 */
public class MiInitUtil {
    private static boolean sIniting = false;

    public static void initMiSdk(ADSourceParam adSourceParam, Activity activity, final MiInitListener listener) {
        if (MimoSdk.isSdkReady()) {
            listener.initSuccess();
            return;
        }
        if (sIniting) {
            // An earlier start is under way: answered a second later, so a caller that asks again
            // does not loop on the spot.
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    listener.initFail("initing");
                }
            }, 1000);
            return;
        }
        sIniting = true;
        MimoSdk.init(activity, adSourceParam.getAppId(), adSourceParam.getAppKey(), adSourceParam.getAppToken(),
                new MimoSdk.InitListener() {
                    @Override
                    public void onSdkInitSuccess() {
                        sIniting = false;
                        listener.initSuccess();
                    }

                    @Override
                    public void onSdkInitFailed(String message) {
                        sIniting = false;
                        listener.initFail(message);
                    }
                });
    }
}
