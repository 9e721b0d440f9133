package com.dalveren.react.sdk.bridge.modules.base;

import com.facebook.react.bridge.Promise;
import com.google.gson.Gson;

/**
 * Answers a JavaScript promise with a response, as JSON.
 */
public class PromiseResolver<T> {

  private static final Gson GSON = new Gson();

  public final Promise promise;

  public PromiseResolver(Promise promise) {
    this.promise = promise;
  }

  public void resolve(T response) {
    promise.resolve(GSON.toJson(response));
  }
}
