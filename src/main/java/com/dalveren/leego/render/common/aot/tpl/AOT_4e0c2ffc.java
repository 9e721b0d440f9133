/*
 * Builds the property tree for template "4e0c2ffc". The root holds two row views, each with three
 * text nodes, and a separator text node placed directly on the root between them. The first row
 * binds frontSymbol, priceMin and backSymbol. The second row binds the same frontSymbol and
 * backSymbol around priceMax. No text node stores a fixed value: each registers public getters
 * with putExpr, and each getter forwards to a private reader. Every reader except the separator's
 * walks the JSON under undefined.itemPriceProps with a three- or four-key lookup.
 */
package com.dalveren.leego.render.common.aot.tpl;

public final class AOT_4e0c2ffc {
  public static com.dalveren.leego.render.common.IPropertyCollection getProperty(com.dalveren.leego.render.common.IPropertyCollectionFactory factory) {
    // Root created from two pairs, then given its 3355 entry, equal to the class suffix, in a
    // separate put.
    com.dalveren.leego.render.common.IPropertyCollection __root = AotNewNode.create(factory, 3575610, "dre-template", 695731883, "row");
    __root.put(3355, "4e0c2ffc");
    // First row; AotPutThenAddChild gives it its id and attaches it to the root before any of its
    // text children exist, so children are added to an already attached node.
    com.dalveren.leego.render.common.IPropertyCollection __a0 = AotNewNode.create(factory, 695731883, "row", 3575610, "view");
    // sets the id and attaches the row to the root
    AotPutThenAddChild.apply(__a0, 3355, "fba3bbc4", __root, __a0);
    // Every text node binds the same four integer keys, one getter each, except the separator,
    // which has three; a new styled field needs one putExpr on each node that should show it.
    com.dalveren.leego.render.common.IPropertyCollection __a1 = AotNewNode.create(factory, 3575610, "text", 3355, "427b0441");
    __a1.putExpr(94842723, AOT_4e0c2ffc::getFrontSymbolColor);
    __a1.putExpr(111972721, AOT_4e0c2ffc::getFrontSymbolText);
    __a1.putExpr(-1586082113, AOT_4e0c2ffc::getFrontSymbolSize);
    __a1.putExpr(598800822, AOT_4e0c2ffc::getFrontSymbolWeight);
    // Children are appended in order, so the row's list reads front symbol, then price, then back
    // symbol, and moving these add calls reorders them.
    __a0.getChildren().add(__a1);
    com.dalveren.leego.render.common.IPropertyCollection __a2 = AotNewNode.create(factory, 3575610, "text", 3355, "915cd6f5");
    __a2.putExpr(111972721, AOT_4e0c2ffc::getPriceMin);
    __a2.putExpr(94842723, AOT_4e0c2ffc::getPriceMinColor);
    __a2.putExpr(-1586082113, AOT_4e0c2ffc::getPriceMinSize);
    __a2.putExpr(598800822, AOT_4e0c2ffc::getPriceMinWeight);
    __a0.getChildren().add(__a2);
    // This node is created from pairs beginning with 3355 rather than 3575610, yet ends up with
    // both keys like its siblings.
    com.dalveren.leego.render.common.IPropertyCollection __a3 = AotNewNode.create(factory, 3355, "0a2e6880", 3575610, "text");
    __a3.putExpr(111972721, AOT_4e0c2ffc::getBackSymbol);
    __a3.putExpr(-1586082113, AOT_4e0c2ffc::getBackSymbolSize);
    __a3.putExpr(94842723, AOT_4e0c2ffc::getBackSymbolColor);
    __a3.putExpr(598800822, AOT_4e0c2ffc::getBackSymbolWeight);
    __a0.getChildren().add(__a3);
    com.dalveren.leego.render.common.IPropertyCollection __a4 = AotNewNode.create(factory, 3575610, "text", 3355, "206add99");
    __a4.putExpr(111972721, AOT_4e0c2ffc::getSeparatorText);
    __a4.putExpr(94842723, AOT_4e0c2ffc::getSeparatorColor);
    __a4.putExpr(-1586082113, AOT_4e0c2ffc::getSeparatorSize);
    // The separator goes onto __root, not __a0, so at root level it sits after the first row and
    // before the second; it has no weight getter.
    __root.getChildren().add(__a4);
    // Second row; it is created, given its id and attached to the root only after the separator,
    // which fixes the root's child order as row, separator, row.
    com.dalveren.leego.render.common.IPropertyCollection __a5 = AotNewNode.create(factory, 3575610, "view", 695731883, "row");
    AotPutThenAddChild.apply(__a5, 3355, "096184b9", __root, __a5);
    // The Mark getters used in this row read the same frontSymbol and backSymbol fields and
    // symbolStyle values as the first row's symbol getters, so both rows show identical symbols.
    com.dalveren.leego.render.common.IPropertyCollection __a6 = AotNewNode.create(factory, 3355, "b873a71b", 3575610, "text");
    __a6.putExpr(111972721, AOT_4e0c2ffc::getFrontSymbolMark);
    __a6.putExpr(-1586082113, AOT_4e0c2ffc::getFrontSymbolMarkSize);
    __a6.putExpr(94842723, AOT_4e0c2ffc::getFrontSymbolMarkColor);
    __a6.putExpr(598800822, AOT_4e0c2ffc::getFrontSymbolMarkWeight);
    __a5.getChildren().add(__a6);
    com.dalveren.leego.render.common.IPropertyCollection __a7 = AotNewNode.create(factory, 3575610, "text", 3355, "f437db00");
    __a7.putExpr(-1586082113, AOT_4e0c2ffc::getPriceMaxSize);
    // Only this node binds priceMax; priceMin is bound only on the first row's price node.
    __a7.putExpr(111972721, AOT_4e0c2ffc::getPriceMax);
    __a7.putExpr(598800822, AOT_4e0c2ffc::getPriceMaxWeight);
    __a7.putExpr(94842723, AOT_4e0c2ffc::getPriceMaxColor);
    __a5.getChildren().add(__a7);
    com.dalveren.leego.render.common.IPropertyCollection __a8 = AotNewNode.create(factory, 3575610, "text", 3355, "666382a3");
    __a8.putExpr(-1586082113, AOT_4e0c2ffc::getBackSymbolMarkSize);
    __a8.putExpr(94842723, AOT_4e0c2ffc::getBackSymbolMarkColor);
    __a8.putExpr(598800822, AOT_4e0c2ffc::getBackSymbolMarkWeight);
    __a8.putExpr(111972721, AOT_4e0c2ffc::getBackSymbolMark);
    __a5.getChildren().add(__a8);
    return __root;
  }
  /**
   * All seven color getters in this class read the one path undefined.itemPriceProps.color: front
   * and back symbols, both Marks, both prices and the separator. One data value colours every text
   * node.
   */
  private static Object readFrontSymbolColor(com.alibaba.fastjson.JSON a) {
    return AotDataThreeKeys.value(a, "undefined", "itemPriceProps", "color");
  }

