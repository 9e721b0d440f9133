/*
 * Stand-in for the template renderer's list engine (README.md, "Stand-ins"): a cell (item) of a
 * card, its type (the template or view that shows it), its data (extras) and its card.
 */
package com.dalveren.leego.renderv2.structure;

import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSONObject;
import com.dalveren.leego.renderv2.dataparser.concrete.Card;

public class BaseCell<V extends View> {

  public String stringType;
  public JSONObject extras = new JSONObject();
  public Card parent;

  /** The cell's height (px) from its style's "height"; else it wraps its content. */
  public int getLayoutHeight() {
    JSONObject style = extras.getJSONObject("style");
    return style != null && style.containsKey("height") ? style.getIntValue("height")
        : ViewGroup.LayoutParams.WRAP_CONTENT;
  }

  public boolean hasParam(String key) {
    return extras.containsKey(key);
  }

  public String optStringParam(String key) {
    String value = extras.getString(key);
    return value == null ? "" : value;
  }
}
