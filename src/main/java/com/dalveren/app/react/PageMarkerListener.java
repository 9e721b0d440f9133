package com.dalveren.app.react;

/**
 * Is told of React Native's marks to track the app's React pages.
 */
public class PageMarkerListener implements com.facebook.react.bridge.ReactMarker.MarkerListener {

    public final ReactApplicationManager manager;

    public PageMarkerListener(ReactApplicationManager manager) {
        this.manager = manager;
    }
}
