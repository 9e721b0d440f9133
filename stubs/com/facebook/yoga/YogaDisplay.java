// Stand-in for React Native's layout engine Yoga (no registry serves a build that runs on the JVM).
package com.facebook.yoga;

public enum YogaDisplay {
  FLEX(0),
  NONE(1);

  private final int intValue;

  YogaDisplay(int intValue) {
    this.intValue = intValue;
  }

  public int intValue() {
    return intValue;
  }

  public static YogaDisplay fromInt(int value) {
    for (YogaDisplay item : values()) {
      if (item.intValue == value) {
        return item;
      }
    }
    throw new IllegalArgumentException("Unknown enum value: " + value);
  }
}
