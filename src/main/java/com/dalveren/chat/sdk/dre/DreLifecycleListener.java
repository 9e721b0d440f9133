package com.dalveren.chat.sdk.dre;

/**
 * Callbacks for a renderer's shown and hidden events, registered through DreRenderer.addListener.
 */
public interface DreLifecycleListener {
    void onShown();

    void onHidden();

}
