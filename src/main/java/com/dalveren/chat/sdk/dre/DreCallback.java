/*
 * Success or failure listener registered through DreCardRenderer.addCallback.
 */
package com.dalveren.chat.sdk.dre;

public interface DreCallback {
    void onFailure();

    void onSuccess();
}
