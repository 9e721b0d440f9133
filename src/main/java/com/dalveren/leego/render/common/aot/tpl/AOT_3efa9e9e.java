/*
 * Builds a four-level tree of nodes. Under the root sits a view node whose five label expressions
 * read fields under data. Inside that view are an icon container holding an image, and a second
 * view, handed to AotPutThenAddChild, that holds a text node. The icon container's expression
 * yields flex or none depending on whether data, iconImage tests true. Every other expression
 * reads one key under data through AotDataTwoKeys, and each public getter only forwards to a
 * private fetch method. Nodes are created top-down, so each parent exists before its children are
 * attached.
 */
package com.dalveren.leego.render.common.aot.tpl;

import com.dalveren.leego.render.common.IPropertyCollection;
import com.dalveren.leego.render.common.IPropertyCollectionFactory;

public final class AOT_3efa9e9e {

  public static IPropertyCollection getProperty(IPropertyCollectionFactory factory) {
    IPropertyCollection property0 = AotNewNode.create(factory, 3575610, "dre-template", 3355, "3efa9e9e");

    // property1 is the only node added to the root through getChildren(); every later node hangs
    // somewhere below it.
    IPropertyCollection property1 = AotNewNode.create(factory, 679766083, "4", -396426912, "4");
    property1.put(3575610, "view");
    property1.put(529642498, "hidden");
    property1.put(-1221029593, "16");
    property1.put(3355, "526ab0af");
    property1.put(122090044, "center");
    property1.put(695731883, "row");
    property1.put(881039699, "1");
    property1.putExpr(292087426, AOT_3efa9e9e::getLabelBorderColor);
    property1.putExpr(-1454606755, AOT_3efa9e9e::getLabelFlexShrink);
    property1.putExpr(-887955139, AOT_3efa9e9e::getLabelMarginRight);
    property1.putExpr(310371557, AOT_3efa9e9e::getLabelBorderWidth);
    property1.putExpr(-1662432227, AOT_3efa9e9e::getLabelMaxWidth);
    property0.getChildren().add(property1);

    // The icon container sits directly under property1, and its single expression chooses between
    // the strings flex and none.
    IPropertyCollection property2 = AotNewNode.create(factory, -396426912, "3", 122090044, "center");
    property2.put(3575610, "view");
    property2.put(3355, "b3a358c4");
    property2.put(587430648, "center");
    property2.putExpr(1671764162, AOT_3efa9e9e::hasIconImage);
    property1.getChildren().add(property2);

    // The image is nested inside the container, making it a grandchild of property1 that sits
    // under the container's flex or none value.
    IPropertyCollection property3 = AotNewNode.create(factory, 3575610, "image", 3355, "a0477bb5");
    property3.putExpr(111972721, AOT_3efa9e9e::getIconImage);
    property3.putExpr(-1221029593, AOT_3efa9e9e::getIconHeight);
    property3.putExpr(113126854, AOT_3efa9e9e::getIconWidth);
    property2.getChildren().add(property3);

    IPropertyCollection property4 = AotNewNode.create(factory, 122090044, "center", 3575610, "view");
    property4.put(3355, "00877952");
    // property4 is not added through getChildren(); it is passed here with property1, not the
    // root, plus one more key/value pair.
    AotPutThenAddChild.apply(property4, -1454606755, "1", property1, property4);

    // Created after property4 so that it can be appended to property4's child list below.
    IPropertyCollection property5 = AotNewNode.create(factory, -930515806, "ellipsis", 102977279, "1");
    property5.put(3355, "d8390f4c");
    property5.put(3575610, "text");
    property5.putExpr(598800822, AOT_3efa9e9e::getFontWeight);
    property5.putExpr(111972721, AOT_3efa9e9e::getText);
    property5.putExpr(-1586082113, AOT_3efa9e9e::getFontSize);
    property5.putExpr(94842723, AOT_3efa9e9e::getTextColor);
    property4.getChildren().add(property5);

    return property0;
  }

  /**
   * The public getters are the references registered with putExpr above, and each one only
   * delegates.
   */
  public static Object getFontSize(com.alibaba.fastjson.JSON props) {
    return fetchFontSize(props);
  }

