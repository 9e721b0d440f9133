package com.appsflyer.internal.model;

/** What ShPerfA hands back: whether a patch took the call, and the patch's result if it did. */
public final class AFz2aModel {

  public final boolean on;
  public final Object result;

  public AFz2aModel(boolean on, Object result) {
    this.on = on;
    this.result = result;
  }
}
