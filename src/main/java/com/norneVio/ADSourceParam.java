package com.norneVio;

import org.json.JSONObject;

/**
 * What an agent needs to start its SDK, from the agent's entry in the ad config.
 */
public class ADSourceParam {
    private final JSONObject values;

    ADSourceParam(JSONObject values) {
        this.values = values;
    }

    public String getAppId() { return values.optString("appid"); }
    public String getAppKey() { return values.optString("appkey"); }
    public String getAppToken() { return values.optString("apptoken"); }
}
