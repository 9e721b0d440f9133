package com.dalveren.leego.dre.base.debug;

/** Whether the DRE modules run in debug mode; off unless a debugging tool turns it on. */
public final class DREDebugUtil {

  public static final DREDebugUtil INSTANCE = new DREDebugUtil();

  public static boolean enable;

  private DREDebugUtil() {
  }

  public boolean getEnable() {
    return enable;
  }
}
