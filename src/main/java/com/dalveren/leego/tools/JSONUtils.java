package com.dalveren.leego.tools;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Map;

/** Finds and changes the items of a DRE list's data by their key ("dreKey"), at any depth. */
public final class JSONUtils {

  private static final String KEY = "dreKey";

  private JSONUtils() {
  }

  /** The item's key; null for an item that is no object or has none. */
  public static String getKeyValue(Object item) {
    return item instanceof JSONObject ? ((JSONObject) item).getString(KEY) : null;
  }

  /** Whether the item itself (not one inside it) has the key. */
  public static boolean isCurrentLevelMatch(Object item, String key) {
    return key != null && key.equals(getKeyValue(item));
  }

  /** The first item, depth first, that has the key; null if none. */
  public static Object findDataByKey(Object data, String key) {
    if (isCurrentLevelMatch(data, key)) {
      return data;
    }
    Iterable<?> children = data instanceof JSONObject ? ((JSONObject) data).values()
        : data instanceof JSONArray ? (JSONArray) data : null;
    if (children != null) {
      for (Object child : children) {
        Object found = findDataByKey(child, key);
        if (found != null) {
          return found;
        }
      }
    }
    return null;
  }

  /**
   * Puts value in the place of each item that has the key (in arrays; a null value takes the item
   * out), and gives the data back, changed in place.
   */
  public static Object updateAnyByKey(Object data, String key, Object value) {
    if (data instanceof JSONArray) {
      JSONArray array = (JSONArray) data;
      for (int i = array.size() - 1; i >= 0; i--) {
        if (isCurrentLevelMatch(array.get(i), key)) {
          if (value == null) {
            array.remove(i);
          } else {
            array.set(i, value);
          }
        } else {
          updateAnyByKey(array.get(i), key, value);
        }
      }
    } else if (data instanceof JSONObject) {
      for (Map.Entry<String, Object> entry : ((JSONObject) data).entrySet()) {
        if (value != null && isCurrentLevelMatch(entry.getValue(), key)) {
          entry.setValue(value);
        } else {
          updateAnyByKey(entry.getValue(), key, value);
        }
      }
    }
    return data;
  }
}
