/*
 * Passes the application's base-context attach and creation callbacks to VigameLoader, each after
 * the framework's own handling so the base context already exists.
 */
package com.dn.tgxm.gg;

import android.app.Application;
import android.content.Context;

import com.libVigame.VigameLoader;

public class MyApplication extends Application {

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        VigameLoader.applicationAttachBaseContext(this,base);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        VigameLoader.applicationOnCreate(this);
    }
}
