package com.dalveren.leego.render.common.aot.tpl;

import com.dalveren.leego.renderv2.vaf.framework.util.SafeMap;

/** Makes the lock objects that template loading takes per template. */
public final class LockFactory implements SafeMap.Creator<Object> {

  public static final LockFactory INSTANCE = new LockFactory();

  private LockFactory() {
  }

  @Override
  public Object create() {
    return new Object();
  }
}
