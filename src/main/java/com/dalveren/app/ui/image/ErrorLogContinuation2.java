package com.dalveren.app.ui.image;

import bolts.Continuation;
import bolts.Task;

import com.ixtefen.android.appkit.logging.AppLogger;

/**
 * Logs task.i() when task.l() holds and always returns null.
 */
public class ErrorLogContinuation2 implements Continuation<Object, Object> {

    public ErrorLogContinuation2(SearchPreviewView searchPreviewView) {
    }

    @Override
    public Object then(Task<Object> task) {
        if (task.l()) {
            AppLogger.logException(task.i());
        }
        return null;
    }

}
