package com.dn.tgxm.gg;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.gartalix.tangz.vigame_unity.MainActivity;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * The start: `mvn -q test -Dtest=PlayGame -Dcalls=Ready_level_win,Show_level_win,Open_Banner`.
 * Starts the app as Android does, then calls the MainActivity bridge methods named in -Dcalls as
 * the game's scripts do, printing each as NAME -> RESULT with the app's log after it.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayGame {
    @Test
    public void play() throws Exception {
        ShadowLog.stream = System.out;
        Robolectric.buildActivity(UnityPlayerActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        MainActivity game = new MainActivity();
        for (String call : System.getProperty("calls", "").split(",")) {
            if (call.isEmpty()) continue;
            ByteArrayOutputStream log = new ByteArrayOutputStream();
            ShadowLog.stream = new PrintStream(log, true);
            Object result = MainActivity.class.getMethod(call).invoke(game);
            System.out.println(call + " -> " + result);
            System.out.print(log);
            ShadowLog.stream = System.out;
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        }
    }
}
