/*
 * Gets a traffic record's id string from its payload, passing the key "recordId".
 */
package com.dalveren.luban.module.traffic;

import org.jetbrains.annotations.NotNull;

public final class TrafficRecordIds {

  @NotNull
  public static final String getRecordId(@NotNull TrafficRecord recordId) {
      return recordId.getPayload().get("recordId").getAsString();
  }
}
