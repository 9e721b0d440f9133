package com.dalveren.impression.dre.interceptor;

import java.util.HashSet;
import java.util.Set;

/**
 * A page's record of the impressions already reported, so that a view shown again reports once;
 * cleared when the page's list is reloaded.
 */
public class ImpressionInterceptor implements com.dalveren.impression.interceptor.ImpressionInterceptor {

  private final Set<String> records = new HashSet<>();

  /** Whether the impression of that id is new; records it. */
  public synchronized boolean record(String impressionId) {
    return records.add(impressionId);
  }

  public synchronized void cleanRecords() {
    records.clear();
  }
}
