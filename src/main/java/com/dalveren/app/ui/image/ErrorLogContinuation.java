package com.dalveren.app.ui.image;

import com.ixtefen.android.appkit.logging.AppLogger;

import bolts.Continuation;
import bolts.Task;

/**
 * Logs the task's error when it faulted; the result is always null.
 */
public class ErrorLogContinuation implements Continuation<Object, Object> {
    public ErrorLogContinuation(SearchUploadView searchUploadView) {
    }

    @Override
    public Object then(Task<Object> task) throws Exception {
        if (task.isFaulted()) {
            AppLogger.error(task.getError());
            return null;
        }
        return null;
    }
}
