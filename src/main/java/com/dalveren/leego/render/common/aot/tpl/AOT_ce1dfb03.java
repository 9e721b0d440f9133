/*
 * Builds a two-node tree: a template root and one image child. The root's display depends on
 * overlay.type and its max width comes from overlay.data.maxWidth. The image child takes its
 * source and width from overlay.data.
 */
package com.dalveren.leego.render.common.aot.tpl;

import com.dalveren.leego.render.common.IPropertyCollection;
import com.dalveren.leego.render.common.IPropertyCollectionFactory;

public final class AOT_ce1dfb03 {
  private static Object overlayWidth(com.alibaba.fastjson.JSON p) {
    return AotDataThreeKeys.value(p, "overlay", "data", "width");
  }

  private static Object overlayMaxWidth(com.alibaba.fastjson.JSON p) {
    return AotDataThreeKeys.value(p, "overlay", "data", "maxWidth");
  }

  /**
   * Gives "flex" only when AotDataTwoKeysEquals.test reports that overlay.type matches
   * "CustomOverlay"; otherwise it gives "none".
   */
  private static Object overlayTypeFlex(com.alibaba.fastjson.JSON p) {
    return AotDataTwoKeysEquals.test(p, "overlay", "type", "CustomOverlay") ? "flex" : "none";
  }

  private static Object overlayImage(com.alibaba.fastjson.JSON p) {
    return AotDataThreeKeys.value(p, "overlay", "data", "image");
  }

  /**
   * Performs the same read as overlayWidth. The image binds overlay.data.width under two keys,
   * 113126854 and -1221029593, with one method per key.
   */
  private static Object overlayWidthCopy(com.alibaba.fastjson.JSON p) {
    return AotDataThreeKeys.value(p, "overlay", "data", "width");
  }

  public static IPropertyCollection getProperty(IPropertyCollectionFactory factory) {
    IPropertyCollection p0 = AotNewNode.create(factory, 941004998, "3", 3355, "ce1dfb03");
    p0.put(3575610, "dre-template");
    p0.putExpr(1671764162, AOT_ce1dfb03::overlayTypeFlex);
    p0.putExpr(-1662432227, AOT_ce1dfb03::overlayMaxWidth);
    IPropertyCollection p1 = AotNewNode.create(factory, 3575610, "image", 3355, "b98ae46a");
    p1.putExpr(-1221029593, AOT_ce1dfb03::overlayWidth);
    p1.putExpr(111972721, AOT_ce1dfb03::overlayImage);
    p1.putExpr(113126854, AOT_ce1dfb03::overlayWidthCopy);
    p0.getChildren().add(p1);
    return p0;
  }
}
