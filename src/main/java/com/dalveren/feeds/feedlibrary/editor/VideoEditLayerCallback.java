/*
 * Adapts a processEdit completion listener to VideoEditLayer.ActionCallback, so calling onAction
 * simply forwards to the wrapped listener's onProcessDone.
 */
package com.dalveren.feeds.feedlibrary.editor;

import com.dalveren.feeds.feedlibrary.editor.adapter.EditAdapter;

public final class VideoEditLayerCallback implements VideoEditLayer.ActionCallback {

    public final EditAdapter.OnProcessDoneListener callback;

    public VideoEditLayerCallback(EditAdapter.OnProcessDoneListener callback) {
        this.callback = callback;
    }

    @Override
    public final void onAction() {
        callback.onProcessDone();
    }
}
