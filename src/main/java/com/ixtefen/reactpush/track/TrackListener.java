/*
 * A callback pair that is notified when a bundle load for a page starts and when it ends.
 */
package com.ixtefen.reactpush.track;

public interface TrackListener {
    void onStart(String pageName, String bundleName);

    void end(String pageName, String bundleName);
}
