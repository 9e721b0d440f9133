/*
 * Runnable that marks the handler's activity as paused in the activity tracker. onPause posts it
 * to the UI thread when the toggle is on.
 */
package com.dalveren.app.ui.home.react;

public final class ReactTabPauseRunnable implements Runnable {
    public final ReactTabHandler handler;

    public ReactTabPauseRunnable(ReactTabHandler handler) {
        this.handler = handler;
    }

    @Override
    public final void run() {
        ReactTabHandler handler = this.handler;
        handler.activityHolder.markPaused(handler.activity);
    }
}
