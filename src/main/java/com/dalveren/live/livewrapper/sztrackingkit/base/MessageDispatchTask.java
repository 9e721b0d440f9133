/*
 * Delivers one tracking message to the QueryThread's handler as an enqueue request when that
 * thread is ready; otherwise the message is dropped.
 */
package com.dalveren.live.livewrapper.sztrackingkit.base;

import com.squareup.wire.Message;

public final class MessageDispatchTask
        implements
            Runnable {

    public final TrackingManager.QueryThread queueThread;
    public final Message message;

    public MessageDispatchTask(TrackingManager.QueryThread queueThread, Message message) {
        super();
        this.queueThread = queueThread;
        this.message = message;
    }

    @Override
    public final void run() {
        TrackingManager.QueryThread queueThread = this.queueThread;
        Message msg = this.message;
        boolean ok;
        // Same test as isReady outside queued mode: the handler must exist and ready must be set,
        // with no waiting or retry.
        if (queueThread.handler != null && queueThread.ready) {
            ok = true;
        } else {
            ok = false;
        }

        if (ok) {
            android.os.Message message = queueThread.handler.obtainMessage();
            message.obj = msg;
            message.what = TrackingManager.TrackingHandler.MSG_TRACKING_ENQUEUE;
            queueThread.handler.sendMessage(message);
        }
    }
}
