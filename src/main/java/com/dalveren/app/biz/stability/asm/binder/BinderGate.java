package com.dalveren.app.biz.stability.asm.binder;

/** The stability switch of the binder calls that the app guards: whether they go through its interceptors. */
public final class BinderGate {

  private BinderGate() {
  }

  public static boolean isEnabled() {
    return true;
  }
}
