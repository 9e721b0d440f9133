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
   * out). The data is left as it is: the arrays and objects along the path of a change are new,
   * the rest are shared, so the data itself comes back when nothing has the key.
   */
  public static Object updateAnyByKey(Object data, String key, Object value) {
    if (data instanceof JSONArray) {
      JSONArray array = (JSONArray) data;
      JSONArray changed = array;
      for (int i = array.size() - 1; i >= 0; i--) {
        Object item = array.get(i);
        Object updated = isCurrentLevelMatch(item, key) ? value : updateAnyByKey(item, key, value);
        if (updated != item) {
          changed = changed == array ? (JSONArray) array.clone() : changed;
          if (updated == null) {
            changed.remove(i);
          } else {
            changed.set(i, updated);
          }
        }
      }
      return changed;
    } else if (data instanceof JSONObject) {
      JSONObject object = (JSONObject) data;
      JSONObject changed = object;
      for (Map.Entry<String, Object> entry : object.entrySet()) {
        Object item = entry.getValue();
        Object updated = value != null && isCurrentLevelMatch(item, key) ? value
            : updateAnyByKey(item, key, value);
        if (updated != item) {
          changed = changed == object ? (JSONObject) object.clone() : changed;
          changed.put(entry.getKey(), updated);
        }
      }
      return changed;
    }
    return data;
  }
}
