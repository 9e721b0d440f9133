/*
 * Builds a fixed property tree for one template and attaches computed expressions that are
 * evaluated later against a JSON data object. getProperty creates the root, a container view and
 * five row views, each holding three "dre-template" cells of type "custom". The only thing that
 * changes from row to row is the display expression. Row n uses flexIf…Impl with threshold n, so
 * the rows differ only in how large the item0.imageProps.itemOverlay.components count must be
 * before they show. The class has no fields, so every call builds a new tree from the supplied
 * factory.
 */
package com.dalveren.leego.render.common.aot.tpl;

import com.dalveren.leego.render.common.ExpRT;
import com.dalveren.leego.render.common.IPropertyCollection;
import com.dalveren.leego.render.common.IPropertyCollectionFactory;

public final class AOT_eccc28ee {

  /**
   * The value under key 3355 is a different eight-hex-digit string on every node; the root's value
   * repeats the class-name suffix. Keep these unique when copying nodes.
   */
  public static IPropertyCollection getProperty(final IPropertyCollectionFactory factory) {

    // Each node gets its key/value pairs partly from the two pairs given to AotNewNode.create and
    // partly from put calls, in an order that varies from node to node. When editing a node, keep
    // its full set of pairs, not the split.
    final IPropertyCollection property = AotNewNode.create(factory, 3575610, "dre-template", 115029, "0");

    property.put(747804969, "absolute");

    property.put(-1383228885, "0");

    property.put(3355, "eccc28ee");

    property.put(3317767, "0");

    property.put(108511772, "0");

    // The container is never added through getChildren().add. The only call that receives both the
    // root and the container is the AotAddChildThenNewNode call just below.
    final IPropertyCollection container = AotNewNode.create(factory, 3575610, "view", 3355, "8ff062cc");

    // row1 is the only node created through this helper, which also receives the root and the
    // container. Its id, "row" value and display expression are then set with put and putExpr.
    final IPropertyCollection row1 = AotAddChildThenNewNode.create(property, container, factory, 3575610, "view");
    row1.put(3355, "53a81b33");
    row1.put(695731883, "row");
    // Key 1671764162 holds the "flex"/"none" result on all five rows. Here the threshold is 1, the
    // lowest of the five.
    row1.putExpr(1671764162, AOT_eccc28ee::flexIfOneOverlayComponentImpl);
    container.getChildren().add(row1);

    // Every cell in every row is built the same way: "dre-template" with "custom", an id, and a
    // value expression that returns the input unchanged.
    final IPropertyCollection row1Item1 = AotNewNode.create(factory, 3575610, "dre-template", -2125735257,
        "custom");
    row1Item1.put(3355, "6bb6da16");
    row1Item1.putExpr(111972721, AOT_eccc28ee::row1Item1ValueImpl);
    row1.getChildren().add(row1Item1);

    final IPropertyCollection row1Item2 = AotNewNode.create(factory, 3355, "d888df67", 3575610, "dre-template");
    row1Item2.put(-2125735257, "custom");
    row1Item2.putExpr(111972721, AOT_eccc28ee::row1Item2ValueImpl);
    row1.getChildren().add(row1Item2);

    final IPropertyCollection row1Item3 = AotNewNode.create(factory, -2125735257, "custom", 3575610,
        "dre-template");
    row1Item3.put(3355, "f59be8a9");
    row1Item3.putExpr(111972721, AOT_eccc28ee::row1Item3ValueImpl);
    row1.getChildren().add(row1Item3);

    // row2 uses threshold 2. The order of its pairs differs from row1's, but it ends with the same
    // keys apart from the id.
    final IPropertyCollection row2 = AotNewNode.create(factory, 695731883, "row", 3355, "b81ddbcd");
    row2.put(3575610, "view");
    row2.putExpr(1671764162, AOT_eccc28ee::flexIfTwoOverlayComponentsImpl);
    container.getChildren().add(row2);

    final IPropertyCollection row2Item1 = AotNewNode.create(factory, -2125735257, "custom", 3575610,
        "dre-template");
    row2Item1.put(3355, "59879142");
    row2Item1.putExpr(111972721, AOT_eccc28ee::row2Item1ValueImpl);
    row2.getChildren().add(row2Item1);

    final IPropertyCollection row2Item2 = AotNewNode.create(factory, 3355, "867496ad", -2125735257, "custom");
    row2Item2.put(3575610, "dre-template");
    row2Item2.putExpr(111972721, AOT_eccc28ee::row2Item2ValueImpl);
    row2.getChildren().add(row2Item2);

    final IPropertyCollection row2Item3 = AotNewNode.create(factory, 3575610, "dre-template", 3355, "a1524047");
    row2Item3.put(-2125735257, "custom");
    row2Item3.putExpr(111972721, AOT_eccc28ee::row2Item3ValueImpl);
    row2.getChildren().add(row2Item3);

    // row3 uses threshold 3.
    final IPropertyCollection row3 = AotNewNode.create(factory, 3355, "c3a2355b", 695731883, "row");
    row3.put(3575610, "view");
    row3.putExpr(1671764162, AOT_eccc28ee::flexIfThreeOverlayComponentsImpl);
    container.getChildren().add(row3);

    final IPropertyCollection row3Item1 = AotNewNode.create(factory, 3355, "37458ca4", 3575610, "dre-template");
    row3Item1.put(-2125735257, "custom");
    row3Item1.putExpr(111972721, AOT_eccc28ee::row3Item1ValueImpl);
    row3.getChildren().add(row3Item1);

    final IPropertyCollection row3Item2 = AotNewNode.create(factory, 3355, "5e612296", -2125735257, "custom");
    row3Item2.put(3575610, "dre-template");
    row3Item2.putExpr(111972721, AOT_eccc28ee::row3Item2ValueImpl);
    row3.getChildren().add(row3Item2);

    final IPropertyCollection row3Item3 = AotNewNode.create(factory, 3575610, "dre-template", -2125735257,
        "custom");
    row3Item3.put(3355, "61aaa4d0");
    row3Item3.putExpr(111972721, AOT_eccc28ee::row3Item3ValueImpl);
    row3.getChildren().add(row3Item3);

    // row4 uses threshold 4.
    final IPropertyCollection row4 = AotNewNode.create(factory, 3575610, "view", 695731883, "row");
    row4.put(3355, "f34082ef");
    row4.putExpr(1671764162, AOT_eccc28ee::flexIfFourOverlayComponentsImpl);
    container.getChildren().add(row4);

    final IPropertyCollection row4Item1 = AotNewNode.create(factory, 3575610, "dre-template", 3355, "78d72ca9");
    row4Item1.put(-2125735257, "custom");
    row4Item1.putExpr(111972721, AOT_eccc28ee::row4Item1ValueImpl);
    row4.getChildren().add(row4Item1);

    final IPropertyCollection row4Item2 = AotNewNode.create(factory, 3355, "8307ad2b", -2125735257, "custom");
    row4Item2.put(3575610, "dre-template");
    row4Item2.putExpr(111972721, AOT_eccc28ee::row4Item2ValueImpl);
    row4.getChildren().add(row4Item2);

    final IPropertyCollection row4Item3 = AotNewNode.create(factory, 3575610, "dre-template", 3355, "94a6c157");
    row4Item3.put(-2125735257, "custom");
    // This single call receives the same key, expression, parent and child that the other cells
    // pass separately to putExpr and getChildren().add.
    AotPutExprThenAddChild.apply(row4Item3, 111972721, AOT_eccc28ee::row4Item3ValueImpl, row4, row4Item3);

    // row5 uses threshold 5, the highest of the five.
    final IPropertyCollection row5 = AotNewNode.create(factory, 695731883, "row", 3575610, "view");
    row5.put(3355, "3ec8bc2c");
    row5.putExpr(1671764162, AOT_eccc28ee::flexIfFiveOverlayComponentsImpl);
    container.getChildren().add(row5);

    final IPropertyCollection row5Item1 = AotNewNode.create(factory, 3575610, "dre-template", 3355, "bc8d190a");
    row5Item1.put(-2125735257, "custom");
    row5Item1.putExpr(111972721, AOT_eccc28ee::row5Item1ValueImpl);
    row5.getChildren().add(row5Item1);

    final IPropertyCollection row5Item2 = AotNewNode.create(factory, 3355, "512c0d9b", -2125735257, "custom");
    row5Item2.put(3575610, "dre-template");
    row5Item2.putExpr(111972721, AOT_eccc28ee::row5Item2ValueImpl);
    row5.getChildren().add(row5Item2);

    final IPropertyCollection row5Item3 = AotNewNode.create(factory, 3355, "c2148e3b", -2125735257, "custom");
    row5Item3.put(3575610, "dre-template");
    row5Item3.putExpr(111972721, AOT_eccc28ee::row5Item3ValueImpl);
    row5.getChildren().add(row5Item3);

    // Only the root created first is returned.
    return property;
  }

