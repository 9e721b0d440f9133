// Stand-in for React Native's layout engine Yoga (no registry serves a build that runs on the JVM).
package com.facebook.yoga;

/** Settings shared by the nodes made with it; the stand-in has none. */
public class YogaConfig {
}
