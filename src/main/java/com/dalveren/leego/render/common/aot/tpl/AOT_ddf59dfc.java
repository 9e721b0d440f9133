/*
 * Builds a two-level property tree for template ddf59dfc: a root template node with fixed layout
 * strings, one view child, and an image grandchild. Fixed values are stored with put, and three
 * entries are stored with putExpr as method references that compute their value from the data.
 * Every expression reads the same components value under data
 * "undefined"/"imageProps"/"itemOverlay"/"components". Changing that path in one method but not
 * the others would make the root display, badge display and image source read different data.
 */
package com.dalveren.leego.render.common.aot.tpl;

import com.dalveren.leego.render.common.IPropertyCollection;
import com.dalveren.leego.render.common.IPropertyCollectionFactory;

/**
 * Property tree of template ddf59dfc; expressions are evaluated against the template data.
 */
public final class AOT_ddf59dfc {

  public static IPropertyCollection getProperty(IPropertyCollectionFactory factory) {
    IPropertyCollection rootProperty =
        AotNewNode.create(factory, 3575610, "dre-template", 3355, "ddf59dfc");
    rootProperty.put(-1383228885, "0");
    rootProperty.put(747804969, "absolute");
    rootProperty.put(115029, "0");
    rootProperty.put(3317767, "0");
    rootProperty.put(108511772, "0");
    // The root's display is computed: it is "flex" only when the selected component's type equals
    // "LPGOverlay", and "none" otherwise; the image below uses the same key for its own display.
    rootProperty.putExpr(1671764162, AOT_ddf59dfc::getLpgOverlayDisplay);
    {
      IPropertyCollection childProperty = AotNewNode.create(factory, 3317767, "8", -1383228885, "5");
      childProperty.put(3575610, "view");
      childProperty.put(747804969, "absolute");
      // This node is not appended through getChildren().add; the helper is given rootProperty as
      // parent and this node as child, along with the last key/value pair.
      AotPutThenAddChild.apply(childProperty, 3355, "7d026880", rootProperty, childProperty);
      {
        IPropertyCollection grandSonProperty =
            AotNewNode.create(factory, 3355, "0ffcb7c2", 3575610, "image");
        grandSonProperty.putExpr(1671764162, AOT_ddf59dfc::getShowBestPriceBadgeDisplay);
        // The source expression and the link to childProperty both go through one helper call, in
        // the same way as the view child above.
        AotPutExprThenAddChild.apply(grandSonProperty, 111972721, AOT_ddf59dfc::getSource, childProperty,
            grandSonProperty);
      }
    }
    return rootProperty;
  }

  /**
   * Walks the four-key path to the components value, then passes it with 4 as the first argument
   * to AotItemTwoKeys to read "data"/"source"; the result is returned as Object without
   * conversion.
   */
  private static Object source(com.alibaba.fastjson.JSON data) {
    return AotItemTwoKeys.value(4,
        AotDataFourKeyPath.walk(data, "undefined", "imageProps", "itemOverlay",
            "components"), "data", "source");
  }

  /**
   * Maps the showBestPriceBadge test on the same entry to display strings: a passing test yields
   * "flex", and anything else yields "none".
   */
  private static Object showBestPriceBadgeDisplay(com.alibaba.fastjson.JSON data) {
    return AotItemTwoKeysTrue.test(4,
        AotDataFourKeyPath.walk(data, "undefined", "imageProps", "itemOverlay",
            "components"), "data", "showBestPriceBadge") ? "flex"
        : "none";
  }

  private static Object lpgOverlayDisplay(com.alibaba.fastjson.JSON data) {
    return AotItemKeyEquals.test(4,
        AotDataFourKeyPath.walk(data, "undefined", "imageProps", "itemOverlay",
            "components"), "type", "LPGOverlay")
        ? "flex"
        : "none";
  }

  /**
   * Public forwarders like this are the targets of the method references in getProperty; the logic
   * is in the private method.
   */
  public static Object getShowBestPriceBadgeDisplay(com.alibaba.fastjson.JSON data) {
    return showBestPriceBadgeDisplay(data);
  }

  public static Object getLpgOverlayDisplay(com.alibaba.fastjson.JSON data) {
    return lpgOverlayDisplay(data);
  }

  public static Object getSource(com.alibaba.fastjson.JSON data) {
    return source(data);
  }
}
