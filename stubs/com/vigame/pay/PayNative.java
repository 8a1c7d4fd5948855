package com.vigame.pay;

import android.app.AlertDialog;
import android.util.Log;

import com.libVigame.VigameLoader;

/**
 * Stand-in for the vigame SDK's pay channel, whose native library and server can't be had. It never
 * reports anything as paid; it shows the game's exit dialog.
 */
public class PayNative {
    private static Runnable sGameExitCallback;

    public static void init() {
        Log.d("PayNative", "init");
    }

    public static void setGameExitCallback(Runnable callback) {
        sGameExitCallback = callback;
    }

    public static boolean isExitGame() {
        return sGameExitCallback != null && VigameLoader.getActivity() != null;
    }

    public static void openExitGame() {
        if (!isExitGame()) return;
        new AlertDialog.Builder(VigameLoader.getActivity())
                .setMessage("Exit the game?")
                .setPositiveButton("Exit", (dialog, which) -> sGameExitCallback.run())
                .setNegativeButton("Cancel", null)
                .show();
    }
}
