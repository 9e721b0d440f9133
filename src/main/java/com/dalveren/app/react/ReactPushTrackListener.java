package com.dalveren.app.react;

import com.ixtefen.reactpush.track.TrackListener;
import com.dalveren.app.react.pagetrack.PageTraceRecorder;

/**
 * Times the load of a page's bundle, from its start to its end.
 */
public class ReactPushTrackListener implements TrackListener {

    public final ReactApplicationManager manager;

    public ReactPushTrackListener(ReactApplicationManager manager) {
        this.manager = manager;
    }

    @Override
    public void onStart(String pageName, String bundleName) {
        PageTraceRecorder.INSTANCE.start(pageName, "load_" + bundleName, "ReactPush", "");
    }

    @Override
    public void end(String pageName, String bundleName) {
        PageTraceRecorder.INSTANCE.end("load_" + bundleName, "ReactPush", pageName);
    }
}
