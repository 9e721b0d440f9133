package com.dalveren.leego.renderv2.vaf.virtualview.template.utils;

import com.alibaba.fastjson.JSONObject;

public final class GXExtJsonKt {

  private GXExtJsonKt() {
  }

  /** The text at a dotted path such as "item-type.config.card", or null. */
  public static String getStringExtCanNull(JSONObject json, String path) {
    Object current = json;
    for (String key : path.split("\\.")) {
      if (!(current instanceof JSONObject)) {
        return null;
      }
      current = ((JSONObject) current).get(key);
    }
    return current != null ? current.toString() : null;
  }

  /** The text at a dotted path, or "". */
  public static String getStringExt(JSONObject json, String path) {
    String value = getStringExtCanNull(json, path);
    return value != null ? value : "";
  }
}
