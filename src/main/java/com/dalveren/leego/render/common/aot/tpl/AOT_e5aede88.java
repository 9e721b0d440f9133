/*
 * Builds a small badge: an absolute-positioned root template node with fixed strings and one text
 * child. Every computed entry reads the components value at data
 * "item0"/"imageProps"/"itemBottomRight"/"components" and passes 1 as the first argument to the
 * item helpers. The root display is "flex" only when that entry's type equals "AdsBadge". The text
 * child takes its text and font size from the same entry.
 */
package com.dalveren.leego.render.common.aot.tpl;

import com.dalveren.leego.render.common.IPropertyCollection;
import com.dalveren.leego.render.common.IPropertyCollectionFactory;

/**
 * Property tree of template e5aede88; expressions are evaluated against the template data.
 */
public final class AOT_e5aede88 {

  public static IPropertyCollection getProperty(IPropertyCollectionFactory factory) {
    IPropertyCollection rootProperty =
        AotNewNode.create(factory, 881039699, "2", 747804969, "absolute");
    rootProperty.put(108511772, "8");
    rootProperty.put(605322756, "#00000042");
    rootProperty.put(679766083, "4");
    rootProperty.put(3575610, "dre-template");
    rootProperty.put(3355, "e5aede88");
    rootProperty.put(-396426912, "4");
    rootProperty.put(-1383228885, "5");
    rootProperty.putExpr(1671764162, AOT_e5aede88::getAdsBadgeDisplay);
    {
      IPropertyCollection childProperty =
          AotNewNode.create(factory, 94842723, "#FFFFFF", 3355, "7b586f60");
      childProperty.put(3575610, "text");
      childProperty.putExpr(111972721, AOT_e5aede88::getText);
      // The font size sits one level deeper than the text: it is read from data.textStyle.fontSize
      // on the entry with the three-key helper.
      childProperty.putExpr(-1586082113, AOT_e5aede88::getTextFontSize);
      rootProperty.getChildren().add(childProperty);
    }
    return rootProperty;
  }

  private static Object text(com.alibaba.fastjson.JSON data) {
    // Reads "data"/"text" from the entry, using the same path and the same argument 1 as the other
    // two expressions.
    return AotItemTwoKeys.value(1,
        AotDataFourKeyPath.walk(data, "item0", "imageProps", "itemBottomRight",
            "components"), "data", "text");
  }

  private static Object textFontSize(com.alibaba.fastjson.JSON data) {
    return AotItemThreeKeys.value(1,
        AotDataFourKeyPath.walk(data, "item0", "imageProps", "itemBottomRight",
            "components"), "data", "textStyle", "fontSize");
  }

  private static Object adsBadgeDisplay(com.alibaba.fastjson.JSON data) {
    // The comparison is on the entry's type field only; any other type, such as "LPGOverlay",
    // yields "none".
    return AotItemKeyEquals.test(1,
        AotDataFourKeyPath.walk(data, "item0", "imageProps", "itemBottomRight",
            "components"), "type", "AdsBadge") ? "flex" : "none";
  }

  public static Object getText(com.alibaba.fastjson.JSON data) {
    return text(data);
  }

  public static Object getAdsBadgeDisplay(com.alibaba.fastjson.JSON data) {
    return adsBadgeDisplay(data);
  }

  public static Object getTextFontSize(com.alibaba.fastjson.JSON data) {
    return textFontSize(data);
  }
}
