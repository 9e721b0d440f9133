/*
 * Stand-in for the template renderer's list engine (README.md, "Stand-ins"): a card whose cells
 * stand in a grid of "column" columns, "hGap" px apart.
 */
package com.dalveren.leego.renderv2.structure.card;

import com.alibaba.fastjson.JSONObject;
import com.dalveren.leego.dre.vlayout.LayoutHelper;
import com.dalveren.leego.dre.vlayout.layout.RangeGridLayoutHelper;
import com.dalveren.leego.renderv2.dataparser.concrete.Card;
import com.dalveren.leego.renderv2.dataparser.concrete.Style;

public class GridCard extends Card {

  public static class GridStyle extends Style {
    public int column = 1;
    public int hGap;

    @Override
    public void parseWith(JSONObject json) {
      super.parseWith(json);
      column = Math.max(1, json.getIntValue("column"));
      hGap = json.getIntValue("hGap");
    }
  }

  @Override
  public void parseStyle(JSONObject styleJson) {
    style = new GridStyle();
    if (styleJson != null) {
      style.parseWith(styleJson);
    }
  }

  @Override
  public LayoutHelper convertLayoutHelper(LayoutHelper helper) {
    return new RangeGridLayoutHelper(style instanceof GridStyle ? ((GridStyle) style).column : 1);
  }
}
