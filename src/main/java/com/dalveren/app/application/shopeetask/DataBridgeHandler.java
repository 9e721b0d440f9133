/*
 * Forwards subscribe and unsubscribe requests to DataBridgeHelper. Each call wraps the Kotlin
 * subscriber in its own lambda, which passes every DataBridgeResponse straight to
 * subscriber.invoke.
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
    // The wrapper lambda is created for each subscribe call, and any result from subscriber.invoke
    // is ignored.
    DataBridgeHelper.get()
        .subscribe(requestMessage, it -> subscriber.invoke(it));
  }

  @Override
  public void unsubscribe(@NotNull DataBridgeRequest requestMessage,
      @NotNull Function1<? super DataBridgeResponse, Unit> subscriber) {
    DataBridgeHelper.get()
        .unsubscribe(requestMessage, it -> subscriber.invoke(it));
  }
}