  public static Object getFontWeight(com.alibaba.fastjson.JSON props) {
    return fetchFontWeight(props);
  }

  public static Object getIconHeight(com.alibaba.fastjson.JSON props) {
    return fetchIconHeight(props);
  }

  public static Object getIconImage(com.alibaba.fastjson.JSON props) {
    return fetchIconImage(props);
  }

  public static Object getIconWidth(com.alibaba.fastjson.JSON props) {
    return fetchIconWidth(props);
  }

  public static Object getLabelBorderColor(com.alibaba.fastjson.JSON props) {
    return fetchLabelBorderColor(props);
  }

  public static Object getLabelBorderWidth(com.alibaba.fastjson.JSON props) {
    return fetchLabelBorderWidth(props);
  }

  public static Object getLabelFlexShrink(com.alibaba.fastjson.JSON props) {
    return fetchLabelFlexShrink(props);
  }

  public static Object getLabelMarginRight(com.alibaba.fastjson.JSON props) {
    return fetchLabelMarginRight(props);
  }

  public static Object getLabelMaxWidth(com.alibaba.fastjson.JSON props) {
    return fetchLabelMaxWidth(props);
  }

  public static Object getText(com.alibaba.fastjson.JSON props) {
    return fetchText(props);
  }

  public static Object getTextColor(com.alibaba.fastjson.JSON props) {
    return fetchTextColor(props);
  }

  public static Object hasIconImage(com.alibaba.fastjson.JSON props) {
    return fetchHasIconImage(props);
  }

  private static Object fetchFontSize(com.alibaba.fastjson.JSON props) {
    return AotDataTwoKeys.value(props, "data", "fontSize");
  }

  private static Object fetchFontWeight(com.alibaba.fastjson.JSON props) {
    return AotDataTwoKeys.value(props, "data", "fontWeight");
  }

  private static Object fetchHasIconImage(com.alibaba.fastjson.JSON props) {
    // If AotDataTwoKeysTrue.test returns true for data, iconImage the result is flex, and any
    // false result gives none, so only these two strings are ever returned.
    return AotDataTwoKeysTrue.test(props, "data", "iconImage") ? "flex" : "none";
  }

  private static Object fetchIconHeight(com.alibaba.fastjson.JSON props) {
    return AotDataTwoKeys.value(props, "data", "iconHeight");
  }

  private static Object fetchIconImage(com.alibaba.fastjson.JSON props) {
    // The image source and the container's flex or none choice both depend on data, iconImage, but
    // they are read by different helpers, one returning the value and one testing it.
    return AotDataTwoKeys.value(props, "data", "iconImage");
  }

  private static Object fetchIconWidth(com.alibaba.fastjson.JSON props) {
    return AotDataTwoKeys.value(props, "data", "iconWidth");
  }

  private static Object fetchLabelBorderColor(com.alibaba.fastjson.JSON props) {
    return AotDataTwoKeys.value(props, "data", "labelBorderColor");
  }

  private static Object fetchLabelBorderWidth(com.alibaba.fastjson.JSON props) {
    return AotDataTwoKeys.value(props, "data", "labelBorderWidth");
  }

  private static Object fetchLabelFlexShrink(com.alibaba.fastjson.JSON props) {
    return AotDataTwoKeys.value(props, "data", "labelFlexShrink");
  }

  private static Object fetchLabelMarginRight(com.alibaba.fastjson.JSON props) {
    return AotDataTwoKeys.value(props, "data", "labelMarginRight");
  }

  private static Object fetchLabelMaxWidth(com.alibaba.fastjson.JSON props) {
    // Each remaining fetch method reads a single key under data and returns the helper's result
    // unchanged.
    return AotDataTwoKeys.value(props, "data", "labelMaxWidth");
  }

  private static Object fetchText(com.alibaba.fastjson.JSON props) {
    return AotDataTwoKeys.value(props, "data", "text");
  }

  private static Object fetchTextColor(com.alibaba.fastjson.JSON props) {
    return AotDataTwoKeys.value(props, "data", "textColor");
  }
}
