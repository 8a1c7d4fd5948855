/*
 * Hosts the Unity player as the whole content view and passes Android lifecycle, window-focus,
 * configuration, memory and input events to it, while also sending most lifecycle calls to
 * VigameLoader. onCreate starts the native core, pay, ad, TJ and XYX modules and registers
 * callbacks. One sends ad results to the Unity object "Vigame", and another exits the process on
 * game exit. Only then does it build the player. Every other override reads mUnityPlayer, so none
 * of them may run before onCreate has assigned it.
 */
package com.dn.tgxm.gg;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Window;

import com.norneVio.ADManager;
import com.norneVio.ADParam;
import com.libVigame.VigameLoader;
import com.unity3d.player.UnityPlayer;
import com.vigame.CoreNative;
import com.vigame.ad.ADNative;
import com.vigame.pay.PayNative;
import com.vigame.tj.TJNative;
import com.vigame.xyx.XYXNative;

public class UnityPlayerActivity extends Activity {
    protected UnityPlayer mUnityPlayer;

    // Setup activity layout
    @Override protected void onCreate(Bundle savedInstanceState)
    {
        // A window feature has to be requested before any content is added, so this call comes
        // ahead of super.onCreate and setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        {
            // When VigameLoader asks for a focus reset, this callback only writes a log line and
            // moves focus to no view.
            VigameLoader.setOnResetGameFocus(new Runnable() {
                @Override
                public void run() {
                    Log.d("AppActivity", "Need RequestFocus");
                }
            });
            // The loader receives the activity and the core module starts before the pay, ad, TJ
            // and XYX modules are initialised.
            VigameLoader.activityOnCreate(this);
            CoreNative.init();

            PayNative.init();
            ADNative.init();
            TJNative.init();
            XYXNative.init();
            ADNative.getAdPositionParam("pause","test");

            // Turns each ad open result into a Unity message: ADOpenResult_Success sends
            // VigameAdFinish, and any other result sends VigameAdFail, both with an empty payload.
            ADNative.setAdResultCallback(new ADManager.AdParamCallback() {
                @Override
                public void onOpenResult(ADParam adParam, int result) {
                    if(result==ADParam.ADOpenResult_Success)
                    {
                        UnityPlayer.UnitySendMessage("Vigame","VigameAdFinish","");
                    }else
                    {
                        UnityPlayer.UnitySendMessage("Vigame","VigameAdFail","");
                    }

                    if(adParam.getType().equals("banner"))
                    {

                    }
                }

                @Override
                public void onStatusChanged(ADParam adParam, int i) {
                }

                @Override
                public void onRequestAddGameCoin(ADParam adParam, int i, int i1, String s) {

                }
            });
            // On game exit the native core is told first, then System.exit(0) ends the process, so
            // onDestroy does not run on this path.
            PayNative.setGameExitCallback(new Runnable() {
                @Override
                public void run() {
                    CoreNative.gameExit();
                    System.exit(0);
                }
            });
            // The opaque 32-bit surface format is set before the player view is created and
            // attached.
            getWindow().setFormat(PixelFormat.RGBX_8888);
            mUnityPlayer = new UnityPlayer(this);
            setContentView(mUnityPlayer);
            // Focus goes to the player so that key events reach it.
            mUnityPlayer.requestFocus();
        }
    }

    // Quit Unity
    @Override protected void onDestroy ()
    {
        // Unity quits before the framework's destroy handling and before VigameLoader sees the
        // destroy.
        this.mUnityPlayer.quit();
        super.onDestroy();

        VigameLoader.activityOnDestroy(this);
    }

    // Pause Unity
    @Override protected void onPause()
    {
        super.onPause();
        this.mUnityPlayer.pause();

        VigameLoader.activityOnPause(this);
    }

    // Resume Unity
    @Override protected void onResume()
    {
        super.onResume();
        this.mUnityPlayer.resume();

        VigameLoader.activityOnResume(this);
    }

    // Low Memory Unity
    @Override public void onLowMemory()
    {
        super.onLowMemory();
        this.mUnityPlayer.lowMemory();
    }

    // Trim Memory Unity
    @Override public void onTrimMemory(int level)
    {
        super.onTrimMemory(level);
        // Only the critical running level reaches the player; lighter trim levels are ignored.
        if (level == TRIM_MEMORY_RUNNING_CRITICAL)
        {
            this.mUnityPlayer.lowMemory();
        }
    }

    @Override protected void onRestart() {
        super.onRestart();

        VigameLoader.activityOnRestart(this);
    }

    @Override public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        this.mUnityPlayer.configurationChanged(newConfig);
    }

    // Notify Unity of the focus change.
    @Override public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        this.mUnityPlayer.windowFocusChanged(hasFocus);

        VigameLoader.activityOnWindowFocusChanged(this,hasFocus);
    }

    @Override
    protected void onNewIntent(Intent intent)
    {
        // Stores the new intent so that later getIntent calls return it; nothing else reacts to it
        // here.
        setIntent(intent);
    }

    // Force event injection by overriding dispatchKeyEvent().
    @Override public boolean dispatchKeyEvent(KeyEvent event)
    {
        // ACTION_MULTIPLE events skip normal dispatch and go straight to the player; all other key
        // events take the default route and end up in onKeyDown or onKeyUp below.
        if (event.getAction() == KeyEvent.ACTION_MULTIPLE)
            return this.mUnityPlayer.injectEvent(event);
        return super.dispatchKeyEvent(event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes all three values on unchanged, after the framework handler has run.
        VigameLoader.activityOnActivityResult(this,requestCode,resultCode,data);
    }

    // Pass any events not handled by (unfocused) views straight to UnityPlayer
    @Override public boolean onKeyUp(int keyCode, KeyEvent event)     { return this.mUnityPlayer.injectEvent(event); }
    /**
     * Key and motion events that no view consumes are injected into the player, and its return
     * value tells the framework whether the event was handled.
     */
    @Override public boolean onKeyDown(int keyCode, KeyEvent event)   { return this.mUnityPlayer.injectEvent(event); }
    @Override public boolean onTouchEvent(MotionEvent event)          { return this.mUnityPlayer.injectEvent(event); }
    @Override public boolean onGenericMotionEvent(MotionEvent event)  { return this.mUnityPlayer.injectEvent(event); }
}
