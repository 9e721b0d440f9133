package com.dalveren.app.ui.image;

import bolts.Continuation;
import bolts.Task;

import com.ixtefen.android.appkit.logging.AppLogger;

/**
 * Logs the task's error when it faulted and always returns null.
 */
public class ErrorLogContinuation2 implements Continuation<Object, Object> {

    public ErrorLogContinuation2(SearchPreviewView searchPreviewView) {
    }

    @Override
    public Object then(Task<Object> task) {
        if (task.isFaulted()) {
            AppLogger.logException(task.getError());
        }
        return null;
    }

}
