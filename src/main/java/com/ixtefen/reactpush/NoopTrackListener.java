/*
 * The default TrackListener installed by ReactPushConfig; both callbacks ignore their arguments
 * and do nothing.
 */
package com.ixtefen.reactpush;

import com.ixtefen.reactpush.track.TrackListener;

public class NoopTrackListener implements TrackListener {
    @Override
    public void onStart(String pageName, String bundleName) {
    }

    @Override
    public void end(String pageName, String bundleName) {
    }
}
