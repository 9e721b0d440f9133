/*
 * Builds template "4ffb9ec7": a root node with one image child. Two root values and three image
 * values are bound to getters, not stored as constants. Each non-display reader walks
 * data.itemOverlayProps.itemOverlayImages with AotDataThreeKeyPath and passes the result, with the
 * number 3, to AotItemTwoKeys along with data and a final field name. The display reader passes
 * the same list to AotItemKeyEquals instead.
 */
package com.dalveren.leego.render.common.aot.tpl;

public final class AOT_4ffb9ec7 {
  public static com.dalveren.leego.render.common.IPropertyCollection getProperty(com.dalveren.leego.render.common.IPropertyCollectionFactory factory) {
    // Root created from two pairs, with 3575610 set afterwards by put.
    com.dalveren.leego.render.common.IPropertyCollection __root = AotNewNode.create(factory, 3355, "4ffb9ec7", 941004998, "3");
    __root.put(3575610, "dre-template");
    __root.putExpr(-1662432227, AOT_4ffb9ec7::getOverlayMaxWidth);
    __root.putExpr(1671764162, AOT_4ffb9ec7::getOverlayDisplay);
    com.dalveren.leego.render.common.IPropertyCollection __a0 = AotNewNode.create(factory, 3575610, "image", 3355, "02d626b7");
    __a0.putExpr(111972721, AOT_4ffb9ec7::getOverlayImage);
    __a0.putExpr(-1221029593, AOT_4ffb9ec7::getOverlayHeight);
    __a0.putExpr(113126854, AOT_4ffb9ec7::getOverlayWidth);
    __root.getChildren().add(__a0);
    return __root;
  }
  /**
   * Each AotItemTwoKeys reader here passes the same 3, the same list path and data as the first of
   * the two keys; only the final field name differs.
   */
  private static Object readOverlayMaxWidth(com.alibaba.fastjson.JSON a) {
    return AotItemTwoKeys.value(3,
        AotDataThreeKeyPath.walk(a, "data", "itemOverlayProps", "itemOverlayImages"), "data",
        "maxWidth");
  }

  public static Object getOverlayMaxWidth(com.alibaba.fastjson.JSON a) {
    return readOverlayMaxWidth(a);
  }
  /**
   * Display is decided on each evaluation: flex when AotItemKeyEquals.test returns true for key
   * type and value CustomOverlay, otherwise none, so any other type, or a false test, gives none.
   */
  private static Object readOverlayDisplay(com.alibaba.fastjson.JSON a) {
    return AotItemKeyEquals.test(3,
        AotDataThreeKeyPath.walk(a, "data", "itemOverlayProps", "itemOverlayImages"), "type",
        "CustomOverlay") ? "flex" : "none";
  }

  public static Object getOverlayDisplay(com.alibaba.fastjson.JSON a) {
    return readOverlayDisplay(a);
  }
  private static Object readOverlayImage(com.alibaba.fastjson.JSON a) {
    return AotItemTwoKeys.value(3,
        AotDataThreeKeyPath.walk(a, "data", "itemOverlayProps", "itemOverlayImages"), "data",
        "image");
  }

  public static Object getOverlayImage(com.alibaba.fastjson.JSON a) {
    return readOverlayImage(a);
  }
  private static Object readOverlayHeight(com.alibaba.fastjson.JSON a) {
    return AotItemTwoKeys.value(3,
        AotDataThreeKeyPath.walk(a, "data", "itemOverlayProps", "itemOverlayImages"), "data",
        "width");
  }

  public static Object getOverlayHeight(com.alibaba.fastjson.JSON a) {
    return readOverlayHeight(a);
  }
  /**
   * Width reads the width field under data for the item picked by AotItemTwoKeys.
   */
  private static Object readOverlayWidth(com.alibaba.fastjson.JSON a) {
    return AotItemTwoKeys.value(3,
        AotDataThreeKeyPath.walk(a, "data", "itemOverlayProps", "itemOverlayImages"), "data",
        "width");
  }

  public static Object getOverlayWidth(com.alibaba.fastjson.JSON a) {
    return readOverlayWidth(a);
  }
}
