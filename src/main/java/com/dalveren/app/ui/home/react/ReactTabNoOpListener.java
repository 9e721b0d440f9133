/*
 * Sync listener that ignores start, completion and errors. It drops its constructor argument.
 */
package com.dalveren.app.ui.home.react;

import com.ixtefen.reactpush.core.SyncListener;

public class ReactTabNoOpListener implements SyncListener {
    public ReactTabNoOpListener(ReactTabView.BundleLoadListener listener) {
    }

    @Override
    public void onError(Exception e) {

    }

    @Override
    public void onComplete(boolean restartNeeded) {

    }

    @Override
    public void onStart() {

    }
}
