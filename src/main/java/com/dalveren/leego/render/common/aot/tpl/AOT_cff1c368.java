/*
 * Builds a template root that is shown or hidden according to overlay.data.showLPGOverlay. Its one
 * image child is set to "absolute" and takes its source and width from overlay.data.
 */
package com.dalveren.leego.render.common.aot.tpl;

import com.dalveren.leego.render.common.IPropertyCollection;
import com.dalveren.leego.render.common.IPropertyCollectionFactory;

public final class AOT_cff1c368 {
  public static IPropertyCollection getProperty(IPropertyCollectionFactory factory) {
    IPropertyCollection p0 = AotNewNode.create(factory, 3355, "cff1c368", 3575610, "dre-template");
    p0.putExpr(1671764162, AOT_cff1c368::overlayLpgVisible);
    IPropertyCollection p1 = AotNewNode.create(factory, 3355, "d22d4217", 115029, "0");
    p1.put(3317767, "0");
    p1.put(747804969, "absolute");
    p1.put(3575610, "image");
    p1.putExpr(113126854, AOT_cff1c368::overlayWidthSize);
    p1.putExpr(111972721, AOT_cff1c368::overlayImageValue);
    p1.putExpr(-1221029593, AOT_cff1c368::overlayWidthValue);
    p0.getChildren().add(p1);
    return p0;
  }

  /**
   * Gives "flex" only when AotDataThreeKeysTrue.test accepts overlay.data.showLPGOverlay;
   * otherwise it gives "none".
   */
  private static Object overlayLpgVisible(com.alibaba.fastjson.JSON p) {
    return AotDataThreeKeysTrue.test(p, "overlay", "data", "showLPGOverlay") ? "flex" : "none";
  }

  /**
   * overlayWidthSize and overlayWidthValue read the same path and are bound under 113126854 and
   * -1221029593 respectively, so both keys get overlay.data.width.
   */
  private static Object overlayWidthSize(com.alibaba.fastjson.JSON p) {
    return AotDataThreeKeys.value(p, "overlay", "data", "width");
  }

  private static Object overlayImageValue(com.alibaba.fastjson.JSON p) {
    return AotDataThreeKeys.value(p, "overlay", "data", "image");
  }

  private static Object overlayWidthValue(com.alibaba.fastjson.JSON p) {
    return AotDataThreeKeys.value(p, "overlay", "data", "width");
  }
}
