/*
 * Builds a fixed tree: an absolutely positioned root holds one view, that view holds five row
 * views, and each row holds three custom dre-template children, fifteen in all. Each row's
 * visibility is flex or none, worked out from one shared number: the size of the value at the
 * four-key path undefined, imageProps, itemOverlay, components. AotCountAtLeast compares that size
 * with thresholds 1 to 5 for rows one to five in turn. Every template's data expression returns
 * the bound JSON unchanged, so all fifteen templates get the same input and differ only in their
 * id entries.
 */
package com.dalveren.leego.render.common.aot.tpl;

import com.dalveren.leego.render.common.ExpRT;
import com.dalveren.leego.render.common.IPropertyCollection;
import com.dalveren.leego.render.common.IPropertyCollectionFactory;

public final class AOT_94fdd999 {
  public static IPropertyCollection getProperty(IPropertyCollectionFactory factory) {
    // The root holds literal entries only; all data-driven values sit on its descendants.
    IPropertyCollection collection = AotNewNode.create(factory, 3317767, "0", 3355, "94fdd999");
    collection.put(108511772, "0");
    collection.put(115029, "0");
    collection.put(3575610, "dre-template");
    collection.put(-1383228885, "0");
    collection.put(747804969, "absolute");
    IPropertyCollection collection1 = AotNewNode.create(factory, 3575610, "view", 3355, "f4d1dd2e");
    // AotAddChildThenNewNode.create receives both the root and collection1 and returns the first
    // row view; no other line adds collection1 to the root, so the whole subtree reaches the
    // result only through this call.
    IPropertyCollection collection2 = AotAddChildThenNewNode.create(collection, collection1, factory, 3575610, "view");
    collection2.put(695731883, "row");
    collection2.put(3355, "93faac8a");
    // Row one's visibility uses threshold 1; rows two to five below use 2, 3, 4 and 5 through
    // separate methods with otherwise identical bodies.
    collection2.putExpr(1671764162, AOT_94fdd999::getOneComponentVisibility);
    collection1.getChildren().add(collection2);
    IPropertyCollection collection3 = AotNewNode.create(factory, 3355, "8d6325d1", 3575610, "dre-template");
    // Every template child pairs -2125735257 custom with a data expression under 111972721;
    // whether a pair arrives through AotNewNode.create or through put varies from child to child.
    collection3.put(-2125735257, "custom");
    collection3.putExpr(111972721, AOT_94fdd999::getRootData);
    collection2.getChildren().add(collection3);
    IPropertyCollection collection4 = AotNewNode.create(factory, 3575610, "dre-template", -2125735257,
        "custom");
    collection4.put(3355, "d62582b0");
    collection4.putExpr(111972721, AOT_94fdd999::getTileData);
    collection2.getChildren().add(collection4);
    IPropertyCollection collection5 = AotNewNode.create(factory, 3355, "c1e39c12", -2125735257, "custom");
    collection5.put(3575610, "dre-template");
    collection5.putExpr(111972721, AOT_94fdd999::getBannerData);
    collection2.getChildren().add(collection5);
    IPropertyCollection collection6 = AotNewNode.create(factory, 3575610, "view", 695731883, "row");
    collection6.put(3355, "e60e7565");
    collection6.putExpr(1671764162, AOT_94fdd999::getTwoComponentVisibility);
    // Rows two, four and five are appended straight to collection1, not to the previous row, so
    // the rows are siblings.
    collection1.getChildren().add(collection6);
    IPropertyCollection collection7 = AotNewNode.create(factory, 3355, "018643c7", -2125735257, "custom");
    collection7.put(3575610, "dre-template");
    collection7.putExpr(111972721, AOT_94fdd999::getBodyData);
    collection6.getChildren().add(collection7);
    IPropertyCollection collection8 = AotNewNode.create(factory, -2125735257, "custom", 3575610,
        "dre-template");
    collection8.put(3355, "a3fd4787");
    collection8.putExpr(111972721, AOT_94fdd999::getMenuData);
    collection6.getChildren().add(collection8);
    IPropertyCollection collection9 = AotNewNode.create(factory, -2125735257, "custom", 3575610,
        "dre-template");
    collection9.put(3355, "d31fb619");
    collection9.putExpr(111972721, AOT_94fdd999::getSidebarData);
    collection6.getChildren().add(collection9);
    IPropertyCollection collection10 = AotNewNode.create(factory, 695731883, "row", 3355, "ebb74364");
    collection10.put(3575610, "view");
    // Row three is linked in a different way: AotDataThreeKeys.putExprThenAddChild takes the
    // visibility key and expression plus collection1 and collection10, and no other line attaches
    // collection10, so its three templates depend on this call.
    AotDataThreeKeys.putExprThenAddChild(collection10, 1671764162, AOT_94fdd999::getThreeComponentVisibility, collection1,
        collection10);
    IPropertyCollection collection11 = AotNewNode.create(factory, 3355, "647c26f0", -2125735257, "custom");
    collection11.put(3575610, "dre-template");
    collection11.putExpr(111972721, AOT_94fdd999::getFooterData);
    collection10.getChildren().add(collection11);
    IPropertyCollection collection12 = AotNewNode.create(factory, -2125735257, "custom", 3355, "0a59891d");
    collection12.put(3575610, "dre-template");
    collection12.putExpr(111972721, AOT_94fdd999::getHeaderData);
    collection10.getChildren().add(collection12);
    IPropertyCollection collection13 = AotNewNode.create(factory, 3355, "8bf583c7", 3575610, "dre-template");
    collection13.put(-2125735257, "custom");
    collection13.putExpr(111972721, AOT_94fdd999::getLeadData);
    // Each row ends after its third template; the next row starts a new view and does not nest
    // inside this one.
    collection10.getChildren().add(collection13);
    IPropertyCollection collection14 = AotNewNode.create(factory, 3355, "28cc0282", 695731883, "row");
    collection14.put(3575610, "view");
    collection14.putExpr(1671764162, AOT_94fdd999::getFourComponentVisibility);
    collection1.getChildren().add(collection14);
    IPropertyCollection collection15 = AotNewNode.create(factory, -2125735257, "custom", 3355, "6be5b533");
    collection15.put(3575610, "dre-template");
    collection15.putExpr(111972721, AOT_94fdd999::getCellData);
    collection14.getChildren().add(collection15);
    IPropertyCollection collection16 = AotNewNode.create(factory, -2125735257, "custom", 3355, "f026a305");
    collection16.put(3575610, "dre-template");
    collection16.putExpr(111972721, AOT_94fdd999::getTrailingData);
    collection14.getChildren().add(collection16);
    IPropertyCollection collection17 = AotNewNode.create(factory, 3575610, "dre-template", 3355, "2166e4a3");
    collection17.put(-2125735257, "custom");
    collection17.putExpr(111972721, AOT_94fdd999::getDetailData);
    collection14.getChildren().add(collection17);
    IPropertyCollection collection18 = AotNewNode.create(factory, 3575610, "view", 3355, "6182f622");
    collection18.put(695731883, "row");
    collection18.putExpr(1671764162, AOT_94fdd999::getFiveComponentVisibility);
    collection1.getChildren().add(collection18);
    IPropertyCollection collection19 = AotNewNode.create(factory, 3575610, "dre-template", -2125735257,
        "custom");
    collection19.put(3355, "050bb3eb");
    collection19.putExpr(111972721, AOT_94fdd999::getBadgeData);
    collection18.getChildren().add(collection19);
    IPropertyCollection collection20 = AotNewNode.create(factory, 3575610, "dre-template", 3355, "ddf59dfc");
    collection20.put(-2125735257, "custom");
    collection20.putExpr(111972721, AOT_94fdd999::getPanelData);
    collection18.getChildren().add(collection20);
    IPropertyCollection collection21 = AotNewNode.create(factory, -2125735257, "custom", 3355, "f2c39bc0");
    collection21.put(3575610, "dre-template");
    collection21.putExpr(111972721, AOT_94fdd999::getSourceData);
    collection18.getChildren().add(collection21);
    return collection;
  }

