package com.dalveren.navigator;

/** The JSON that the navigator reads in place of a missing one. */
public final class JsonDefaults {

  public static final String DEFAULT_JSON = "{}";

  private JsonDefaults() {
  }
}
