/*
 * Reads the string stored under key from the ShopeeTaskPreferences held in serviceLazy, with null
 * as the default. The preferences are taken from the Lazy only when invoke runs.
 */
package com.dalveren.app.application.shopeetask;


import kotlin.Lazy;
import kotlin.jvm.functions.Function0;

public final class RemoteStringGetter implements Function0 {

  public final String key;
  public final Lazy serviceLazy;

  public RemoteStringGetter(String key, Lazy serviceLazy) {
    this.key = key;
    this.serviceLazy = serviceLazy;
  }

  @Override
  public final Object invoke() {
    return ((AppConfigStore) serviceLazy.getValue()).getString(key, null);
  }
}