  /**
   * Each DataValue method returns its argument as is, so the template receives the same JSON
   * object the getter was given, not a sub-tree of it.
   */
  private static Object rootDataValue(com.alibaba.fastjson.JSON json) {
    return json;
  }

  private static Object tileDataValue(com.alibaba.fastjson.JSON json) {
    return json;
  }

  private static Object bannerDataValue(com.alibaba.fastjson.JSON json) {
    return json;
  }

  private static Object bodyDataValue(com.alibaba.fastjson.JSON json) {
    return json;
  }

  private static Object menuDataValue(com.alibaba.fastjson.JSON json) {
    return json;
  }

  private static Object sidebarDataValue(com.alibaba.fastjson.JSON json) {
    return json;
  }

  public static Object getPanelData(com.alibaba.fastjson.JSON json) {
    return panelDataValue(json);
  }

  private static Object footerDataValue(com.alibaba.fastjson.JSON json) {
    return json;
  }

  private static Object headerDataValue(com.alibaba.fastjson.JSON json) {
    return json;
  }

  private static Object leadDataValue(com.alibaba.fastjson.JSON json) {
    return json;
  }

  private static Object cellDataValue(com.alibaba.fastjson.JSON json) {
    return json;
  }

  private static Object trailingDataValue(com.alibaba.fastjson.JSON json) {
    return json;
  }

  public static Object getFourComponentVisibility(com.alibaba.fastjson.JSON json) {
    return fourComponentVisibilityValue(json);
  }

  public static Object getBannerData(com.alibaba.fastjson.JSON json) {
    return bannerDataValue(json);
  }

  private static Object detailDataValue(com.alibaba.fastjson.JSON json) {
    return json;
  }

