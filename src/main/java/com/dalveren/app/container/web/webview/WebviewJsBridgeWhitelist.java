/*
 * Lazy supplier of the JS bridge whitelist from stability config. Any exception from the config
 * read, the GsonProvider call or the List cast is caught and yields an empty list.
 */
package com.dalveren.app.container.web.webview;

import java.util.List;

import com.dalveren.app.infra.GsonProvider;
import com.dalveren.app.remoteconfig.stability.StabilityConfigHolder;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.collections.EmptyList;
import kotlin.jvm.functions.Function0;

public final class WebviewJsBridgeWhitelist implements Function0 {

  @Override
  public Object invoke() {
    Object whitelist;
    try {
      whitelist = (List) GsonProvider.get().fromJson(
          StabilityConfigHolder.get()
              .getString("webview_jsbridge_whitelist", "shopee_web-jsbridge", ""), List.class);
    } catch (Throwable e) {
      whitelist = ResultKt.createFailure(e);
    }
    // A caught failure and a null result both end as EmptyList, so callers always get a non-null
    // List.
    List list = (List) (whitelist instanceof Result.Failure ? null : whitelist);
    return list == null ? EmptyList.INSTANCE : list;
  }
}
