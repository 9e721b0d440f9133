// Stand-in for React Native's layout engine Yoga (no registry serves a build that runs on the JVM).
package com.facebook.yoga;

public interface YogaBaselineFunction {

  float baseline(YogaNode node, float width, float height);
}
