package com.dalveren.app.react;

/**
 * Takes the tracking events of React Native for the app.
 */
public class RnTrackImpl implements com.facebook.react.util.RNTracker.TrackImpl {

    public final ReactApplicationManager manager;

    public RnTrackImpl(ReactApplicationManager manager) {
        this.manager = manager;
    }
}