  /**
   * The components value found at item0 → imageProps → itemOverlay → components is passed to
   * ExpRT's "size" call. That result is tested against 1 with AotCountAtLeast.test, giving "flex"
   * when the test passes and "none" otherwise.
   */
  private static Object flexIfOneOverlayComponentImpl(final com.alibaba.fastjson.JSON jParam) {
    return AotCountAtLeast.test(1,
        ExpRT.create(jParam).call("size",
            new Object[]{AotDataFourKeys.value(jParam, "item0", "imageProps", "itemOverlay", "components")})
            .value()) ? "flex" : "none";
  }

  /**
   * This is the same computation as flexIfOneOverlayComponentImpl, with threshold 2.
   */
  private static Object flexIfTwoOverlayComponentsImpl(final com.alibaba.fastjson.JSON jParam) {
    return AotCountAtLeast.test(2,
        ExpRT.create(jParam).call("size",
            new Object[]{AotDataFourKeys.value(jParam, "item0", "imageProps", "itemOverlay", "components")})
            .value()) ? "flex" : "none";
  }

  /**
   * This is the same computation with threshold 3.
   */
  private static Object flexIfThreeOverlayComponentsImpl(final com.alibaba.fastjson.JSON jParam) {
    return AotCountAtLeast.test(3,
        ExpRT.create(jParam).call("size",
            new Object[]{AotDataFourKeys.value(jParam, "item0", "imageProps", "itemOverlay", "components")})
            .value()) ? "flex" : "none";
  }

