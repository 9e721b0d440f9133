package com.dalveren.app.react;

/**
 * Takes the tracking events of the app's own React runtime for the app.
 */
public class ShopeeRnTrackImpl implements com.facebook.shopee.react.util.RNTracker.TrackImpl {

    public final ReactApplicationManager manager;

    public ShopeeRnTrackImpl(ReactApplicationManager manager) {
        this.manager = manager;
    }
}
