package com.dalveren.react.sdk.bridge.modules.base;

import com.facebook.react.bridge.Promise;

/** Answers a JavaScript promise with an add-on's result, as JSON. */
public class PromiseWrapper extends PromiseResolver<Object> {

  public PromiseWrapper(Promise promise) {
    super(promise);
  }
}
