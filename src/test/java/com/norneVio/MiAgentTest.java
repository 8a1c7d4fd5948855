/*
 * Robolectric tests of MiAgent on its own: a plain started Activity, placements built in the test,
 * and the Mimo SDK answering on the main looper. Outcomes are read from four places: each
 * ADParam's status, the open results ADManager forwards into opens, the decor view's top child and
 * MiAgent's log lines. setUp starts the SDK with an empty app id first, so every test begins with
 * the SDK not ready, however the previous test left it.
 */
package com.norneVio;

import static com.dn.tgxm.gg.UnityPlayerActivityTest.logs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.miui.zeus.mimo.sdk.MimoSdk;
import com.norneVio.ADAgents.MiAgent;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MiAgentTest {
    /**
     * A plain Activity, so ADManager.init and the ad config are not involved.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    /**
     * Not made by ADManager; its activity is set directly in setUp.
     */
    private final MiAgent agent = new MiAgent();
    private final List<String> opens = new ArrayList<>();
    private final ADParam plaque = param("plaque", "p1");
    private final ADParam video = param("video", "v1");
    private final ADParam banner = param("banner", "b1");

    /**
     * JSONObject.put throws a checked exception, turned into a test failure here.
     */
    private static ADParam param(String type, String code) {
        try {
            return new ADParam(0, new JSONObject().put("name", type).put("type", type).put("code", code));
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Only "appid" is set; key and token read back as empty strings.
     */
    private static ADSourceParam source(String appId) {
        return new ADSourceParam(new JSONObject(Collections.singletonMap("appid", appId)));
    }

    private static void idle(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /**
     * Starts the SDK outside the agent and runs its posted answer: an empty id leaves it not
     * ready, any other makes it ready.
     */
    private void startSdk(String appId) {
        MimoSdk.init(activity, appId, "key", "token", new MimoSdk.InitListener() {
            @Override
            public void onSdkInitSuccess() {
            }

            @Override
            public void onSdkInitFailed(String message) {
            }
        });
        idle(0);
    }

    /**
     * True when the top child of the decor view is a TextView, which the tests take as the agent's
     * ad being on screen.
     */
    private boolean adShown() {
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        return decor.getChildAt(decor.getChildCount() - 1) instanceof TextView;
    }

    @Before
    public void setUp() {
        startSdk("");
        agent.mActivity = activity;
        // Records each open result as "type result", 0 being success and 1 failure.
        ADManager.getInstance().setAdResultCallback(new ADManager.AdParamCallback() {
            @Override
            public void onOpenResult(ADParam adParam, int result) {
                opens.add(adParam.getType() + " " + result);
            }

            @Override
            public void onStatusChanged(ADParam adParam, int status) {
            }

            @Override
            public void onRequestAddGameCoin(ADParam adParam, int type, int num, String reason) {
            }
        });
    }

    @Test
    public void sdkStartLoadsTheRequestsMadeBefore() {
        agent.loadVideo(video);
        agent.loadIntersitial(plaque);
        // Loading before the SDK is up fails at once; after loadAdSource and one idle both earlier
        // requests have loaded.
        assertEquals(ADParam.ADStatus_LoadFail, plaque.getStatus());
        agent.loadAdSource(source("2882303761517000001"));
        idle(0);
        assertEquals(ADParam.ADStatus_LoadSuccess, video.getStatus());
        assertEquals(ADParam.ADStatus_LoadSuccess, plaque.getStatus());
    }

    @Test
    public void sdkStartFailureIsLoggedAndInitingAsksAgainLater() {
        // A failed start is logged once and not retried within five seconds.
        agent.loadAdSource(source(""));
        idle(5);
        assertEquals(1, Collections.frequency(logs("MiAgent"), "init failed: empty app id"));
        assertEquals(1, Collections.frequency(logs("MiAgent"), "loadAdSource"));
        agent.loadAdSource(source("id"));
        // Back to back, the second call finds the first start still running. The first answers
        // "init success" on idle. The second gets "initing" one second later, followed by a second
        // "init success", the SDK being ready by then.
        agent.loadAdSource(source("id"));
        idle(0);
        assertEquals(1, Collections.frequency(logs("MiAgent"), "init success"));
        idle(1);
        assertEquals(1, Collections.frequency(logs("MiAgent"), "initing"));
        assertEquals(2, Collections.frequency(logs("MiAgent"), "init success"));
    }

    @Test
    public void interstitialRetriesASecondLaterThenShows() {
        agent.loadIntersitial(plaque);
        startSdk("id");
        // Started outside the agent, the SDK is ready but the earlier load has already failed; the
        // agent tries again after one second.
        assertEquals(ADParam.ADStatus_LoadFail, plaque.getStatus());
        idle(1);
        assertEquals(ADParam.ADStatus_LoadSuccess, plaque.getStatus());
        agent.openIntersitial(plaque);
        idle(0);
        assertTrue(adShown());
        assertEquals(List.of("plaque 0"), opens);
        // After three seconds the interstitial has closed by itself; it can be opened again
        // without a new load call.
        idle(3);
        assertFalse(adShown());
        agent.openIntersitial(plaque);
        idle(0);
        assertTrue(adShown());
        ADParam noCode = param("plaque", "");
        // An empty code fails the load.
        agent.loadIntersitial(noCode);
        idle(0);
        assertEquals(ADParam.ADStatus_LoadFail, noCode.getStatus());
    }

    @Test
    public void bannerStripShowsTheBannerAndEmptiesOnClose() {
        agent.loadBanner(banner);
        // Loading twice still leaves one container in the content view; the strip is its first
        // child.
        agent.loadBanner(banner);
        ViewGroup content = activity.findViewById(android.R.id.content);
        assertEquals(1, content.getChildCount());
        ViewGroup strip = (ViewGroup) ((ViewGroup) content.getChildAt(0)).getChildAt(0);
        agent.openBanner(banner);
        idle(0);
        // The strip is 50 dp high, rounded to pixels: at density 2.0 that is 100.
        assertEquals(Math.round(50 * Resources.getSystem().getDisplayMetrics().density), strip.getHeight());
        assertEquals(content.getHeight(), strip.getBottom());
        assertEquals(1, strip.getChildCount());
        assertEquals(List.of("banner 0"), opens);
        // Closing empties the strip at once, without idle.
        agent.closeBanner(banner);
        assertEquals(0, strip.getChildCount());
        agent.openBanner(banner);
        // Opened and closed before the looper runs, the banner ends in LoadFail with an empty
        // strip.
        agent.closeBanner(banner);
        idle(0);
        assertEquals(ADParam.ADStatus_LoadFail, banner.getStatus());
        assertEquals(0, strip.getChildCount());
    }

    @Test
    public void videoPlaysThenReportsSuccessAndCloseRecyclesIt() {
        // Opening a video that was never loaded reports failure at once.
        agent.openVideo(video);
        assertEquals(List.of("video 1"), opens);
        agent.loadAdSource(source("id"));
        agent.loadVideo(video);
        idle(0);
        agent.openVideo(video);
        // Shown a second after open, with no result yet; the success comes three seconds later,
        // once it has played.
        idle(1);
        assertTrue(adShown());
        assertEquals(List.of("video 1"), opens);
        idle(3);
        assertEquals(List.of("video 1", "video 0"), opens);
        agent.loadVideo(video);
        idle(0);
        agent.openVideo(video);
        idle(1);
        // Closing while it plays removes the view and reports nothing, so no second "video 0".
        agent.closeVideo(video);
        idle(3);
        assertFalse(adShown());
        assertEquals(List.of("video 1", "video 0"), opens);
    }
}