  private static Object badgeDataValue(com.alibaba.fastjson.JSON json) {
    return json;
  }

  private static Object panelDataValue(com.alibaba.fastjson.JSON json) {
    return json;
  }

  public static Object getSourceData(com.alibaba.fastjson.JSON json) {
    return sourceDataValue(json);
  }

  public static Object getRootData(com.alibaba.fastjson.JSON json) {
    return rootDataValue(json);
  }

  public static Object getOneComponentVisibility(com.alibaba.fastjson.JSON json) {
    return oneComponentVisibilityValue(json);
  }

  public static Object getTwoComponentVisibility(com.alibaba.fastjson.JSON json) {
    return twoComponentVisibilityValue(json);
  }

  /**
   * ExpRT.create wraps the JSON, and call is given the name size and a one-element array holding
   * the value at the components path; value unwraps the result before AotCountAtLeast.test weighs
   * it against 2.
   */
  private static Object twoComponentVisibilityValue(com.alibaba.fastjson.JSON json) {
    return AotCountAtLeast.test(2,
      ExpRT.create(json)
      .call("size",
      new Object[] {AotDataFourKeys.value(json, "undefined", "imageProps", "itemOverlay", "components")})
      .value()) ? "flex" : "none";
  }

  public static Object getBodyData(com.alibaba.fastjson.JSON json) {
    return bodyDataValue(json);
  }

  public static Object getTileData(com.alibaba.fastjson.JSON json) {
    return tileDataValue(json);
  }

  public static Object getMenuData(com.alibaba.fastjson.JSON json) {
    return menuDataValue(json);
  }

  public static Object getSidebarData(com.alibaba.fastjson.JSON json) {
    return sidebarDataValue(json);
  }

  public static Object getLeadData(com.alibaba.fastjson.JSON json) {
    return leadDataValue(json);
  }

  /**
   * The body matches the other four visibility methods except for the threshold 3. A change to the
   * path or to the size call has to be made in all five, or the rows will react to different data.
   */
  private static Object threeComponentVisibilityValue(com.alibaba.fastjson.JSON json) {
    return AotCountAtLeast.test(3,
      ExpRT.create(json)
      .call("size",
      new Object[] {AotDataFourKeys.value(json, "undefined", "imageProps", "itemOverlay", "components")})
      .value()) ? "flex" : "none";
  }

  public static Object getTrailingData(com.alibaba.fastjson.JSON json) {
    return trailingDataValue(json);
  }

  public static Object getDetailData(com.alibaba.fastjson.JSON json) {
    return detailDataValue(json);
  }

  public static Object getFooterData(com.alibaba.fastjson.JSON json) {
    return footerDataValue(json);
  }

  private static Object sourceDataValue(com.alibaba.fastjson.JSON json) {
    return json;
  }

  /**
   * Threshold 1 belongs to the first row. Each of the five visibility methods reads the path and
   * runs the size call again, and none keeps the result for the others.
   */
  private static Object oneComponentVisibilityValue(com.alibaba.fastjson.JSON json) {
    return AotCountAtLeast.test(1,
      ExpRT.create(json)
      .call("size",
      new Object[] {AotDataFourKeys.value(json, "undefined", "imageProps", "itemOverlay", "components")})
      .value()) ? "flex" : "none";
  }

  public static Object getCellData(com.alibaba.fastjson.JSON json) {
    return cellDataValue(json);
  }

  public static Object getThreeComponentVisibility(com.alibaba.fastjson.JSON json) {
    return threeComponentVisibilityValue(json);
  }

  /**
   * Threshold 5 belongs to the last row, appended to collection1 after the other four.
   */
  private static Object fiveComponentVisibilityValue(com.alibaba.fastjson.JSON json) {
    return AotCountAtLeast.test(5,
      ExpRT.create(json)
      .call("size",
      new Object[] {AotDataFourKeys.value(json, "undefined", "imageProps", "itemOverlay", "components")})
      .value()) ? "flex" : "none";
  }

  public static Object getBadgeData(com.alibaba.fastjson.JSON json) {
    return badgeDataValue(json);
  }

  /**
   * Threshold 4 drives the fourth row, collection14.
   */
  private static Object fourComponentVisibilityValue(com.alibaba.fastjson.JSON json) {
    return AotCountAtLeast.test(4,
      ExpRT.create(json)
      .call("size",
      new Object[] {AotDataFourKeys.value(json, "undefined", "imageProps", "itemOverlay", "components")})
      .value()) ? "flex" : "none";
  }

  /**
   * Forwards to the threshold-5 method above; getThreeComponentVisibility and the others pair with
   * their own Value methods in the same way.
   */
  public static Object getFiveComponentVisibility(com.alibaba.fastjson.JSON json) {
    return fiveComponentVisibilityValue(json);
  }

  public static Object getHeaderData(com.alibaba.fastjson.JSON json) {
    return headerDataValue(json);
  }
}
