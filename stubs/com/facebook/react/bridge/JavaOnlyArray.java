/*
 * Stand-in for React Native (no served version can be had): the part of it that this app calls,
 * run by the JVM host instead of a JavaScript engine. See README.md, "Stand-ins".
 */
package com.facebook.react.bridge;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/** An array backed by a Java list, as the bridge makes from what JavaScript passed. */
public class JavaOnlyArray implements WritableArray {

  private final ArrayList<Object> values;

  public JavaOnlyArray(ArrayList<Object> values) {
    this.values = values;
  }

  /** The array that JavaScript's JSON array stands for. */
  public static JavaOnlyArray from(JSONArray json) {
    return new JavaOnlyArray(list(json));
  }

  private static ArrayList<Object> list(JSONArray json) {
    ArrayList<Object> list = new ArrayList<>();
    for (int i = 0; i < json.length(); i++) {
      list.add(value(json.opt(i)));
    }
    return list;
  }

  static Object value(Object json) {
    if (json instanceof Number) {
      return ((Number) json).doubleValue();
    }
    if (json instanceof JSONArray) {
      return list((JSONArray) json);
    }
    if (json instanceof JSONObject) {
      HashMap<String, Object> map = new HashMap<>();
      for (Iterator<String> keys = ((JSONObject) json).keys(); keys.hasNext(); ) {
        String key = keys.next();
        map.put(key, value(((JSONObject) json).opt(key)));
      }
      return map;
    }
    return json == JSONObject.NULL ? null : json;
  }

  @Override
  public void pushString(String value) {
    values.add(value);
  }

  @Override
  public int size() {
    return values.size();
  }

  @Override
  public double getDouble(int index) {
    return ((Number) values.get(index)).doubleValue();
  }

  @Override
  public String getString(int index) {
    return (String) values.get(index);
  }

  @Override
  public boolean getBoolean(int index) {
    return (Boolean) values.get(index);
  }

  @Override
  public int getInt(int index) {
    return ((Number) values.get(index)).intValue();
  }

  @Override
  public ArrayList<Object> toArrayList() {
    return new ArrayList<>(values);
  }

  @Override
  public String toString() {
    return values.toString();
  }
}
