/*
 * Builds a template tree for an item label. The root holds two child views, and each view wraps
 * one text node: the first shows caption fields, the second shows tenure fields. Every data-bound
 * value first walks "item0" → "itemLabelsProps" → "renderComponents" with AotDataThreeKeyPath. It
 * is then read by an AotItem* helper called with index argument 0. Each public get* method returns
 * the same private lookup that getProperty binds with putExpr.
 */
package com.dalveren.leego.render.common.aot.tpl;

import com.dalveren.leego.render.common.IPropertyCollection;
import com.dalveren.leego.render.common.IPropertyCollectionFactory;

public final class ItemLabelsTemplate {

  private static Object labelHeightValue(com.alibaba.fastjson.JSON c) {
    // Reads "data" → "height" from the walked list with index argument 0. tenureHeightValue and
    // captionHeightValue use the identical path, so all three return the same value for a given
    // JSON.
    return AotItemTwoKeys.value(0,
        AotDataThreeKeyPath.walk(c, "item0", "itemLabelsProps", "renderComponents"), "data",
        "height");
  }
  public static Object getLabelHeight(com.alibaba.fastjson.JSON c) {
    return labelHeightValue(c);
  }

  private static Object tenureValue(com.alibaba.fastjson.JSON c) {
    return AotItemTwoKeys.value(0,
        AotDataThreeKeyPath.walk(c, "item0", "itemLabelsProps", "renderComponents"), "data",
        "tenure");
  }
  public static Object getTenure(com.alibaba.fastjson.JSON c) {
    return tenureValue(c);
  }

  private static Object installmentVisibilityValue(com.alibaba.fastjson.JSON c) {
    // Yields the string "flex" when AotItemKeyEquals.test matches "type" against
    // "SPLInstallmentLabel" at index argument 0, and "none" otherwise. For example, a first
    // component typed "SPLInstallmentLabel" gives "flex". The root binds this result to key
    // 1671764162.
    return AotItemKeyEquals.test(0,
        AotDataThreeKeyPath.walk(c, "item0", "itemLabelsProps", "renderComponents"), "type",
        "SPLInstallmentLabel") ? "flex" : "none";
  }
  public static Object getInstallmentVisibility(com.alibaba.fastjson.JSON c) {
    return installmentVisibilityValue(c);
  }

  private static Object tenureStyleFontSizeValue(com.alibaba.fastjson.JSON c) {
    // Reads one level deeper than the two-key readers, through "data" → "tenureStyle" → "fontSize"
    // with AotItemThreeKeys. The caption style readers below follow the same shape using
    // "captionStyle".
    return AotItemThreeKeys.value(0,
        AotDataThreeKeyPath.walk(c, "item0", "itemLabelsProps", "renderComponents"), "data",
        "tenureStyle", "fontSize");
  }
  public static Object getTenureStyleFontSize(com.alibaba.fastjson.JSON c) {
    return tenureStyleFontSizeValue(c);
  }

  private static Object tenureHeightValue(com.alibaba.fastjson.JSON c) {
    return AotItemTwoKeys.value(0,
        AotDataThreeKeyPath.walk(c, "item0", "itemLabelsProps", "renderComponents"), "data",
        "height");
  }
  public static Object getTenureHeight(com.alibaba.fastjson.JSON c) {
    return tenureHeightValue(c);
  }

  private static Object hairlineWidthValue(com.alibaba.fastjson.JSON c) {
    // Reads "hairlineWidth" directly from the indexed element through AotItemOneKey, not from
    // under "data" like the other readers.
    return AotItemOneKey.value(0,
        AotDataThreeKeyPath.walk(c, "item0", "itemLabelsProps", "renderComponents"),
        "hairlineWidth");
  }
  public static Object getHairlineWidth(com.alibaba.fastjson.JSON c) {
    return hairlineWidthValue(c);
  }

  private static Object tenureStyleFontWeightValue(com.alibaba.fastjson.JSON c) {
    return AotItemThreeKeys.value(0,
        AotDataThreeKeyPath.walk(c, "item0", "itemLabelsProps", "renderComponents"), "data",
        "tenureStyle", "fontWeight");
  }
  public static Object getTenureStyleFontWeight(com.alibaba.fastjson.JSON c) {
    return tenureStyleFontWeightValue(c);
  }

  private static Object captionStyleFontSizeValue(com.alibaba.fastjson.JSON c) {
    return AotItemThreeKeys.value(0,
        AotDataThreeKeyPath.walk(c, "item0", "itemLabelsProps", "renderComponents"), "data",
        "captionStyle", "fontSize");
  }
  public static Object getCaptionStyleFontSize(com.alibaba.fastjson.JSON c) {
    return captionStyleFontSizeValue(c);
  }

  private static Object captionTextValue(com.alibaba.fastjson.JSON c) {
    return AotItemTwoKeys.value(0,
        AotDataThreeKeyPath.walk(c, "item0", "itemLabelsProps", "renderComponents"), "data",
        "captionText");
  }
  public static Object getCaptionText(com.alibaba.fastjson.JSON c) {
    return captionTextValue(c);
  }

