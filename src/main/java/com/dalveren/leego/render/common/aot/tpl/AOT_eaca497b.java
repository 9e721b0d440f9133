/*
 * Builds a selectable chip: a row root node with many fixed strings, a text child, and a check
 * image. Every computed value is a two-key read under data "data", so the chip fields sit one
 * level down; for example, chipText is read from data.data.chipText. The check image is shown only
 * when the isSelected test passes, and the chip text and its colour come straight from the data.
 */
package com.dalveren.leego.render.common.aot.tpl;

import com.dalveren.leego.render.common.IPropertyCollection;
import com.dalveren.leego.render.common.IPropertyCollectionFactory;

/**
 * Property tree of template eaca497b; expressions are evaluated against the template data.
 */
public final class AOT_eaca497b {

  public static IPropertyCollection getProperty(IPropertyCollectionFactory factory) {
    IPropertyCollection rootProperty = AotNewNode.create(factory, -1502084711, "0", 941004998, "8");
    rootProperty.put(-396426912, "12");
    // This value is stored with put as a literal string, not with putExpr, so nothing in this
    // class resolves the placeholder inside it.
    rootProperty.put(114595, "${${data.clickEventKey}}");
    rootProperty.put(3575610, "dre-template");
    rootProperty.put(-887955139, "8");
    rootProperty.put(143851658, "#00000017");
    rootProperty.put(587430648, "center");
    rootProperty.put(2086035242, "0");
    rootProperty.put(122090044, "space-between");
    rootProperty.put(3355, "eaca497b");
    rootProperty.put(695731883, "row");
    rootProperty.put(605322756, "#FFFFFF");
    rootProperty.put(143541095, "0");
    rootProperty.put(679766083, "12");
    rootProperty.put(1970025654, "0");
    // Height and the border-top width are computed from data.data, while every other root entry
    // stays fixed.
    rootProperty.putExpr(-1221029593, AOT_eaca497b::getHeight);
    rootProperty.putExpr(162135789, AOT_eaca497b::getBorderTopWidth);
    {
      IPropertyCollection childProperty =
          AotNewNode.create(factory, -1586082113, "14", 3355, "e59374f0");
      childProperty.put(3575610, "text");
      // Text colour and text are both computed; the 14 given at creation, under the key that
      // e5aede88 uses for font size, stays fixed.
      childProperty.putExpr(94842723, AOT_eaca497b::getChipTextColor);
      childProperty.putExpr(111972721, AOT_eaca497b::getChipText);
      rootProperty.getChildren().add(childProperty);
    }
    {
      // The fixed 24 values use the same keys that other templates fill with width and height
      // expressions; here only the display and the image source are computed.
      IPropertyCollection childProperty = AotNewNode.create(factory, 3357091, "contain", 113126854, "24");
      childProperty.put(3355, "93ffa54e");
      childProperty.put(-1221029593, "24");
      childProperty.put(3575610, "image");
      // The icon display is "flex" only when the test on data.isSelected passes, so an unselected
      // chip keeps the node but sets it to "none".
      childProperty.putExpr(1671764162, AOT_eaca497b::getIsSelectedDisplay);
      childProperty.putExpr(111972721, AOT_eaca497b::getCheckIcon);
      rootProperty.getChildren().add(childProperty);
    }
    return rootProperty;
  }

  private static Object height(com.alibaba.fastjson.JSON data) {
    return AotDataTwoKeys.value(data, "data", "height");
  }

  private static Object borderTopWidth(com.alibaba.fastjson.JSON data) {
    return AotDataTwoKeys.value(data, "data", "borderTopWidth");
  }

  private static Object chipTextColor(com.alibaba.fastjson.JSON data) {
    return AotDataTwoKeys.value(data, "data", "chipTextColor");
  }

  private static Object chipText(com.alibaba.fastjson.JSON data) {
    return AotDataTwoKeys.value(data, "data", "chipText");
  }

  private static Object isSelectedDisplay(com.alibaba.fastjson.JSON data) {
    // Example: an isSelected value that passes the test maps to "flex", and any other value maps
    // to "none".
    return AotDataTwoKeysTrue.test(data, "data", "isSelected") ? "flex" : "none";
  }

  private static Object checkIcon(com.alibaba.fastjson.JSON data) {
    // Returns data.data.checkIcon as the image source, with no check that the value is present.
    return AotDataTwoKeys.value(data, "data", "checkIcon");
  }

  public static Object getChipText(com.alibaba.fastjson.JSON data) {
    return chipText(data);
  }

  public static Object getChipTextColor(com.alibaba.fastjson.JSON data) {
    return chipTextColor(data);
  }

  public static Object getHeight(com.alibaba.fastjson.JSON data) {
    return height(data);
  }

  public static Object getCheckIcon(com.alibaba.fastjson.JSON data) {
    return checkIcon(data);
  }

  public static Object getBorderTopWidth(com.alibaba.fastjson.JSON data) {
    return borderTopWidth(data);
  }

  public static Object getIsSelectedDisplay(com.alibaba.fastjson.JSON data) {
    return isSelectedDisplay(data);
  }
}
