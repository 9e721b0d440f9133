/*
 * Builds template "514cbd1d". The root's height, margin, max width, flex shrink and display come
 * from the label object of the JSON. Under the root is a row view with a hairline and border
 * color. In that row are two nested views framing an image node, then a view holding one text
 * node. Layout constants are stored as strings with put, while colors, image, text and font values
 * are getters registered with putExpr. The display getter gives flex only when label.type matches
 * GroupBuyLabel, otherwise none.
 */
package com.dalveren.leego.render.common.aot.tpl;

public final class AOT_514cbd1d {
  public static com.dalveren.leego.render.common.IPropertyCollection getProperty(com.dalveren.leego.render.common.IPropertyCollectionFactory factory) {
    // Root created from two pairs, then its 3355 entry, equal to the class suffix, is set
    // separately.
    com.dalveren.leego.render.common.IPropertyCollection __root = AotNewNode.create(factory, 3575610, "dre-template", 881039699, "1");
    __root.put(3355, "514cbd1d");
    __root.putExpr(-1221029593, AOT_514cbd1d::getLabelHeight);
    __root.putExpr(-887955139, AOT_514cbd1d::getLabelMarginRight);
    __root.putExpr(-1662432227, AOT_514cbd1d::getLabelMaxWidth);
    __root.putExpr(-1454606755, AOT_514cbd1d::getLabelFlexShrink);
    __root.putExpr(1671764162, AOT_514cbd1d::getLabelDisplay);
    // Row view; its hairline width is read from label.hairlineWidth and its border color from
    // label.data.primaryColor.
    com.dalveren.leego.render.common.IPropertyCollection __a0 = AotNewNode.create(factory, 881039699, "1", 3575610, "view");
    __a0.put(695731883, "row");
    __a0.put(587430648, "center");
    __a0.put(3355, "9bcbc8ab");
    __a0.put(529642498, "hidden");
    __a0.put(122090044, "center");
    __a0.putExpr(310371557, AOT_514cbd1d::getLabelHairlineWidth);
    __a0.putExpr(292087426, AOT_514cbd1d::getLabelBorderColor);
    __root.getChildren().add(__a0);
    // The outer frame is created from two pairs and gets its remaining keys by put, including its
    // only data-bound value, the accent color.
    com.dalveren.leego.render.common.IPropertyCollection __a1 = AotNewNode.create(factory, 3355, "88c7ce35", 679766083, "1");
    __a1.put(-1502084711, "1");
    __a1.put(143541095, "1");
    __a1.put(587430648, "center");
    __a1.put(122090044, "center");
    __a1.put(3575610, "view");
    __a1.put(-396426912, "1");
    // Accent, text and border colors read label.data.primaryColor through three separate readers,
    // so one data value colours all three.
    __a1.putExpr(605322756, AOT_514cbd1d::getLabelAccentColor);
    __a0.getChildren().add(__a1);
    // The inner frame is built with constant sizes only: "13" for 113126854 and, through
    // AotPutThenAddChild, for -1221029593, which also attaches it to the outer frame.
    com.dalveren.leego.render.common.IPropertyCollection __a2 = AotNewNode.create(factory, 3575610, "view", 587430648, "center");
    __a2.put(122090044, "center");
    __a2.put(3355, "a955f90b");
    __a2.put(113126854, "13");
    // sets one more property and attaches the child to its parent
    AotPutThenAddChild.apply(__a2, -1221029593, "13", __a1, __a2);
    // The image node's source is its only data-bound value; all other entries are constants.
    com.dalveren.leego.render.common.IPropertyCollection __a3 = AotNewNode.create(factory, -1454606755, "1", -1802976921, "1");
    __a3.put(-62830230, "0");
    __a3.put(3575610, "image");
    __a3.put(3355, "4ce1a0b2");
    __a3.putExpr(111972721, AOT_514cbd1d::getLabelImage);
    __a2.getChildren().add(__a3);
    // This text container is attached to __a0, not __a1, so it sits beside the image frame inside
    // the row view.
    com.dalveren.leego.render.common.IPropertyCollection __a4 = AotNewNode.create(factory, -396426912, "4", 122090044, "center");
    __a4.put(3355, "6570e8d0");
    __a4.put(-1454606755, "1");
    __a4.put(3575610, "view");
    AotPutThenAddChild.apply(__a4, 679766083, "4", __a0, __a4);
    // The text node is created with -930515806 set to ellipsis and gets its font size, color, text
    // and weight from label.data.
    com.dalveren.leego.render.common.IPropertyCollection __a5 = AotNewNode.create(factory, 3355, "627363d4", -930515806, "ellipsis");
    __a5.put(102977279, "1");
    __a5.put(3575610, "text");
    __a5.putExpr(-1586082113, AOT_514cbd1d::getLabelFontSize);
    __a5.putExpr(94842723, AOT_514cbd1d::getPrimaryColor);
    __a5.putExpr(111972721, AOT_514cbd1d::getLabelText);
    __a5.putExpr(598800822, AOT_514cbd1d::getLabelFontWeight);
    __a4.getChildren().add(__a5);
    return __root;
  }
  /**
   * Readers use three path shapes: most read label.data.<field>, marginRight reads
   * label.data.labelStyle.marginRight, and maxWidth and flexShrink read label.labelStyle.<field>.
   */
  private static Object readLabelHeight(com.alibaba.fastjson.JSON a) {
    return AotDataThreeKeys.value(a, "label", "data", "height");
  }

