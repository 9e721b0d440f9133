// Stand-in for React Native's layout engine Yoga (no registry serves a build that runs on the JVM).
package com.facebook.yoga;

public enum YogaEdge {
  LEFT(0),
  TOP(1),
  RIGHT(2),
  BOTTOM(3),
  START(4),
  END(5),
  HORIZONTAL(6),
  VERTICAL(7),
  ALL(8);

  private final int intValue;

  YogaEdge(int intValue) {
    this.intValue = intValue;
  }

  public int intValue() {
    return intValue;
  }

  public static YogaEdge fromInt(int value) {
    for (YogaEdge item : values()) {
      if (item.intValue == value) {
        return item;
      }
    }
    throw new IllegalArgumentException("Unknown enum value: " + value);
  }
}
