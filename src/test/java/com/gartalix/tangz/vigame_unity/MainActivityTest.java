/*
 * Robolectric tests of MainActivity's bridge methods against a started UnityPlayerActivity, so
 * ADManager runs with the app's ad config and agents. Results come back as "UnitySendMessage"
 * lines under "Unity", or through a result callback a test sets. Time is moved on with idle, which
 * decides when posted loads, opens and closes happen.
 */
package com.gartalix.tangz.vigame_unity;

import static com.dn.tgxm.gg.UnityPlayerActivityTest.logs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dn.tgxm.gg.UnityPlayerActivity;
import com.norneVio.ADManager;
import com.norneVio.ADParam;
import com.vigame.ad.ADNative;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Expected "Unity" lines for a finished and a failed ad, trailing space included.
     */
    private static final String FINISH = "UnitySendMessage Vigame VigameAdFinish ";
    private static final String FAIL = "UnitySendMessage Vigame VigameAdFail ";
    private final UnityPlayerActivity activity = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
    private final MainActivity game = new MainActivity();

    /**
     * Runs every main-looper task due within the given seconds; idle(0) runs what is due now.
     */
    private static void idle(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    @Test
    public void interstitialShowsOnceAndAgainAfterItCloses() {
        // Lets the loads that onInitFinish posts run before the checks.
        idle(0);
        ShadowLog.clear();
        assertTrue(game.Ready_level_win());
        // Loaded but not yet open; Show opens it and returns the placement name.
        assertFalse(game.Open_level_win());
        assertEquals("level_win", game.Show_level_win());
        idle(1);
        // A second after Show the ad is open and has reported one finish.
        assertTrue(game.Open_level_win());
        assertEquals(List.of(FINISH), logs("Unity"));
        idle(3);
        // Three seconds on it has closed, and Ready is true again because ADManager reloads a
        // closed placement.
        assertFalse(game.Open_level_win());
        assertTrue(game.Ready_level_win());
        game.Show_level_win();
        idle(4);
        assertEquals(List.of(FINISH, FINISH), logs("Unity"));
    }

    @Test
    public void videoFinishesOnceItHasPlayed() {
        idle(0);
        ShadowLog.clear();
        game.Show_shop_mfzs();
        idle(1);
        assertTrue(game.Open_shop_mfzs());
        // Open but not yet finished: the video reports only after it has played.
        assertEquals(List.of(), logs("Unity"));
        idle(3);
        assertFalse(game.Open_shop_mfzs());
        assertEquals(List.of(FINISH), logs("Unity"));
    }

    @Test
    public void bannerShowsAtTheBottomOverTheGame() {
        idle(0);
        ShadowLog.clear();
        game.Show_Banner();
        idle(1);
        assertTrue(game.Open_Banner());
        assertEquals(List.of(FINISH), logs("Unity"));
        ViewGroup content = activity.findViewById(android.R.id.content);
        // Content child 1 is the banner container over the engine view; its first child is the
        // strip, holding a TextView "AD".
        ViewGroup strip = (ViewGroup) ((ViewGroup) content.getChildAt(1)).getChildAt(0);
        assertEquals("AD", ((TextView) strip.getChildAt(0)).getText().toString());
        // Strip bottom at content height: the banner sits at the bottom.
        assertEquals(content.getHeight(), strip.getBottom());
    }

    @Test
    public void placementThatIsNotLoadedFails() {
        idle(0);
        ShadowLog.clear();
        // The splash never loads, yet Show still returns its name; the failure arrives as one FAIL
        // line.
        assertFalse(game.Ready_splash());
        assertEquals("splash", game.Show_splash());
        idle(4);
        assertFalse(game.Open_splash());
        assertEquals(List.of(FAIL), logs("Unity"));
    }

    @Test
    public void statusChangesAndStatisticsAreReported() {
        idle(0);
        List<String> heard = new ArrayList<>();
        ADNative.setAdResultCallback(new ADManager.AdParamCallback() {
            @Override
            public void onOpenResult(ADParam adParam, int result) {
                heard.add("open " + result);
            }

            @Override
            public void onStatusChanged(ADParam adParam, int status) {
                heard.add("status " + status);
            }

            @Override
            public void onRequestAddGameCoin(ADParam adParam, int type, int num, String reason) {
            }
        });
        game.Show_level_win();
        idle(4);
        // Traced with ADParam's values: 0 is a successful open, 3 Opened, 1 LoadSuccess, 4 Closed,
        // and the last 1 is the reload ADManager starts after the close. The first load ran at
        // idle(0) before this callback was set, so it is not heard.
        assertEquals(List.of("open 0", "status 3", "status 1", "status 4", "status 1"), heard);
        // The statistics line for the same placement, as ADManager.onADTJ formats it.
        assertTrue(logs("ADManager").contains("onADTJ level_win type=plaque event=1 result=1"));
    }

    @Test
    public void exitDialogOpensAndCancelKeepsTheGame() {
        assertTrue(game.IsExitGame());
        game.OpenExitGame();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Cancel closes the dialog, leaves the activity running and sends CoreNative nothing
        // beyond its start-up "init".
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle(0);
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());
        assertEquals(List.of("init"), logs("CoreNative"));
    }
}
