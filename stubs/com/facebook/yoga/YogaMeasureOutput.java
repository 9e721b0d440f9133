// Stand-in for React Native's layout engine Yoga (no registry serves a build that runs on the JVM).
package com.facebook.yoga;

/** A measured size packed in one long: the width in the high half, the height in the low half. */
public final class YogaMeasureOutput {

  private YogaMeasureOutput() {
  }

  public static long make(float width, float height) {
    return ((long) Float.floatToRawIntBits(width)) << 32 | (Float.floatToRawIntBits(height) & 0xFFFFFFFFL);
  }

  public static long make(int width, int height) {
    return make((float) width, (float) height);
  }

  public static float getWidth(long measureOutput) {
    return Float.intBitsToFloat((int) (measureOutput >> 32));
  }

  public static float getHeight(long measureOutput) {
    return Float.intBitsToFloat((int) measureOutput);
  }
}
