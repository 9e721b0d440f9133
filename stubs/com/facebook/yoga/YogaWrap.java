// Stand-in for React Native's layout engine Yoga (no registry serves a build that runs on the JVM).
package com.facebook.yoga;

public enum YogaWrap {
  NO_WRAP(0),
  WRAP(1),
  WRAP_REVERSE(2);

  private final int intValue;

  YogaWrap(int intValue) {
    this.intValue = intValue;
  }

  public int intValue() {
    return intValue;
  }

  public static YogaWrap fromInt(int value) {
    for (YogaWrap item : values()) {
      if (item.intValue == value) {
        return item;
      }
    }
    throw new IllegalArgumentException("Unknown enum value: " + value);
  }
}