  private static Object marginRightValue(com.alibaba.fastjson.JSON c) {
    return AotItemTwoKeys.value(0,
        AotDataThreeKeyPath.walk(c, "item0", "itemLabelsProps", "renderComponents"), "data",
        "marginRight");
  }
  public static Object getMarginRight(com.alibaba.fastjson.JSON c) {
    return marginRightValue(c);
  }

  private static Object captionHeightValue(com.alibaba.fastjson.JSON c) {
    return AotItemTwoKeys.value(0,
        AotDataThreeKeyPath.walk(c, "item0", "itemLabelsProps", "renderComponents"), "data",
        "height");
  }
  public static Object getCaptionHeight(com.alibaba.fastjson.JSON c) {
    return captionHeightValue(c);
  }

  private static Object captionStyleFontWeightValue(com.alibaba.fastjson.JSON c) {
    return AotItemThreeKeys.value(0,
        AotDataThreeKeyPath.walk(c, "item0", "itemLabelsProps", "renderComponents"), "data",
        "captionStyle", "fontWeight");
  }
  public static Object getCaptionStyleFontWeight(com.alibaba.fastjson.JSON c) {
    return captionStyleFontWeightValue(c);
  }

  // Property keys are hash codes of attribute names (3355 = "id", 3575610 = "type").
  public static IPropertyCollection getProperty(IPropertyCollectionFactory f) {
    // The root gets fixed strings through put first. It then gets data-bound entries through
    // putExpr for hairline width, right margin, height and the "flex"/"none" installment switch.
    IPropertyCollection p_root = AotNewNode.create(f, 695731883, "row", 122090044, "center");

    p_root.put(529642498, "hidden");
    p_root.put(292087426, "#EE4D2D");
    p_root.put(881039699, "1");
    p_root.put(587430648, "center");
    p_root.put(3355, "71aef62d");
    p_root.put(3575610, "dre-template");

    p_root.putExpr(310371557, ItemLabelsTemplate::hairlineWidthValue);

    p_root.putExpr(-887955139, ItemLabelsTemplate::marginRightValue);
    p_root.putExpr(-1221029593, ItemLabelsTemplate::labelHeightValue);
    p_root.putExpr(1671764162, ItemLabelsTemplate::installmentVisibilityValue);

    {
      // The first child view has fixed values set by put. Its key -1221029593 is bound to the
      // shared "height" lookup, and it wraps the caption text.
      IPropertyCollection cp_0 = AotNewNode.create(f, 605322756, "#EE4D2D", -1454606755, "1");

      cp_0.put(-1089145580, "flex-start");
      cp_0.put(-396426912, "4");
      cp_0.put(3355, "5e775984");
      cp_0.put(3575610, "view");
      cp_0.put(143541095, "1");
      cp_0.put(-1502084711, "1");
      cp_0.put(122090044, "center");
      cp_0.put(679766083, "4");
      cp_0.putExpr(-1221029593, ItemLabelsTemplate::tenureHeightValue);

      p_root.getChildren().add(cp_0);

      {
        // The caption text has a fixed "#FFFFFF" under key 94842723. Its content comes from "data"
        // → "captionText", and two keys come from "data" → "captionStyle" ("fontSize" and
        // "fontWeight").
        IPropertyCollection cp_0_0 = AotNewNode.create(f, 94842723, "#FFFFFF", 3355, "c0009c66");

        cp_0_0.put(3575610, "text");
        cp_0_0.putExpr(-1586082113, ItemLabelsTemplate::captionStyleFontSizeValue);

        cp_0_0.putExpr(111972721, ItemLabelsTemplate::captionTextValue);

        cp_0_0.putExpr(598800822, ItemLabelsTemplate::captionStyleFontWeightValue);

        cp_0.getChildren().add(cp_0_0);

      }

    }

    {
      // The second child is added after cp_0, so it comes second in the root's children list. Its
      // height key uses captionHeightValue, which reads the same "height" as the first child.
      IPropertyCollection cp_1 = AotNewNode.create(f, 3355, "35b6e40c", -1454606755, "1");

      cp_1.put(122090044, "center");
      cp_1.put(679766083, "2");
      cp_1.put(-396426912, "2");
      cp_1.put(3575610, "view");
      cp_1.put(605322756, "#FFFFFF");
      cp_1.put(587430648, "center");
      cp_1.putExpr(-1221029593, ItemLabelsTemplate::captionHeightValue);

      p_root.getChildren().add(cp_1);

      {
        // The tenure text takes its content from "data" → "tenure" and its weight and size from
        // "tenureStyle", all read from the same indexed element as the caption.
        IPropertyCollection cp_1_0 = AotNewNode.create(f, 94842723, "#EE4D2D", 3575610, "text");

        cp_1_0.put(3355, "265336a1");

        cp_1_0.putExpr(598800822, ItemLabelsTemplate::tenureStyleFontWeightValue);

        cp_1_0.putExpr(111972721, ItemLabelsTemplate::tenureValue);

        cp_1_0.putExpr(-1586082113, ItemLabelsTemplate::tenureStyleFontSizeValue);

        cp_1.getChildren().add(cp_1_0);

      }

    }

    // The returned root holds cp_0 then cp_1, and each of them holds exactly one text node.
    return p_root;
  }
}
