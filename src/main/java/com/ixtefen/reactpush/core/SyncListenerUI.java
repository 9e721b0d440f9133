/*
 * Wraps a SyncListener so that each event is logged on the calling thread and then delivered to
 * the wrapped listener by posting to the main thread through MainThreadRunner.
 */
package com.ixtefen.reactpush.core;

import com.ixtefen.reactpush.util.MainThreadRunner;
import com.ixtefen.reactpush.ReactPush;

public class SyncListenerUI implements SyncListener {
    public final SyncListener listener;

    public SyncListenerUI(SyncListener listener) {
        this.listener = listener;
    }

    @Override
    public void onError(final Exception exception) {
        ReactPush.logger.info( "Bundle sync failed");
        ReactPush.logger.error(exception);
        // A null wrapped listener is allowed; events are then only logged.
        if (listener != null) {
            MainThreadRunner.post(new Runnable() {
                @Override
                public void run() {
                    listener.onError(exception);
                }
            });
        }
    }

    @Override
    public void onComplete(final boolean manifestChanged) {
        ReactPush.logger.info( "Bundle sync complete. Manifest changed: " + manifestChanged);
        if (listener != null) {
            MainThreadRunner.post(new Runnable() {
                @Override
                public void run() {
                    listener.onComplete(manifestChanged);
                }
            });
        }
    }

    @Override
    public void onStart() {
        ReactPush.logger.info( "Bundle sync start");
        if (listener != null) {
            MainThreadRunner.post(new Runnable() {
                @Override
                public void run() {
                    listener.onStart();
                }
            });
        }
    }
}
