// Stand-in for React Native's layout engine Yoga (no registry serves a build that runs on the JVM).
package com.facebook.yoga;

public enum YogaAlign {
  AUTO(0),
  FLEX_START(1),
  CENTER(2),
  FLEX_END(3),
  STRETCH(4),
  BASELINE(5),
  SPACE_BETWEEN(6),
  SPACE_AROUND(7);

  private final int intValue;

  YogaAlign(int intValue) {
    this.intValue = intValue;
  }

  public int intValue() {
    return intValue;
  }

  public static YogaAlign fromInt(int value) {
    for (YogaAlign item : values()) {
      if (item.intValue == value) {
        return item;
      }
    }
    throw new IllegalArgumentException("Unknown enum value: " + value);
  }
}
