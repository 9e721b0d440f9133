package com.dalveren.app.react.modules.base;

/**
 * What a React host hands its bridge modules to answer through.
 */
public interface BridgeHandler {
    /** Keeps the screen's automated sharing helper, to hand it the screen's results. */
    void addAutomatedSharingListener(com.dalveren.app.react.modules.app.automatedsharing.AutomatedSharingModule listener);
}
