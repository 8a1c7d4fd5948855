package com.norneVio;

import android.util.Log;

import org.json.JSONObject;

/**
 * One ad placement of the ad config: its type ("banner", "plaque", "video" or "splash"), agent,
 * ad unit code and any extra values, and where it stands. Each status change and open result is
 * handed to ADManager.
 */
public class ADParam {
    public static final int ADOpenResult_Success = 0;
    public static final int ADOpenResult_Fail = 1;

    public static final int ADStatus_None = 0;
    public static final int ADStatus_LoadSuccess = 1;
    public static final int ADStatus_LoadFail = 2;
    public static final int ADStatus_Opened = 3;
    public static final int ADStatus_Closed = 4;

    private final int id;
    private final JSONObject values;
    private int status = ADStatus_None;
    // On screen: from the open call until the ad closes or its open fails.
    boolean opened;
    private int clicks;

    ADParam(int id, JSONObject values) {
        this.id = id;
        this.values = values;
    }

    public int getId() { return id; }
    public String getName() { return values.optString("name"); }
    public String getType() { return values.optString("type"); }
    public String getCode() { return values.optString("code"); }
    public String getAgentName() { return values.optString("agent"); }
    public int getStatus() { return status; }
    String getValue(String key) { return values.optString(key); }

    public void setStatusLoadSuccess() { setStatus(ADStatus_LoadSuccess); }
    public void setStatusLoadFail() { setStatus(ADStatus_LoadFail); }

    public void setStatusOpened() {
        opened = true;
        setStatus(ADStatus_Opened);
    }

    public void setStatusClosed() {
        opened = false;
        setStatus(ADStatus_Closed);
    }

    private void setStatus(int status) {
        this.status = status;
        ADManager.getInstance().onStatusChanged(this);
    }

    public void openSuccess() {
        ADManager.getInstance().onOpenResult(this, ADOpenResult_Success);
    }

    public void openFail() {
        opened = false;
        ADManager.getInstance().onOpenResult(this, ADOpenResult_Fail);
    }

    public void onClicked() {
        clicks++;
        Log.d("ADParam", getName() + " clicks=" + clicks);
    }
}
