/*
 * Builds a single badge: an absolutely positioned root with fixed colour, size and offsets,
 * holding one text node. The text, font size and font weight come from paths under item.data, read
 * through AotDataThreeKeys and AotDataFourKeys. The root's visibility is flex only when
 * AotDataTwoKeysEquals.test matches item.type against BadgeFree, and none otherwise.
 */
package com.dalveren.leego.render.common.aot.tpl;

import com.dalveren.leego.render.common.IPropertyCollection;
import com.dalveren.leego.render.common.IPropertyCollectionFactory;

public final class AOT_91f8fcb9 {
  public static IPropertyCollection getProperty(IPropertyCollectionFactory factory) {
    IPropertyCollection collection = AotNewNode.create(factory, 3355, "91f8fcb9", 605322756, "#EE4D2D");
    // Width and height under 113126854 and -1221029593 are both 54, and the value under 881039699
    // is 27, half of that.
    collection.put(113126854, "54");
    collection.put(115029, "8");
    collection.put(587430648, "center");
    collection.put(881039699, "27");
    collection.put(122090044, "center");
    collection.put(747804969, "absolute");
    collection.put(3575610, "dre-template");
    collection.put(-1221029593, "54");
    collection.put(108511772, "8");
    collection.putExpr(1671764162, AOT_91f8fcb9::getBadgeVisibility);
    IPropertyCollection collection1 = AotNewNode.create(factory, 3575610, "text", 3355, "e84476c5");
    // The text colour is a fixed literal; only text, font size and font weight depend on the data.
    collection1.put(94842723, "#FFFFFF");
    collection1.putExpr(598800822, AOT_91f8fcb9::getFontWeight);
    collection1.putExpr(-1586082113, AOT_91f8fcb9::getFontSize);
    collection1.putExpr(111972721, AOT_91f8fcb9::getText);
    collection.getChildren().add(collection1);
    return collection;
  }

  private static Object fontSizeValue(com.alibaba.fastjson.JSON json) {
    return AotDataFourKeys.value(json, "item", "data", "style", "fontSize");
  }

  public static Object getText(com.alibaba.fastjson.JSON json) {
    return textValue(json);
  }

  public static Object getFontWeight(com.alibaba.fastjson.JSON json) {
    return fontWeightValue(json);
  }

  private static Object fontWeightValue(com.alibaba.fastjson.JSON json) {
    return AotDataFourKeys.value(json, "item", "data", "style", "fontWeight");
  }

  public static Object getBadgeVisibility(com.alibaba.fastjson.JSON json) {
    return badgeVisibilityValue(json);
  }

  private static Object textValue(com.alibaba.fastjson.JSON json) {
    return AotDataThreeKeys.value(json, "item", "data", "text");
  }

  public static Object getFontSize(com.alibaba.fastjson.JSON json) {
    return fontSizeValue(json);
  }

  /**
   * Any item.type that does not pass this test gives none for the root's visibility key; the text
   * child has no visibility key of its own.
   */
  private static Object badgeVisibilityValue(com.alibaba.fastjson.JSON json) {
    return AotDataTwoKeysEquals.test(json, "item", "type", "BadgeFree") ? "flex" : "none";
  }
}
