package com.unity3d.player;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.InputEvent;
import android.widget.FrameLayout;

/**
 * Stand-in for the Unity engine's player, which is on no registry: a view with a plain solid
 * colour where the game draws. It logs, under the tag Unity, what the engine is told.
 */
public class UnityPlayer extends FrameLayout {
    private static final String TAG = "Unity";
    private boolean running;

    public UnityPlayer(Context context) {
        super(context);
        setBackgroundColor(Color.rgb(0x20, 0x50, 0x80));
        setFocusable(true);
        setFocusableInTouchMode(true);
    }

    // The game receiving a message from Java.
    public static void UnitySendMessage(String object, String method, String message) {
        Log.i(TAG, "UnitySendMessage " + object + " " + method + " " + message);
    }

    public void quit() {
        running = false;
        Log.i(TAG, "quit");
    }

    public void pause() {
        running = false;
        Log.i(TAG, "pause");
    }

    public void resume() {
        running = true;
        Log.i(TAG, "resume");
    }

    public void lowMemory() {
        Log.i(TAG, "lowMemory");
    }

    public void configurationChanged(Configuration newConfig) {
        Log.i(TAG, "configurationChanged " + newConfig);
    }

    public void windowFocusChanged(boolean hasFocus) {
        Log.i(TAG, "windowFocusChanged " + hasFocus);
    }

    // The engine takes input while it runs.
    public boolean injectEvent(InputEvent event) {
        Log.i(TAG, "injectEvent " + event);
        return running;
    }

    // The engine's soft keyboard reporting its text.
    public void reportSoftInputStr(String text, int state, boolean cancelled) {
        new Handler(Looper.getMainLooper()).post(new SoftInputTask(this, cancelled, text, state));
    }

    static void access$11300(UnityPlayer player) {
        Log.i(TAG, "soft input cancelled");
    }

    void nativeSetInputString(String text) {
        Log.i(TAG, "nativeSetInputString " + text);
    }

    void nativeSoftInputClosed() {
        Log.i(TAG, "nativeSoftInputClosed");
    }

    abstract class d implements Runnable {
        d(byte b) {
        }

        public abstract void a();

        @Override
        public final void run() {
            a();
        }
    }
}
