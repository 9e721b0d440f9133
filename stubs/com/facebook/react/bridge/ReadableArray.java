/*
 * Stand-in for React Native (no served version can be had): the part of it that this app calls,
 * run by the JVM host instead of a JavaScript engine. See README.md, "Stand-ins".
 */
package com.facebook.react.bridge;

import java.util.ArrayList;

/** An array that JavaScript passed. */
public interface ReadableArray {

  int size();

  /** The number at the index, as an int. */
  int getInt(int index);

  boolean getBoolean(int index);

  /** The number at the index. */
  double getDouble(int index);

  /** The string at the index. */
  String getString(int index);

  /** The values as Java values: numbers as Double, objects as HashMap, arrays as ArrayList. */
  ArrayList<Object> toArrayList();
}
