// Stand-in for React Native's layout engine Yoga (no registry serves a build that runs on the JVM).
package com.facebook.yoga;

public enum YogaUnit {
  UNDEFINED(0),
  POINT(1),
  PERCENT(2),
  AUTO(3);

  private final int intValue;

  YogaUnit(int intValue) {
    this.intValue = intValue;
  }

  public int intValue() {
    return intValue;
  }

  public static YogaUnit fromInt(int value) {
    for (YogaUnit item : values()) {
      if (item.intValue == value) {
        return item;
      }
    }
    throw new IllegalArgumentException("Unknown enum value: " + value);
  }
}
