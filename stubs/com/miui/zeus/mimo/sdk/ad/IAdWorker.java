package com.miui.zeus.mimo.sdk.ad;

/** Stand-in for the Mimo ad SDK's banner and interstitial worker (the SDK is on no registry). */
public interface IAdWorker {
    boolean isReady();

    void load(String code);

    void loadAndShow(String code);

    void show();

    void recycle();
}
