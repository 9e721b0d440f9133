// Stand-in for React Native's layout engine Yoga (no registry serves a build that runs on the JVM).
package com.facebook.yoga;

/** The node class that apps extend; the stand-in's nodes hold no native memory to free. */
public class YogaNodeJNIFinalizer extends YogaNode {

  public YogaNodeJNIFinalizer() {
  }

  public YogaNodeJNIFinalizer(YogaConfig config) {
  }
}
