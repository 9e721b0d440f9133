/* Stand-in for the BindingX animation engine (README.md, "Stand-ins"): a handler of scroll events, which it hands to the bindings of its source. */
package com.dalveren.leego.bindingx.core.internal;

import android.content.Context;

import com.dalveren.leego.bindingx.core.IEventHandler;
import com.dalveren.leego.bindingx.core.PlatformManager;

public abstract class AbstractScrollEventHandler implements IEventHandler {

  protected final PlatformManager mPlatformManager;

  public AbstractScrollEventHandler(Context context, PlatformManager manager, Object... extension) {
    mPlatformManager = manager;
  }

  /** The source scrolled: the bindings would evaluate their expressions with these values. */
  protected void handleScrollEvent(int contentOffsetX, int contentOffsetY, int dx, int dy, int tx, int ty) {
    fireEventByState("scroll", contentOffsetX, contentOffsetY, dx, dy, tx, ty);
  }

  /** The stand-in evaluates no expressions (see BindingXCore), so no binding hears the event. */
  protected void fireEventByState(String state, int contentOffsetX, int contentOffsetY, int dx, int dy, int tx, int ty) {
  }

  @Override
  public boolean onDisable(String sourceRef, String eventType) {
    return true;
  }

  @Override
  public void onDestroy() {
  }
}
