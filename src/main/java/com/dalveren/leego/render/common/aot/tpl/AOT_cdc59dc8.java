/*
 * Builds a fixed property tree for one template: a root template node (p0), a view (p1), and under
 * p1 four row views that each hold four "custom" dre-template leaves. Nodes come from AotNewNode
 * using the factory and key/value pairs. They are then filled with put for literal strings and
 * putExpr for method references that are evaluated against JSON data. Three of the rows carry a
 * display expression that sizes data.itemOverlayProps.itemOverlayImages and tests it against 2, 3
 * or 4.
 */
package com.dalveren.leego.render.common.aot.tpl;

import com.dalveren.leego.render.common.ExpRT;
import com.dalveren.leego.render.common.IPropertyCollection;
import com.dalveren.leego.render.common.IPropertyCollectionFactory;

public final class AOT_cdc59dc8 {
  /**
   * Each node is created before its children and is attached only after its own values are set.
   * Key/value pairs sit in different argument positions from node to node, so compare nodes by
   * key, not by position. Every custom leaf ends with the same four keys: 3355 holding its own
   * string, 3575610 "dre-template", -2125735257 "custom", and 111972721 bound to an identity
   * method.
   */
  public static IPropertyCollection getProperty(IPropertyCollectionFactory factory) {
    IPropertyCollection p0 = AotNewNode.create(factory, 3575610, "dre-template", 3355, "cdc59dc8");
    p0.put(-1383228885, "0");
    p0.put(3317767, "0");
    p0.put(747804969, "absolute");
    IPropertyCollection p1 = AotNewNode.create(factory, 3355, "5878dc33", 3575610, "view");
    // p2 is produced by a helper that receives p0, p1 and the factory, rather than by AotNewNode.
    // Its 3355 value is set later through AotPutThenAddChild, which is also handed p1 as parent
    // and p2 as child.
    IPropertyCollection p2 = AotAddChildThenNewNode.create(p0, p1, factory, 3575610, "view");
    p2.put(695731883, "row");
    AotPutThenAddChild.apply(p2, 3355, "d2c7481e", p1, p2);
    IPropertyCollection p3 = AotNewNode.create(factory, 3355, "da358b39", -2125735257, "custom");
    p3.put(3575610, "dre-template");
    // The identity method makes this leaf's 111972721 value the whole JSON object the expression
    // is evaluated with, not a sub-path of it.
    p3.putExpr(111972721, AOT_cdc59dc8::identityZero);
    p2.getChildren().add(p3);
    IPropertyCollection p4 = AotNewNode.create(factory, 3355, "fd789bed", -2125735257, "custom");
    p4.put(3575610, "dre-template");
    p4.putExpr(111972721, AOT_cdc59dc8::identityOne);
    p2.getChildren().add(p4);
    IPropertyCollection p5 = AotNewNode.create(factory, -2125735257, "custom", 3575610, "dre-template");
    p5.put(3355, "41ffa219");
    p5.putExpr(111972721, AOT_cdc59dc8::identityTwo);
    p2.getChildren().add(p5);
    IPropertyCollection p6 = AotNewNode.create(factory, -2125735257, "custom", 3355, "eceeb166");
    p6.put(3575610, "dre-template");
    p6.putExpr(111972721, AOT_cdc59dc8::identityThree);
    p2.getChildren().add(p6);
    // p7, p12 and p17 are the rows whose 1671764162 value is an expression; p2 has only a literal
    // row setting. The three differ only in the threshold used by their expression: 2, 3 and 4
    // respectively.
    IPropertyCollection p7 = AotNewNode.create(factory, 695731883, "row", 3355, "ab1b9b04");
    p7.put(3575610, "view");
    p7.putExpr(1671764162, AOT_cdc59dc8::overlayVisibleIfTwo);
    p1.getChildren().add(p7);
    IPropertyCollection p8 = AotNewNode.create(factory, 3355, "64e96c88", -2125735257, "custom");
    p8.put(3575610, "dre-template");
    p8.putExpr(111972721, AOT_cdc59dc8::identityFive);
    p7.getChildren().add(p8);
    IPropertyCollection p9 = AotNewNode.create(factory, 3575610, "dre-template", 3355, "34a926aa");
    p9.put(-2125735257, "custom");
    p9.putExpr(111972721, AOT_cdc59dc8::identitySix);
    p7.getChildren().add(p9);
    IPropertyCollection p10 = AotNewNode.create(factory, -2125735257, "custom", 3575610, "dre-template");
    p10.put(3355, "c2239b3f");
    // p10 here and p20 further down are filled and attached through helpers instead of putExpr
    // plus getChildren().add. Each helper receives its row (p7 or p17) as parent and the leaf
    // itself as child.
    AotDataThreeKeys.putExprThenAddChild(p10, 111972721, AOT_cdc59dc8::identitySeven, p7, p10);
    IPropertyCollection p11 = AotNewNode.create(factory, -2125735257, "custom", 3355, "66ca2bb2");
    p11.put(3575610, "dre-template");
    p11.putExpr(111972721, AOT_cdc59dc8::identityEight);
    p7.getChildren().add(p11);
    IPropertyCollection p12 = AotNewNode.create(factory, 3575610, "view", 3355, "9f0e664c");
    p12.put(695731883, "row");
    // Unlike p7 and p17, p12 gets its expression and its attachment to p1 in one call to
    // AotDataThreeKeyPath.putExprThenAddChild.
    AotDataThreeKeyPath.putExprThenAddChild(p12, 1671764162, AOT_cdc59dc8::overlayVisibleIfThree, p1, p12);
    IPropertyCollection p13 = AotNewNode.create(factory, 3575610, "dre-template", 3355, "319d6b01");
    p13.put(-2125735257, "custom");
    p13.putExpr(111972721, AOT_cdc59dc8::identityTen);
    p12.getChildren().add(p13);
    IPropertyCollection p14 = AotNewNode.create(factory, 3355, "a51eb3ac", -2125735257, "custom");
    p14.put(3575610, "dre-template");
    p14.putExpr(111972721, AOT_cdc59dc8::identityEleven);
    p12.getChildren().add(p14);
    IPropertyCollection p15 = AotNewNode.create(factory, 3355, "199929a3", 3575610, "dre-template");
    p15.put(-2125735257, "custom");
    p15.putExpr(111972721, AOT_cdc59dc8::identityTwelve);
    p12.getChildren().add(p15);
    IPropertyCollection p16 = AotNewNode.create(factory, 3355, "4f503c51", 3575610, "dre-template");
    p16.put(-2125735257, "custom");
    p16.putExpr(111972721, AOT_cdc59dc8::identityThirteen);
    p12.getChildren().add(p16);
    IPropertyCollection p17 = AotNewNode.create(factory, 695731883, "row", 3355, "5e28f88e");
    p17.put(3575610, "view");
    p17.putExpr(1671764162, AOT_cdc59dc8::overlayVisibleIfFour);
    p1.getChildren().add(p17);
    IPropertyCollection p18 = AotNewNode.create(factory, -2125735257, "custom", 3355, "e7a32607");
    p18.put(3575610, "dre-template");
    p18.putExpr(111972721, AOT_cdc59dc8::identityFifteen);
    p17.getChildren().add(p18);
    IPropertyCollection p19 = AotNewNode.create(factory, -2125735257, "custom", 3355, "4ffb9ec7");
    p19.put(3575610, "dre-template");
    p19.putExpr(111972721, AOT_cdc59dc8::identitySixteen);
    p17.getChildren().add(p19);
    IPropertyCollection p20 = AotNewNode.create(factory, 3355, "1c9014a2", -2125735257, "custom");
    p20.put(3575610, "dre-template");
    AotPutExprThenAddChild.apply(p20, 111972721, AOT_cdc59dc8::identitySeventeen, p17, p20);
    IPropertyCollection p21 = AotNewNode.create(factory, 3575610, "dre-template", -2125735257, "custom");
    p21.put(3355, "0c27c08f");
    p21.putExpr(111972721, AOT_cdc59dc8::identityEighteen);
    p17.getChildren().add(p21);
    return p0;
  }

