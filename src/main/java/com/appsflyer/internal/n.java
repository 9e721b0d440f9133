package com.appsflyer.internal;

import java.util.Collections;
import java.util.Map;

/*
 * Own code of the app that the build outlined into this library package (the library holds no such
 * class): a map of one entry, as Kotlin's mapOf(pair) makes it.
 */
public final class n {
  private n() {
  }

  public static <K, V> Map<K, V> a(K key, V value) {
    return Collections.singletonMap(key, value);
  }
}
