/*
 * Builds a root node and one image child, and registers five expressions that all read from the
 * same overlay component list in props. Every fetch method first walks props along item1,
 * imageProps, itemOverlay, components, then passes that result with 1 to an item helper. A change
 * to that walk path therefore affects all five values at once.
 */
package com.dalveren.leego.render.common.aot.tpl;

import com.dalveren.leego.render.common.IPropertyCollection;
import com.dalveren.leego.render.common.IPropertyCollectionFactory;

public final class AOT_3afca024 {

  public static IPropertyCollection getProperty(IPropertyCollectionFactory factory) {
    IPropertyCollection property0 = AotNewNode.create(factory, -1383228885, "0", 3355, "3afca024");
    property0.put(108511772, "0");
    property0.put(115029, "0");
    property0.put(3317767, "3");
    property0.put(747804969, "absolute");
    property0.put(3575610, "dre-template");
    property0.putExpr(1671764162, AOT_3afca024::getOverlayDisplay);

    IPropertyCollection property1 = AotNewNode.create(factory, 3355, "e8989689", 3575610, "image");
    property1.putExpr(113126854, AOT_3afca024::getOverlayWidth);
    property1.putExpr(-1662432227, AOT_3afca024::getOverlayMaxWidth);
    property1.putExpr(-1221029593, AOT_3afca024::getOverlayContentWidth);
    property1.putExpr(111972721, AOT_3afca024::getOverlaySource);
    property0.getChildren().add(property1);

    return property0;
  }

  /**
   * Like every public getter here, this only forwards to its private fetch method.
   */
  public static Object getOverlayContentWidth(com.alibaba.fastjson.JSON props) {
    return fetchOverlayContentWidth(props);
  }

  public static Object getOverlayDisplay(com.alibaba.fastjson.JSON props) {
    return fetchOverlayDisplay(props);
  }

  public static Object getOverlayMaxWidth(com.alibaba.fastjson.JSON props) {
    return fetchOverlayMaxWidth(props);
  }

  public static Object getOverlaySource(com.alibaba.fastjson.JSON props) {
    return fetchOverlaySource(props);
  }

  public static Object getOverlayWidth(com.alibaba.fastjson.JSON props) {
    return fetchOverlayWidth(props);
  }

  private static Object fetchOverlayDisplay(com.alibaba.fastjson.JSON props) {
    // Returns the string flex when AotItemKeyEquals, given 1 and the walked components, reports
    // that type equals ImageOverlay, and none otherwise, so the root only ever receives one of
    // these two strings.
    return AotItemKeyEquals.test(1,
        AotDataFourKeyPath.walk(props, "item1", "imageProps", "itemOverlay", "components"),
        "type", "ImageOverlay") ? "flex" : "none";
  }

  private static Object fetchOverlayContentWidth(com.alibaba.fastjson.JSON props) {
    // Reads data, then width, from the walked components with 1; fetchOverlayWidth passes exactly
    // the same arguments, so both give equal results for the same props.
    return AotItemTwoKeys.value(1,
        AotDataFourKeyPath.walk(props, "item1", "imageProps", "itemOverlay", "components"),
        "data", "width");
  }

  private static Object fetchOverlayMaxWidth(com.alibaba.fastjson.JSON props) {
    return AotItemTwoKeys.value(1,
        AotDataFourKeyPath.walk(props, "item1", "imageProps", "itemOverlay", "components"),
        "data", "maxWidth");
  }

  private static Object fetchOverlaySource(com.alibaba.fastjson.JSON props) {
    // The image source comes from the same walked item as the width values, under data, then
    // source.
    return AotItemTwoKeys.value(1,
        AotDataFourKeyPath.walk(props, "item1", "imageProps", "itemOverlay", "components"),
        "data", "source");
  }

  private static Object fetchOverlayWidth(com.alibaba.fastjson.JSON props) {
    return AotItemTwoKeys.value(1,
        AotDataFourKeyPath.walk(props, "item1", "imageProps", "itemOverlay", "components"),
        "data", "width");
  }
}