  /**
   * This is the same computation with threshold 4.
   */
  private static Object flexIfFourOverlayComponentsImpl(final com.alibaba.fastjson.JSON jParam) {
    return AotCountAtLeast.test(4,
        ExpRT.create(jParam).call("size",
            new Object[]{AotDataFourKeys.value(jParam, "item0", "imageProps", "itemOverlay", "components")})
            .value()) ? "flex" : "none";
  }

  /**
   * This is the same computation with threshold 5. The five methods differ only in this first
   * argument, which matches the row number.
   */
  private static Object flexIfFiveOverlayComponentsImpl(final com.alibaba.fastjson.JSON jParam) {
    return AotCountAtLeast.test(5,
        ExpRT.create(jParam).call("size",
            new Object[]{AotDataFourKeys.value(jParam, "item0", "imageProps", "itemOverlay", "components")})
            .value()) ? "flex" : "none";
  }

  // The custom cells receive the whole data object unchanged.
  private static Object row1Item1ValueImpl(final com.alibaba.fastjson.JSON input) {
    return input;
  }

  /**
   * Each of the fifteen cells (five rows of three) has its own method reference, even though all
   * of them return the input unchanged.
   */
  private static Object row1Item2ValueImpl(final com.alibaba.fastjson.JSON input) {
    return input;
  }

  private static Object row1Item3ValueImpl(final com.alibaba.fastjson.JSON input) {
    return input;
  }

  private static Object row2Item1ValueImpl(final com.alibaba.fastjson.JSON input) {
    return input;
  }

  private static Object row2Item2ValueImpl(final com.alibaba.fastjson.JSON input) {
    return input;
  }

  private static Object row2Item3ValueImpl(final com.alibaba.fastjson.JSON input) {
    return input;
  }

  private static Object row3Item1ValueImpl(final com.alibaba.fastjson.JSON input) {
    return input;
  }

  private static Object row3Item2ValueImpl(final com.alibaba.fastjson.JSON input) {
    return input;
  }

  private static Object row3Item3ValueImpl(final com.alibaba.fastjson.JSON input) {
    return input;
  }

  private static Object row4Item1ValueImpl(final com.alibaba.fastjson.JSON input) {
    return input;
  }

  private static Object row4Item2ValueImpl(final com.alibaba.fastjson.JSON input) {
    return input;
  }

  private static Object row4Item3ValueImpl(final com.alibaba.fastjson.JSON input) {
    return input;
  }

  private static Object row5Item1ValueImpl(final com.alibaba.fastjson.JSON input) {
    return input;
  }

  private static Object row5Item2ValueImpl(final com.alibaba.fastjson.JSON input) {
    return input;
  }

  /**
   * This is the last of the fifteen identity expressions, used by row5's third cell.
   */
  private static Object row5Item3ValueImpl(final com.alibaba.fastjson.JSON input) {
    return input;
  }
}
