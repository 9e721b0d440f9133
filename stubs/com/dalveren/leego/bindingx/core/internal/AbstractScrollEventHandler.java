/* Stand-in for the BindingX animation engine (README.md, "Stand-ins"): a handler of scroll events, which it hands to the bindings of its source. */
package com.dalveren.leego.bindingx.core.internal;

import android.content.Context;

import com.dalveren.leego.bindingx.core.IEventHandler;
import com.dalveren.leego.bindingx.core.PlatformManager;

public abstract class AbstractScrollEventHandler implements IEventHandler {

  protected final PlatformManager mPlatformManager;
  /** The last scroll event: x, y, dx, dy, tx, ty. */
  protected final int[] lastEvent = new int[6];
  protected String lastState;

  public AbstractScrollEventHandler(Context context, PlatformManager manager, Object... extension) {
    mPlatformManager = manager;
  }

  /** The source scrolled: the bindings would evaluate their expressions with these values. */
  protected void handleScrollEvent(int contentOffsetX, int contentOffsetY, int dx, int dy, int tx, int ty) {
    fireEventByState("scroll", contentOffsetX, contentOffsetY, dx, dy, tx, ty);
  }

  protected void fireEventByState(String state, int contentOffsetX, int contentOffsetY, int dx, int dy, int tx, int ty) {
    lastState = state;
    lastEvent[0] = contentOffsetX;
    lastEvent[1] = contentOffsetY;
    lastEvent[2] = dx;
    lastEvent[3] = dy;
    lastEvent[4] = tx;
    lastEvent[5] = ty;
  }

  @Override
  public boolean onDisable(String sourceRef, String eventType) {
    return true;
  }

  @Override
  public void onDestroy() {
  }
}
