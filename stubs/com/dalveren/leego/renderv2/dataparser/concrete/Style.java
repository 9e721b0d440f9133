/*
 * Stand-in for the template renderer's list engine, the maker's own, which no registry serves
 * (README.md, "Stand-ins"): a card's style, its margins and paddings (top, right, bottom, left, in
 * px) and the aspect ratio of its items (NaN for none).
 */
package com.dalveren.leego.renderv2.dataparser.concrete;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

public class Style {

  public final int[] margin = new int[4];
  public final int[] padding = new int[4];
  public float aspectRatio = Float.NaN;

  /** Reads "margin", "padding" ([top, right, bottom, left]) and "aspectRatio" of the card's style. */
  public void parseWith(JSONObject json) {
    read(json.getJSONArray("margin"), margin);
    read(json.getJSONArray("padding"), padding);
    if (json.containsKey("aspectRatio")) {
      aspectRatio = json.getFloatValue("aspectRatio");
    }
  }

  private static void read(JSONArray values, int[] into) {
    for (int i = 0; values != null && i < Math.min(values.size(), into.length); i++) {
      into[i] = values.getIntValue(i);
    }
  }
}