  /**
   * Each public getter is what putExpr receives and only calls its private reader, so a data path
   * changes in the reader without touching the registration.
   */
  public static Object getFrontSymbolColor(com.alibaba.fastjson.JSON a) {
    return readFrontSymbolColor(a);
  }
  /**
   * frontSymbol is read here and again in readFrontSymbolMark, feeding one node in each row.
   */
  private static Object readFrontSymbol(com.alibaba.fastjson.JSON a) {
    return AotDataThreeKeys.value(a, "undefined", "itemPriceProps", "frontSymbol");
  }

  public static Object getFrontSymbolText(com.alibaba.fastjson.JSON a) {
    return readFrontSymbol(a);
  }
  private static Object readBackSymbolColor(com.alibaba.fastjson.JSON a) {
    return AotDataThreeKeys.value(a, "undefined", "itemPriceProps", "color");
  }

  public static Object getBackSymbolColor(com.alibaba.fastjson.JSON a) {
    return readBackSymbolColor(a);
  }
  /**
   * Symbol nodes take fontSize and fontWeight from itemPriceProps.symbolStyle. The four-key lookup
   * walks undefined, itemPriceProps, the style object, then the field.
   */
  private static Object readBackSymbolWeight(com.alibaba.fastjson.JSON a) {
    return AotDataFourKeys.value(a, "undefined", "itemPriceProps", "symbolStyle", "fontWeight");
  }

