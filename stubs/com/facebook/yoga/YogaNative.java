// Stand-in for React Native's layout engine (part of React Native, which no registry serves): the
// class that the app loads ahead of its first use; the native engine is not there.
package com.facebook.yoga;

public final class YogaNative {

  private YogaNative() {}
}
