// Stand-in for React Native's layout engine Yoga (no registry serves a build that runs on the JVM).
package com.facebook.yoga;

public interface YogaMeasureFunction {

  /** Returns the size packed by YogaMeasureOutput.make. */
  long measure(YogaNode node, float width, YogaMeasureMode widthMode, float height, YogaMeasureMode heightMode);
}