  public static Object getBackSymbolWeight(com.alibaba.fastjson.JSON a) {
    return readBackSymbolWeight(a);
  }
  private static Object readSeparatorColor(com.alibaba.fastjson.JSON a) {
    return AotDataThreeKeys.value(a, "undefined", "itemPriceProps", "color");
  }

  public static Object getSeparatorColor(com.alibaba.fastjson.JSON a) {
    return readSeparatorColor(a);
  }
  /**
   * Separator size comes from itemPriceProps.style, the object the price nodes use, not
   * symbolStyle, so the separator follows the price font size.
   */
  private static Object readSeparatorSize(com.alibaba.fastjson.JSON a) {
    return AotDataFourKeys.value(a, "undefined", "itemPriceProps", "style", "fontSize");
  }

  public static Object getSeparatorSize(com.alibaba.fastjson.JSON a) {
    return readSeparatorSize(a);
  }
  private static Object readFrontSymbolMark(com.alibaba.fastjson.JSON a) {
    return AotDataThreeKeys.value(a, "undefined", "itemPriceProps", "frontSymbol");
  }

  public static Object getFrontSymbolMark(com.alibaba.fastjson.JSON a) {
    return readFrontSymbolMark(a);
  }
  private static Object readFrontSymbolMarkSize(com.alibaba.fastjson.JSON a) {
    return AotDataFourKeys.value(a, "undefined", "itemPriceProps", "symbolStyle", "fontSize");
  }

  public static Object getFrontSymbolMarkSize(com.alibaba.fastjson.JSON a) {
    return readFrontSymbolMarkSize(a);
  }
  private static Object readFrontSymbolMarkColor(com.alibaba.fastjson.JSON a) {
    return AotDataThreeKeys.value(a, "undefined", "itemPriceProps", "color");
  }

  public static Object getFrontSymbolMarkColor(com.alibaba.fastjson.JSON a) {
    return readFrontSymbolMarkColor(a);
  }
  private static Object readFrontSymbolMarkWeight(com.alibaba.fastjson.JSON a) {
    return AotDataFourKeys.value(a, "undefined", "itemPriceProps", "symbolStyle", "fontWeight");
  }

  public static Object getFrontSymbolMarkWeight(com.alibaba.fastjson.JSON a) {
    return readFrontSymbolMarkWeight(a);
  }
  /**
   * Both price nodes read size and weight from itemPriceProps.style, so minimum and maximum share
   * one font size and weight.
   */
  private static Object readPriceMaxSize(com.alibaba.fastjson.JSON a) {
    return AotDataFourKeys.value(a, "undefined", "itemPriceProps", "style", "fontSize");
  }

  public static Object getPriceMaxSize(com.alibaba.fastjson.JSON a) {
    return readPriceMaxSize(a);
  }
  private static Object readFrontSymbolSize(com.alibaba.fastjson.JSON a) {
    return AotDataFourKeys.value(a, "undefined", "itemPriceProps", "symbolStyle", "fontSize");
  }

  public static Object getFrontSymbolSize(com.alibaba.fastjson.JSON a) {
    return readFrontSymbolSize(a);
  }
  /**
   * priceMax is a three-key lookup directly under itemPriceProps, at the same depth as color and
   * the symbol texts.
   */
  private static Object readPriceMax(com.alibaba.fastjson.JSON a) {
    return AotDataThreeKeys.value(a, "undefined", "itemPriceProps", "priceMax");
  }

  public static Object getPriceMax(com.alibaba.fastjson.JSON a) {
    return readPriceMax(a);
  }
  private static Object readPriceMaxWeight(com.alibaba.fastjson.JSON a) {
    return AotDataFourKeys.value(a, "undefined", "itemPriceProps", "style", "fontWeight");
  }

  public static Object getPriceMaxWeight(com.alibaba.fastjson.JSON a) {
    return readPriceMaxWeight(a);
  }
  private static Object readPriceMaxColor(com.alibaba.fastjson.JSON a) {
    return AotDataThreeKeys.value(a, "undefined", "itemPriceProps", "color");
  }

