/*
 * Hands URL handling to the DreUrlHandler registered in ServiceRouter, looking it up on every
 * call. When no handler is registered, both canHandle and handle return false, so the URL counts
 * as not handled instead of causing an error.
 */
package com.dalveren.app.application.shopeetask;

import android.app.Activity;

import com.dalveren.app.commonbiz.baseui.base.ui.decouple.UrlDecoupleHandler;
import com.dalveren.app.container.dre.api.DreUrlHandler;
import com.dalveren.core.servicerouter.ServiceRouter;
import com.dalveren.navigator.Navigator;

import org.jetbrains.annotations.NotNull;

public final class DreDecoupleHandler implements UrlDecoupleHandler {

  @Override
  public boolean canHandle(@NotNull String url) {
    final DreUrlHandler handler = ServiceRouter.INSTANCE.get(DreUrlHandler.class);
    return handler != null && handler.canHandle(url);
  }

  @Override
  public boolean handle(@NotNull Activity activity, @NotNull Navigator navigator,
      @NotNull String url) {
    final DreUrlHandler handler = ServiceRouter.INSTANCE.get(DreUrlHandler.class);
    return handler != null && handler.handle(activity, navigator, url);
  }
}
