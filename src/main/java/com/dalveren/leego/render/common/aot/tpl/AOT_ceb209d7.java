/*
 * Builds a template root holding a cover image, a centered, absolutely positioned view that wraps
 * a live-player node, and a trailing custom leaf. The image source and six of the player's values
 * are expressions, each reading one field under data.contentSectionData, so the image and the
 * player draw from the same object. Every other value is a literal string fixed at build time.
 */
package com.dalveren.leego.render.common.aot.tpl;

import com.dalveren.leego.render.common.IPropertyCollection;
import com.dalveren.leego.render.common.IPropertyCollectionFactory;

public final class AOT_ceb209d7 {
  public static IPropertyCollection getProperty(IPropertyCollectionFactory factory) {
    // In attach order, p0 receives p1 (the image), then p2 through AotPutThenAddChild with p0 as
    // parent, then p4.
    IPropertyCollection p0 = AotNewNode.create(factory, 3575610, "dre-template", -62830230, "0");
    p0.put(113126854, "100%");
    p0.put(-1454606755, "1");
    p0.put(-1802976921, "1");
    p0.put(3355, "ceb209d7");
    IPropertyCollection p1 = AotNewNode.create(factory, -1221029593, "100%", 3575610, "image");
    p1.put(3357091, "cover");
    p1.put(3355, "0d4522e1");
    p1.put(113126854, "100%");
    p1.putExpr(111972721, AOT_ceb209d7::coverImage);
    p0.getChildren().add(p1);
    IPropertyCollection p2 = AotNewNode.create(factory, 122090044, "center", 3317767, "0");
    p2.put(-1221029593, "100%");
    p2.put(115029, "0");
    p2.put(113126854, "100%");
    p2.put(587430648, "center");
    p2.put(747804969, "absolute");
    p2.put(3575610, "view");
    AotPutThenAddChild.apply(p2, 3355, "f4c29d8e", p0, p2);
    // The "${${data.lsCallbackParams}}" value is stored as a plain string through AotNewNode
    // rather than as a putExpr method, so nothing shown here resolves it.
    IPropertyCollection p3 = AotNewNode.create(factory, -712476690, "${${data.lsCallbackParams}}", -775536132, "210102");
    p3.put(3575610, "live-player");
    p3.put(-1388659691, "2101");
    p3.put(-1221029593, "100%");
    p3.put(3355, "9e5f99eb");
    p3.put(113126854, "100%");
    p3.put(1599835046, "false");
    p3.put(3363353, "true");
    p3.putExpr(-1016334120, AOT_ceb209d7::urlType);
    p3.putExpr(1661805490, AOT_ceb209d7::sessionId);
    p3.putExpr(1379844941, AOT_ceb209d7::roomId);
    p3.putExpr(2030194721, AOT_ceb209d7::errorCodes);
    p3.putExpr(184241564, AOT_ceb209d7::liveId);
    p3.putExpr(116079, AOT_ceb209d7::url);
    p2.getChildren().add(p3);
    IPropertyCollection p4 = AotNewNode.create(factory, 3575610, "dre-template", 3355, "7c63c1c5");
    p4.put(-2125735257, "custom");
    p4.putExpr(111972721, AOT_ceb209d7::identityValue);
    p0.getChildren().add(p4);
    return p0;
  }

  private static Object identityValue(com.alibaba.fastjson.JSON p) {
    return p;
  }

  /**
   * Each reader here passes the fixed path data, contentSectionData plus one field name to
   * AotDataThreeKeys.value and returns the result as-is, with no default of its own.
   */
  private static Object coverImage(com.alibaba.fastjson.JSON p) {
    return AotDataThreeKeys.value(p, "data", "contentSectionData", "coverImage");
  }

  private static Object roomId(com.alibaba.fastjson.JSON p) {
    return AotDataThreeKeys.value(p, "data", "contentSectionData", "roomId");
  }

  private static Object url(com.alibaba.fastjson.JSON p) {
    return AotDataThreeKeys.value(p, "data", "contentSectionData", "url");
  }

  private static Object urlType(com.alibaba.fastjson.JSON p) {
    return AotDataThreeKeys.value(p, "data", "contentSectionData", "urlType");
  }

  private static Object errorCodes(com.alibaba.fastjson.JSON p) {
    return AotDataThreeKeys.value(p, "data", "contentSectionData", "errorCodes");
  }

  private static Object sessionId(com.alibaba.fastjson.JSON p) {
    return AotDataThreeKeys.value(p, "data", "contentSectionData", "sessionId");
  }

  private static Object liveId(com.alibaba.fastjson.JSON p) {
    return AotDataThreeKeys.value(p, "data", "contentSectionData", "liveId");
  }
}
