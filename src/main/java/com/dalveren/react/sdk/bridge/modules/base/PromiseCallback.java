package com.dalveren.react.sdk.bridge.modules.base;

import com.facebook.react.bridge.Promise;

/** A callback that answers a JavaScript promise with what it is given, as JSON. */
public class PromiseCallback<T> extends PromiseResolver<T> {

  public PromiseCallback(Promise promise) {
    super(promise);
  }
}
