package com.dalveren.app.domain.interactor.base;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** A job of the app's domain: execute runs it with its request in the background, in turn. */
public abstract class BaseInteractor<T> {

  private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

  public void execute(T request) {
    EXECUTOR.execute(() -> run(request));
  }

  protected abstract void run(T request);
}
