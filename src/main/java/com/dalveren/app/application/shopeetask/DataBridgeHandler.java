/*
 * Forwards subscribe and unsubscribe requests to DataBridgeHelper. The Kotlin subscriber itself is
 * passed on, so an unsubscribe finds the subscriber that the subscribe registered.
 */
package com.dalveren.app.application.shopeetask;

import com.dalveren.addon.databridge.proto.DataBridgeRequest;
import com.dalveren.addon.databridge.proto.DataBridgeResponse;
import com.dalveren.app.commonbiz.baseui.base.ui.decouple.DataBridgeDecouple;
import com.dalveren.app.commonbiz.baseutils.baseutil.DataBridgeHelper;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;

public final class DataBridgeHandler implements DataBridgeDecouple {

  @Override
  public void subscribe(@NotNull DataBridgeRequest requestMessage,
      @NotNull Function1<? super DataBridgeResponse, Unit> subscriber) {
    DataBridgeHelper.get()
        .subscribe(requestMessage, subscriber);
  }

  @Override
  public void unsubscribe(@NotNull DataBridgeRequest requestMessage,
      @NotNull Function1<? super DataBridgeResponse, Unit> subscriber) {
    DataBridgeHelper.get()
        .unsubscribe(requestMessage, subscriber);
  }
}
