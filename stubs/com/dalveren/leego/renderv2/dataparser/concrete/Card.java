/*
 * Stand-in for the template renderer's list engine (README.md, "Stand-ins"): a card of the list's
 * data, a group of cells (items) with a style and the card's own data (extras), and the layout
 * helper that lays its cells out.
 */
package com.dalveren.leego.renderv2.dataparser.concrete;

import com.alibaba.fastjson.JSONObject;
import com.dalveren.leego.dre.vlayout.LayoutHelper;
import com.dalveren.leego.renderv2.structure.BaseCell;

import java.util.ArrayList;
import java.util.List;

public class Card {

  public String stringType;
  public JSONObject extras = new JSONObject();
  public Style style;
  protected final List<BaseCell<?>> cells = new ArrayList<>();

  public List<BaseCell<?>> getCells() {
    return cells;
  }

  public void parseStyle(JSONObject styleJson) {
    style = new Style();
    if (styleJson != null) {
      style.parseWith(styleJson);
    }
  }

  /** The layout helper of the card's cells, reusing helper when it fits; null lays them out in a column. */
  public LayoutHelper convertLayoutHelper(LayoutHelper helper) {
    return helper;
  }
}