  public static Object getPriceMaxColor(com.alibaba.fastjson.JSON a) {
    return readPriceMaxColor(a);
  }
  private static Object readBackSymbolMarkSize(com.alibaba.fastjson.JSON a) {
    return AotDataFourKeys.value(a, "undefined", "itemPriceProps", "symbolStyle", "fontSize");
  }

  public static Object getBackSymbolMarkSize(com.alibaba.fastjson.JSON a) {
    return readBackSymbolMarkSize(a);
  }
  private static Object readBackSymbolMarkColor(com.alibaba.fastjson.JSON a) {
    return AotDataThreeKeys.value(a, "undefined", "itemPriceProps", "color");
  }

  public static Object getBackSymbolMarkColor(com.alibaba.fastjson.JSON a) {
    return readBackSymbolMarkColor(a);
  }
  private static Object readBackSymbolMarkWeight(com.alibaba.fastjson.JSON a) {
    return AotDataFourKeys.value(a, "undefined", "itemPriceProps", "symbolStyle", "fontWeight");
  }

  public static Object getBackSymbolMarkWeight(com.alibaba.fastjson.JSON a) {
    return readBackSymbolMarkWeight(a);
  }
  /**
   * backSymbol is read here and in readBackSymbol, so the last node of both rows shows the same
   * value.
   */
  private static Object readBackSymbolMark(com.alibaba.fastjson.JSON a) {
    return AotDataThreeKeys.value(a, "undefined", "itemPriceProps", "backSymbol");
  }

  public static Object getBackSymbolMark(com.alibaba.fastjson.JSON a) {
    return readBackSymbolMark(a);
  }
  private static Object readFrontSymbolWeight(com.alibaba.fastjson.JSON a) {
    return AotDataFourKeys.value(a, "undefined", "itemPriceProps", "symbolStyle", "fontWeight");
  }

  public static Object getFrontSymbolWeight(com.alibaba.fastjson.JSON a) {
    return readFrontSymbolWeight(a);
  }
  /**
   * priceMin feeds only the first row's middle node.
   */
  private static Object readPriceMin(com.alibaba.fastjson.JSON a) {
    return AotDataThreeKeys.value(a, "undefined", "itemPriceProps", "priceMin");
  }

  public static Object getPriceMin(com.alibaba.fastjson.JSON a) {
    return readPriceMin(a);
  }
  private static Object readPriceMinColor(com.alibaba.fastjson.JSON a) {
    return AotDataThreeKeys.value(a, "undefined", "itemPriceProps", "color");
  }

  public static Object getPriceMinColor(com.alibaba.fastjson.JSON a) {
    return readPriceMinColor(a);
  }
  private static Object readPriceMinSize(com.alibaba.fastjson.JSON a) {
    return AotDataFourKeys.value(a, "undefined", "itemPriceProps", "style", "fontSize");
  }

  public static Object getPriceMinSize(com.alibaba.fastjson.JSON a) {
    return readPriceMinSize(a);
  }
  private static Object readPriceMinWeight(com.alibaba.fastjson.JSON a) {
    return AotDataFourKeys.value(a, "undefined", "itemPriceProps", "style", "fontWeight");
  }

  public static Object getPriceMinWeight(com.alibaba.fastjson.JSON a) {
    return readPriceMinWeight(a);
  }
  private static Object readBackSymbol(com.alibaba.fastjson.JSON a) {
    return AotDataThreeKeys.value(a, "undefined", "itemPriceProps", "backSymbol");
  }

  public static Object getBackSymbol(com.alibaba.fastjson.JSON a) {
    return readBackSymbol(a);
  }
  private static Object readBackSymbolSize(com.alibaba.fastjson.JSON a) {
    return AotDataFourKeys.value(a, "undefined", "itemPriceProps", "symbolStyle", "fontSize");
  }

  public static Object getBackSymbolSize(com.alibaba.fastjson.JSON a) {
    return readBackSymbolSize(a);
  }
  /**
   * The separator text is the constant "~" and the JSON argument is unused; the method keeps the
   * common signature shared by all getters passed to putExpr.
   */
  private static Object readSeparatorText(com.alibaba.fastjson.JSON a) {
    return "~";
  }

  public static Object getSeparatorText(com.alibaba.fastjson.JSON a) {
    return readSeparatorText(a);
  }
}
