package com.dalveren.app.camera;

import bolts.Continuation;
import bolts.Task;

import com.ixtefen.android.appkit.logging.AppLogger;

import kotlin.Unit;

/**
 * Logs task.i() only when task.l() holds; always returns Unit.
 */
public final class ErrorLogContinuation implements Continuation<Void, Unit> {
  @Override
  public final Unit then(Task<Void> task) {
    if (task.l()) {
      AppLogger.logException(task.i());
    }
    return Unit.INSTANCE;
  }
}
