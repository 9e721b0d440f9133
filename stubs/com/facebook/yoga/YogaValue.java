// Stand-in for React Native's layout engine Yoga (no registry serves a build that runs on the JVM).
package com.facebook.yoga;

/** A style length: a number and its unit. */
public class YogaValue {

  static final YogaValue UNDEFINED = new YogaValue(Float.NaN, YogaUnit.UNDEFINED);
  static final YogaValue AUTO = new YogaValue(Float.NaN, YogaUnit.AUTO);

  public final float value;
  public final YogaUnit unit;

  public YogaValue(float value, YogaUnit unit) {
    this.value = value;
    this.unit = unit;
  }

  static YogaValue point(float value) {
    return YogaConstants.isUndefined(value) ? UNDEFINED : new YogaValue(value, YogaUnit.POINT);
  }

  /** The length in points against the given size of the owner, or NaN. */
  float resolve(float ownerSize) {
    switch (unit) {
      case POINT:
        return value;
      case PERCENT:
        return value * ownerSize / 100f;
      default:
        return Float.NaN;
    }
  }

  @Override
  public String toString() {
    switch (unit) {
      case POINT:
        return Float.toString(value);
      case PERCENT:
        return value + "%";
      case AUTO:
        return "auto";
      default:
        return "undefined";
    }
  }
}
