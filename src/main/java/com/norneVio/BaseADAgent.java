package com.norneVio;

import android.app.Activity;

/**
 * An ad agent: serves the placements of one ad SDK. ADManager creates it by class name from the
 * ad config and drives it.
 */
public abstract class BaseADAgent {
    protected Activity mActivity;

    public boolean init(Activity act) {
        mActivity = act;
        return true;
    }

    // Tells ADManager the agent is up, so it starts the SDK and loads the placements.
    protected void onInitFinish() {
        ADManager.getInstance().onInitFinish(this);
    }

    public abstract void loadAdSource(ADSourceParam adSourceParam);
    public abstract void loadSplash(ADParam adParam);
    public abstract void openSplash(ADParam adParam);
    public abstract void loadIntersitial(ADParam adParam);
    public abstract void openIntersitial(ADParam adParam);
    public abstract void closeIntersitial(ADParam adParam);
    public abstract void loadBanner(ADParam adParam);
    public abstract void openBanner(ADParam adParam);
    public abstract void closeBanner(ADParam adParam);
    public abstract void loadOfferWall(ADParam adParam);
    public abstract void openOfferWall(ADParam adParam);
    public abstract void loadVideo(ADParam adParam);
    public abstract void openVideo(ADParam adParam);
    public abstract void closeVideo(ADParam adParam);
    public abstract String getAgentName();
}