  /**
   * Reads data.itemOverlayProps.itemOverlayImages with AotDataThreeKeys.value and asks ExpRT for
   * its "size". It then passes that size and 2 to AotCountAtLeast.test; a true result gives
   * "flex", anything else gives "none".
   */
  private static Object overlayVisibleIfTwo(com.alibaba.fastjson.JSON p) {
    return AotCountAtLeast.test(2,
        ExpRT.create(p)
        .call("size", new Object[]{AotDataThreeKeys.value(p, "data", "itemOverlayProps", "itemOverlayImages")})
        .value()) ? "flex" : "none";
  }

  private static Object overlayVisibleIfFour(com.alibaba.fastjson.JSON p) {
    return AotCountAtLeast.test(4,
        ExpRT.create(p)
        .call("size", new Object[]{AotDataThreeKeys.value(p, "data", "itemOverlayProps", "itemOverlayImages")})
        .value()) ? "flex" : "none";
  }

  /**
   * Returns its argument unchanged. Every other identity* method has this same body, and each is
   * referenced by one leaf.
   */
  private static Object identityZero(com.alibaba.fastjson.JSON p) {
    return p;
  }

  private static Object identityOne(com.alibaba.fastjson.JSON p) {
    return p;
  }

  private static Object identityTwo(com.alibaba.fastjson.JSON p) {
    return p;
  }

  private static Object identityThree(com.alibaba.fastjson.JSON p) {
    return p;
  }

  private static Object identityFive(com.alibaba.fastjson.JSON p) {
    return p;
  }

  private static Object identitySix(com.alibaba.fastjson.JSON p) {
    return p;
  }

  private static Object identitySeven(com.alibaba.fastjson.JSON p) {
    return p;
  }

  private static Object identityEight(com.alibaba.fastjson.JSON p) {
    return p;
  }

  private static Object identityTen(com.alibaba.fastjson.JSON p) {
    return p;
  }

  private static Object identityEleven(com.alibaba.fastjson.JSON p) {
    return p;
  }

  private static Object identityTwelve(com.alibaba.fastjson.JSON p) {
    return p;
  }

  private static Object identityThirteen(com.alibaba.fastjson.JSON p) {
    return p;
  }

  private static Object identityFifteen(com.alibaba.fastjson.JSON p) {
    return p;
  }

  private static Object identitySixteen(com.alibaba.fastjson.JSON p) {
    return p;
  }

  private static Object identitySeventeen(com.alibaba.fastjson.JSON p) {
    return p;
  }

  private static Object identityEighteen(com.alibaba.fastjson.JSON p) {
    return p;
  }

  /**
   * Uses the same path and size call as overlayVisibleIfTwo, but with threshold 3; row p12 is
   * bound to it.
   */
  private static Object overlayVisibleIfThree(com.alibaba.fastjson.JSON p) {
    return AotCountAtLeast.test(3,
        ExpRT.create(p)
        .call("size", new Object[]{AotDataThreeKeys.value(p, "data", "itemOverlayProps", "itemOverlayImages")})
        .value()) ? "flex" : "none";
  }
}
