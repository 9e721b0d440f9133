package com.dalveren.app.container.dre.instantmodule.router;

import java.util.Collections;
import java.util.Map;

/*
 * Own code of the app that the build outlined into com.appsflyer.internal (the library holds no such
 * class): a map of one entry, as Kotlin's mapOf(pair) makes it.
 */
public final class SingleEntryMap {
  private SingleEntryMap() {
  }

  public static <K, V> Map<K, V> of(K key, V value) {
    return Collections.singletonMap(key, value);
  }
}
