package com.dalveren.app.react;

/**
 * Is told of the app's own React runtime's marks to track the app's React pages.
 */
public class ShopeePageMarkerListener implements com.facebook.shopee.react.bridge.ReactMarker.MarkerListener {

    public final ReactApplicationManager manager;

    public ShopeePageMarkerListener(ReactApplicationManager manager) {
        this.manager = manager;
    }
}
