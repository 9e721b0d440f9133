/*
 * Callback contract with three outcomes: plain success, an Integer value, or a failure carrying a
 * string.
 */
package com.dalveren.app.react;

public interface ActionCallback {

    void onSuccess();

    void onValue(Integer value);

    void onFailed(String str);
}
