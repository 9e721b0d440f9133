/*
 * Callback interface with a single no-argument method, onReady, for implementers.
 */
package com.dalveren.app.sdk;

public interface ReadyCallback {
    void onReady();
}
