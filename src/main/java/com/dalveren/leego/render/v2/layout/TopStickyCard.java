/*
 * Parses a top-sticky card's style with a default zIndex of 1, keeping any zIndex the style
 * already sets, then hands the result to the sticky card parser.
 */
package com.dalveren.leego.render.v2.layout;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.dalveren.leego.renderv2.structure.card.StickyCard;

public class TopStickyCard extends StickyCard {
  public static final String CARD_TYPE = "container-topsticky";

  /**
   * 解析样式
   */
  @Override
  public void parseStyle(JSONObject styleJson) {
    // A null style becomes an empty object so the default still applies.
    if (styleJson == null) {
      styleJson = new JSONObject();
    }
    if (!styleJson.containsKey("zIndex")) {
      try {
        styleJson.put("zIndex", 1);
      } catch (JSONException e) {
        // ignored
      }
    }
    super.parseStyle(styleJson);
  }
}
