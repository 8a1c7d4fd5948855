/*
 * A singleton that init fills from assets/ADConfig.json: placements first, in config order, then
 * agents built by reflection and started. An agent that is up reaches onInitFinish through
 * BaseADAgent. There it gets the source entry of its own name, and the loading of every placement
 * whose "agent" matches is posted. Statuses flow back from ADParam through onStatusChanged to the
 * result callback, and a placement that closes is loaded again. openAd opens a placement in
 * LoadSuccess; otherwise it reports a failed open and starts a new load.
 */
package com.norneVio;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;

/**
 * Keeps the ad agents and placements of the ad config (assets/ADConfig.json), loads and opens the
 * placements through their agents and hands their results to the result callback.
 */
public class ADManager {
    private static final String TAG = "ADManager";
    /**
     * Created eagerly; ADParam and BaseADAgent reach it through getInstance, so all of them share
     * these maps.
     */
    private static final ADManager sInstance = new ADManager();

    public interface AdParamCallback {
        void onOpenResult(ADParam adParam, int result);
        void onStatusChanged(ADParam adParam, int status);
        void onRequestAddGameCoin(ADParam adParam, int type, int num, String reason);
    }

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Keyed by the "name" of each agent entry; a placement's "agent" value must equal this key, or
     * loadAd and openAd find no agent.
     */
    private final HashMap<String, BaseADAgent> mAgents = new HashMap<>();
    private final HashMap<String, ADSourceParam> mSources = new HashMap<>();
    /**
     * Insertion-ordered, so onInitFinish loads placements in the order of "positions"; a repeated
     * name replaces the earlier placement's value.
     */
    private final LinkedHashMap<String, ADParam> mParams = new LinkedHashMap<>();
    /**
     * Null until setAdResultCallback; the forwarding methods skip the call while it is null.
     */
    private AdParamCallback mCallback;

    public static ADManager getInstance() {
        return sInstance;
    }

    // Reads the ad config, then creates each agent and starts it on the activity.
    public void init(Activity activity) {
        mAgents.clear();
        mParams.clear();
        // Any failure here is only logged and ends the loop: a missing file, bad JSON, an unknown
        // class, or a class that is not a BaseADAgent. Later agent entries are then neither added
        // nor started, while placements already parsed stay.
        try (InputStream in = activity.getAssets().open("ADConfig.json")) {
            JSONObject config = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            JSONArray positions = config.getJSONArray("positions");
            for (int i = 0; i < positions.length(); i++) {
                // The id is the index in "positions", e.g. the third entry gets 2.
                ADParam adParam = new ADParam(i, positions.getJSONObject(i));
                mParams.put(adParam.getName(), adParam);
            }
            JSONArray agents = config.getJSONArray("agents");
            for (int i = 0; i < agents.length(); i++) {
                JSONObject source = agents.getJSONObject(i);
                BaseADAgent agent = (BaseADAgent) Class.forName(source.getString("class")).newInstance();
                mAgents.put(source.getString("name"), agent);
                mSources.put(source.getString("name"), new ADSourceParam(source));
                // Started after both maps hold its entries, so an agent that finishes init at once
                // still finds its source in onInitFinish.
                agent.init(activity);
            }
        } catch (Exception e) {
            Log.e(TAG, "ad config", e);
        }
    }

    void onInitFinish(final BaseADAgent agent) {
        // Looked up by the agent's own getAgentName, so that must return the same string as its
        // config "name"; otherwise the agent is handed null.
        agent.loadAdSource(mSources.get(agent.getAgentName()));
        // Posted, so that views an agent adds while loading stay over the content view that the
        // activity sets after this.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                for (ADParam adParam : mParams.values()) {
                    if (adParam.getAgentName().equals(agent.getAgentName())) loadAd(adParam);
                }
            }
        });
    }

    /**
     * Dispatches by type, "plaque" being the interstitial; any other type, or a placement whose
     * agent is not registered, loads nothing.
     */
    private void loadAd(ADParam adParam) {
        BaseADAgent agent = mAgents.get(adParam.getAgentName());
        if (agent == null) return;
        switch (adParam.getType()) {
            case "banner": agent.loadBanner(adParam); break;
            case "plaque": agent.loadIntersitial(adParam); break;
            case "video": agent.loadVideo(adParam); break;
            case "splash": agent.loadSplash(adParam); break;
        }
    }

    // Opens a loaded placement; any other fails at once and is loaded again.
    public boolean openAd(String name) {
        ADParam adParam = mParams.get(name);
        if (adParam == null) return false;
        BaseADAgent agent = mAgents.get(adParam.getAgentName());
        // Ready means status LoadSuccess exactly, so a placement that is Opened (3) or Closed (4)
        // is refused too; the failure reaches the callback before the new load starts.
        if (agent == null || !isAdReady(name)) {
            adParam.openFail();
            loadAd(adParam);
            return false;
        }
        // Set before the agent call, so isAdOpen is true while it shows; a later ADParam.openFail
        // clears it. True from here means the agent was asked, not that the ad showed.
        adParam.opened = true;
        switch (adParam.getType()) {
            case "banner": agent.openBanner(adParam); break;
            case "plaque": agent.openIntersitial(adParam); break;
            case "video": agent.openVideo(adParam); break;
            case "splash": agent.openSplash(adParam); break;
        }
        return true;
    }

    public boolean isAdReady(String name) {
        ADParam adParam = mParams.get(name);
        return adParam != null && adParam.getStatus() == ADParam.ADStatus_LoadSuccess;
    }

    public boolean isAdOpen(String name) {
        ADParam adParam = mParams.get(name);
        return adParam != null && adParam.opened;
    }

    public String getAdPositionParam(String name, String key) {
        ADParam adParam = mParams.get(name);
        // Both a missing placement and a missing key give an empty string.
        return adParam == null ? "" : adParam.getValue(key);
    }

    public void setAdResultCallback(AdParamCallback callback) {
        mCallback = callback;
    }

    /**
     * Called by ADParam after the new status is stored, so the callback hears Closed before the
     * reload below can move the status on, as in the "status 4" then "status 1" that
     * MainActivityTest expects.
     */
    void onStatusChanged(ADParam adParam) {
        if (mCallback != null) mCallback.onStatusChanged(adParam, adParam.getStatus());
        // A closed ad is loaded again, to be shown next time.
        if (adParam.getStatus() == ADParam.ADStatus_Closed) loadAd(adParam);
    }

    void onOpenResult(ADParam adParam, int result) {
        if (mCallback != null) mCallback.onOpenResult(adParam, result);
    }

    // The ad statistics, logged.
    public void onADTJ(ADParam adParam, int event, int result) {
        // MainActivityTest matches this exact text, e.g. "onADTJ level_win type=plaque event=1
        // result=1".
        Log.i(TAG, String.format("onADTJ %s type=%s event=%d result=%d",
                adParam.getName(), adParam.getType(), event, result));
    }
}
