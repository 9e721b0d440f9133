/*
 * Stand-in for the template renderer's list engine (README.md, "Stand-ins"): a card whose cells
 * stick to the list's start (or end) once scrolled past, some pixels off it.
 */
package com.dalveren.leego.renderv2.structure.card;

import com.alibaba.fastjson.JSONObject;
import com.dalveren.leego.dre.vlayout.LayoutHelper;
import com.dalveren.leego.dre.vlayout.layout.StickyLayoutHelper;
import com.dalveren.leego.renderv2.dataparser.concrete.Card;
import com.dalveren.leego.renderv2.dataparser.concrete.Style;

public class StickyCard extends Card {

  /** The style of a sticky card: "sticky" ("start", the default, or "end") and "offset" (px). */
  public static class StickyStyle extends Style {
    public boolean stickyStart = true;
    public int offset;

    @Override
    public void parseWith(JSONObject json) {
      super.parseWith(json);
      stickyStart = !"end".equals(json.getString("sticky"));
      offset = json.getIntValue("offset");
    }
  }

  @Override
  public void parseStyle(JSONObject styleJson) {
    style = new StickyStyle();
    if (styleJson != null) {
      style.parseWith(styleJson);
    }
  }

  @Override
  public LayoutHelper convertLayoutHelper(LayoutHelper helper) {
    StickyLayoutHelper layoutHelper = helper instanceof StickyLayoutHelper
        ? (StickyLayoutHelper) helper : new StickyLayoutHelper(true);
    if (style instanceof StickyStyle) {
      layoutHelper.setStickyStart(((StickyStyle) style).stickyStart);
      layoutHelper.setOffset(((StickyStyle) style).offset);
    }
    return layoutHelper;
  }
}
