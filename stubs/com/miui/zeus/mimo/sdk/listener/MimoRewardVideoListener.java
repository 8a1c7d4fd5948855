package com.miui.zeus.mimo.sdk.listener;

/** Stand-in for the Mimo ad SDK's rewarded video listener (the SDK is on no registry). */
public interface MimoRewardVideoListener extends MimoAdListener {
    void onVideoStart();

    void onVideoPause();

    void onVideoComplete();
}
