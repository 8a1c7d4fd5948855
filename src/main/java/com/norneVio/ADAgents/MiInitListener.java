/*
 * Callback for one Mimo SDK start: success, or failure with its message.
 */
package com.norneVio.ADAgents;

public interface MiInitListener {
    void initSuccess();

    void initFail(String s);
}
