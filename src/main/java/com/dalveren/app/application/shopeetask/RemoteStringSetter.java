/*
 * Writes the given string under key into the ShopeeTaskPreferences from serviceLazy and returns
 * Unit. The argument is cast to String, so a non-String value throws ClassCastException, while
 * null passes through to putString.
 */
package com.dalveren.app.application.shopeetask;


import kotlin.Lazy;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class RemoteStringSetter implements Function1 {

  public final String key;
  public final Lazy serviceLazy;

  public RemoteStringSetter(String key, Lazy serviceLazy) {
    this.key = key;
    this.serviceLazy = serviceLazy;
  }

  @Override
  public final Object invoke(Object value) {
    ((AppConfigStore) serviceLazy.getValue()).putString(key, (String) value);
    return Unit.INSTANCE;
  }
}
