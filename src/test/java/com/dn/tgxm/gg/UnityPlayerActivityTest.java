/*
 * Robolectric tests that bring UnityPlayerActivity to resumed and check, through log lines per
 * tag, that start-up, lifecycle, input and soft keyboard text reach the engine (tag "Unity") and
 * VigameLoader. Tests that compare whole lists clear the log first, so lines from start-up do not
 * count. The logs helper is shared with the ad tests.
 */
package com.dn.tgxm.gg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentCallbacks2;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.libVigame.VigameLoader;
import com.vigame.pay.PayNative;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class UnityPlayerActivityTest {
    /**
     * Built in a field, so JUnit's new instance per test gives each test its own activity, already
     * through create, start and resume.
     */
    private final ActivityController<UnityPlayerActivity> controller =
            Robolectric.buildActivity(UnityPlayerActivity.class).setup();
    private final UnityPlayerActivity activity = controller.get();

    /**
     * Only the messages for one tag, in logged order.
     */
    public static List<String> logs(String tag) {
        return ShadowLog.getLogsForTag(tag).stream().map(item -> item.msg).collect(Collectors.toList());
    }

    @Test
    public void startsTheSdkAndShowsTheGame() {
        assertTrue(VigameLoader.getApplication() instanceof MyApplication);
        assertSame(activity, VigameLoader.getActivity());
        // Each native module must log "init" exactly once during start-up.
        for (String module : new String[]{"CoreNative", "PayNative", "ADNative", "TJNative", "XYXNative"}) {
            assertEquals(List.of("init"), logs(module));
        }
        assertTrue(PayNative.isExitGame());
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The engine view is the content's first child, so views added later, such as the banner
        // strip, draw over it.
        assertSame(activity.mUnityPlayer, content.getChildAt(0));
        assertTrue(activity.mUnityPlayer.hasFocus());
    }

    @Test
    public void lifecycleReachesTheEngineAndTheLoader() {
        ShadowLog.clear();
        // Stop and restart add no "Unity" line; of these four steps only pause and resume are
        // passed to the engine.
        controller.pause().stop().restart().resume();
        activity.onWindowFocusChanged(true);
        activity.onConfigurationChanged(new Configuration());
        activity.onLowMemory();
        // Three memory calls give two "lowMemory" lines: one of the two trim levels is passed on,
        // the other is not.
        activity.onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_RUNNING_LOW);
        activity.onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_RUNNING_CRITICAL);
        // The activity takes the new intent as its own, as the getIntent check below shows.
        controller.newIntent(new Intent("next"));
        activity.onActivityResult(1, 2, null);
        // Pausing and destroying give the final "pause" and "quit".
        controller.pause().stop().destroy();
        assertEquals(List.of("pause", "resume", "windowFocusChanged true",
                "configurationChanged " + new Configuration(), "lowMemory", "lowMemory", "pause", "quit"),
                logs("Unity"));
        assertEquals("next", activity.getIntent().getAction());
        // containsAll, so extra loader lines and their order do not matter here.
        assertTrue(logs("VigameLoader").containsAll(List.of("activityOnPause", "activityOnRestart",
                "activityOnResume", "activityOnWindowFocusChanged true", "activityOnActivityResult 1 2",
                "activityOnDestroy")));
        // Exactly one focus request line over the whole sequence.
        assertEquals(List.of("Need RequestFocus"), logs("AppActivity"));
    }

    @Test
    public void inputReachesTheEngine() {
        ShadowLog.clear();
        KeyEvent down = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A);
        KeyEvent up = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_A);
        // This constructor makes an ACTION_MULTIPLE event carrying the characters "xy".
        KeyEvent multiple = new KeyEvent(0, "xy", 0, 0);
        MotionEvent touch = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0);
        MotionEvent motion = MotionEvent.obtain(0, 0, MotionEvent.ACTION_HOVER_MOVE, 1, 1, 0);
        // Every event is reported as handled, and each reaches the engine once, in order, as the
        // list below checks.
        assertTrue(activity.dispatchKeyEvent(down));
        assertTrue(activity.dispatchKeyEvent(up));
        assertTrue(activity.dispatchKeyEvent(multiple));
        assertTrue(activity.onTouchEvent(touch));
        assertTrue(activity.onGenericMotionEvent(motion));
        assertEquals(List.of("injectEvent " + down, "injectEvent " + up, "injectEvent " + multiple,
                "injectEvent " + touch, "injectEvent " + motion), logs("Unity"));
    }

    @Test
    public void softKeyboardTextReachesTheEngine() {
        ShadowLog.clear();
        // With these arguments the text is set and the keyboard closes; the second call below,
        // with 0 and cancelled, logs only the cancel line.
        activity.mUnityPlayer.reportSoftInputStr("abc", 1, false);
        // The engine lines appear only once the main looper runs its queued work.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("nativeSetInputString abc", "nativeSoftInputClosed"), logs("Unity"));
        ShadowLog.clear();
        activity.mUnityPlayer.reportSoftInputStr("abc", 0, true);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("soft input cancelled"), logs("Unity"));
    }
}
