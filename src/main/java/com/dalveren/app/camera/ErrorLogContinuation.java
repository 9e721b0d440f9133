package com.dalveren.app.camera;

import bolts.Continuation;
import bolts.Task;

import com.ixtefen.android.appkit.logging.AppLogger;

import kotlin.Unit;

/**
 * Logs the task's error only when it is faulted; always returns Unit.
 */
public final class ErrorLogContinuation implements Continuation<Void, Unit> {
  @Override
  public final Unit then(Task<Void> task) {
    if (task.isFaulted()) {
      AppLogger.logException(task.getError());
    }
    return Unit.INSTANCE;
  }
}
