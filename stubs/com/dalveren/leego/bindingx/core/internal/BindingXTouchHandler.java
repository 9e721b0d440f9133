/* Stand-in for the BindingX animation engine (README.md, "Stand-ins"): the handler of a view's pan (touch) events; the stand-in binds to no view's touches. */
package com.dalveren.leego.bindingx.core.internal;

import android.content.Context;

import com.dalveren.leego.bindingx.core.IEventHandler;
import com.dalveren.leego.bindingx.core.PlatformManager;

public class BindingXTouchHandler implements IEventHandler {

  public BindingXTouchHandler(Context context, PlatformManager manager, Object... extension) {
  }

  @Override
  public boolean onCreate(String sourceRef, String eventType) {
    return false;
  }

  @Override
  public void onStart(String sourceRef, String eventType) {
  }

  @Override
  public boolean onDisable(String sourceRef, String eventType) {
    return true;
  }

  @Override
  public void onDestroy() {
  }

  @Override
  public void onActivityPause() {
  }

  @Override
  public void onActivityResume() {
  }
}