  public static Object getLabelHeight(com.alibaba.fastjson.JSON a) {
    return readLabelHeight(a);
  }
  private static Object readLabelMarginRight(com.alibaba.fastjson.JSON a) {
    return AotDataFourKeys.value(a, "label", "data", "labelStyle", "marginRight");
  }

  public static Object getLabelMarginRight(com.alibaba.fastjson.JSON a) {
    return readLabelMarginRight(a);
  }
  private static Object readAccentColor(com.alibaba.fastjson.JSON a) {
    return AotDataThreeKeys.value(a, "label", "data", "primaryColor");
  }

  public static Object getLabelAccentColor(com.alibaba.fastjson.JSON a) {
    return readAccentColor(a);
  }
  private static Object readLabelText(com.alibaba.fastjson.JSON a) {
    return AotDataThreeKeys.value(a, "label", "data", "text");
  }

  public static Object getLabelText(com.alibaba.fastjson.JSON a) {
    return readLabelText(a);
  }
  private static Object readLabelFontWeight(com.alibaba.fastjson.JSON a) {
    return AotDataThreeKeys.value(a, "label", "data", "fontWeight");
  }

  public static Object getLabelFontWeight(com.alibaba.fastjson.JSON a) {
    return readLabelFontWeight(a);
  }
  private static Object readLabelMaxWidth(com.alibaba.fastjson.JSON a) {
    return AotDataThreeKeys.value(a, "label", "labelStyle", "maxWidth");
  }

  public static Object getLabelMaxWidth(com.alibaba.fastjson.JSON a) {
    return readLabelMaxWidth(a);
  }
  private static Object readLabelFlexShrink(com.alibaba.fastjson.JSON a) {
    return AotDataThreeKeys.value(a, "label", "labelStyle", "flexShrink");
  }

  public static Object getLabelFlexShrink(com.alibaba.fastjson.JSON a) {
    return readLabelFlexShrink(a);
  }
  /**
   * Example: a label whose type field matches GroupBuyLabel gives flex; a missing label or any
   * other type gives none.
   */
  private static Object readLabelDisplay(com.alibaba.fastjson.JSON a) {
    return AotDataTwoKeysEquals.test(a, "label", "type", "GroupBuyLabel") ? "flex" : "none";
  }

  public static Object getLabelDisplay(com.alibaba.fastjson.JSON a) {
    return readLabelDisplay(a);
  }
  /**
   * hairlineWidth sits directly on label, so this is the only two-key lookup in the class.
   */
  private static Object readLabelHairlineWidth(com.alibaba.fastjson.JSON a) {
    return AotDataTwoKeys.value(a, "label", "hairlineWidth");
  }

  public static Object getLabelHairlineWidth(com.alibaba.fastjson.JSON a) {
    return readLabelHairlineWidth(a);
  }
  private static Object readPrimaryColor(com.alibaba.fastjson.JSON a) {
    return AotDataThreeKeys.value(a, "label", "data", "primaryColor");
  }

  public static Object getPrimaryColor(com.alibaba.fastjson.JSON a) {
    return readPrimaryColor(a);
  }
  private static Object readBorderColor(com.alibaba.fastjson.JSON a) {
    return AotDataThreeKeys.value(a, "label", "data", "primaryColor");
  }

  public static Object getLabelBorderColor(com.alibaba.fastjson.JSON a) {
    return readBorderColor(a);
  }
  /**
   * The image path is label.data.image, the same depth as text and fontSize.
   */
  private static Object readLabelImage(com.alibaba.fastjson.JSON a) {
    return AotDataThreeKeys.value(a, "label", "data", "image");
  }

  public static Object getLabelImage(com.alibaba.fastjson.JSON a) {
    return readLabelImage(a);
  }
  private static Object readLabelFontSize(com.alibaba.fastjson.JSON a) {
    return AotDataThreeKeys.value(a, "label", "data", "fontSize");
  }

  public static Object getLabelFontSize(com.alibaba.fastjson.JSON a) {
    return readLabelFontSize(a);
  }
}
