/*
 * Builds a template tree for a sawtooth label with three children in order: an image for the left
 * holes, a view holding the label text, and an image for the right holes. Every data-bound value
 * is read from under "label" in the JSON. Root key 1671764162 yields "flex" or "none" depending on
 * "label" → "type". The public get* methods return the same lookups getProperty binds.
 */
package com.dalveren.leego.render.common.aot.tpl;

import com.dalveren.leego.render.common.IPropertyCollection;
import com.dalveren.leego.render.common.IPropertyCollectionFactory;

public final class SawtoothLabelTemplate {

  private static Object labelMarginRightValue(com.alibaba.fastjson.JSON c) {
    return AotDataThreeKeys.value(c, "label", "data", "marginRight");
  }
  public static Object getMarginRight(com.alibaba.fastjson.JSON c) {
    return labelMarginRightValue(c);
  }

  private static Object sawtoothVisibilityValue(com.alibaba.fastjson.JSON c) {
    // Returns "flex" only when AotDataTwoKeysEquals.test matches "label" → "type" against
    // "SawtoothLabel", and "none" otherwise. A label typed "SPLInstallmentLabel", for example,
    // gives "none".
    return AotDataTwoKeysEquals.test(c, "label", "type", "SawtoothLabel") ? "flex" : "none";
  }
  public static Object getSawtoothVisibility(com.alibaba.fastjson.JSON c) {
    return sawtoothVisibilityValue(c);
  }

  private static Object rightHolesValue(com.alibaba.fastjson.JSON c) {
    return AotDataFourKeys.value(c, "label", "data", "svgConfig", "rightHoles");
  }
  public static Object getRightHoles(com.alibaba.fastjson.JSON c) {
    return rightHolesValue(c);
  }

  private static Object leftHolesValue(com.alibaba.fastjson.JSON c) {
    return AotDataFourKeys.value(c, "label", "data", "svgConfig", "leftHoles");
  }
  public static Object getLeftHoles(com.alibaba.fastjson.JSON c) {
    return leftHolesValue(c);
  }

  private static Object svgWidthValue(com.alibaba.fastjson.JSON c) {
    // svgWidthValue and svgBoxWidthValue walk the identical "label" → "data" → "svgConfig" →
    // "width" path, and the two height readers match with "height". Both images therefore get
    // their size from the same svgConfig.
    return AotDataFourKeys.value(c, "label", "data", "svgConfig", "width");
  }
  public static Object getSvgBoxWidth(com.alibaba.fastjson.JSON c) {
    return svgWidthValue(c);
  }

  private static Object svgHeightValue(com.alibaba.fastjson.JSON c) {
    return AotDataFourKeys.value(c, "label", "data", "svgConfig", "height");
  }
  public static Object getSvgBoxHeight(com.alibaba.fastjson.JSON c) {
    return svgHeightValue(c);
  }

  private static Object colorValue(com.alibaba.fastjson.JSON c) {
    return AotDataThreeKeys.value(c, "label", "data", "color");
  }
  public static Object getColor(com.alibaba.fastjson.JSON c) {
    return colorValue(c);
  }

  private static Object labelTextValue(com.alibaba.fastjson.JSON c) {
    return AotDataThreeKeys.value(c, "label", "data", "label");
  }
  public static Object getLabelText(com.alibaba.fastjson.JSON c) {
    return labelTextValue(c);
  }

  private static Object fontSizeValue(com.alibaba.fastjson.JSON c) {
    return AotDataFourKeys.value(c, "label", "data", "style", "fontSize");
  }
  public static Object getFontSize(com.alibaba.fastjson.JSON c) {
    return fontSizeValue(c);
  }

  private static Object svgBoxWidthValue(com.alibaba.fastjson.JSON c) {
    return AotDataFourKeys.value(c, "label", "data", "svgConfig", "width");
  }
  public static Object getSvgWidth(com.alibaba.fastjson.JSON c) {
    // Returns the same width as getSvgBoxWidth, because both private readers walk the same keys.
    return svgBoxWidthValue(c);
  }

  private static Object svgBoxHeightValue(com.alibaba.fastjson.JSON c) {
    return AotDataFourKeys.value(c, "label", "data", "svgConfig", "height");
  }
  public static Object getSvgHeight(com.alibaba.fastjson.JSON c) {
    return svgBoxHeightValue(c);
  }

  // Property keys are hash codes of attribute names (3355 = "id", 3575610 = "type").
  public static IPropertyCollection getProperty(IPropertyCollectionFactory f) {
    // The root gets fixed "center", id, type and "row" values, then its margin and its
    // "flex"/"none" switch bound to label data. Children are added as cp_0, cp_1, cp_2.
    IPropertyCollection p_root = AotNewNode.create(f, 587430648, "center", 3355, "78defd07");
    p_root.put(3575610, "dre-template");
    p_root.put(695731883, "row");
    
    p_root.putExpr(-887955139, SawtoothLabelTemplate::labelMarginRightValue);
    p_root.putExpr(1671764162, SawtoothLabelTemplate::sawtoothVisibilityValue);

    {
      // In the left image, content key 111972721 is bound to "svgConfig" → "leftHoles", and the
      // other two keys are bound to svgConfig "width" and "height".
      IPropertyCollection cp_0 = AotNewNode.create(f, 3355, "508d70f7", 3575610, "image");

      cp_0.putExpr(111972721, SawtoothLabelTemplate::leftHolesValue);
      cp_0.putExpr(113126854, SawtoothLabelTemplate::svgWidthValue);
      cp_0.putExpr(-1221029593, SawtoothLabelTemplate::svgHeightValue);

      p_root.getChildren().add(cp_0);

    }

    {
      // Under key -1221029593 this view holds a fixed "16" where the images use the svgConfig
      // height. Key 605322756 is bound to "label" → "data" → "color".
      IPropertyCollection cp_1 = AotNewNode.create(f, 3575610, "view", 143541095, "2");

      cp_1.put(-396426912, "4");
      cp_1.put(3355, "df2ba364");
      cp_1.put(679766083, "4");
      cp_1.put(-1502084711, "2");
      cp_1.put(-1221029593, "16");

      cp_1.putExpr(605322756, SawtoothLabelTemplate::colorValue);

      p_root.getChildren().add(cp_1);

      {
        // The label text has a fixed "#FFFFFF", with content from "data" → "label" and key
        // -1586082113 from "data" → "style" → "fontSize".
        IPropertyCollection cp_1_0 = AotNewNode.create(f, 3575610, "text", 94842723, "#FFFFFF");

        cp_1_0.put(3355, "08d431ba");

        cp_1_0.putExpr(111972721, SawtoothLabelTemplate::labelTextValue);
        cp_1_0.putExpr(-1586082113, SawtoothLabelTemplate::fontSizeValue);

        cp_1.getChildren().add(cp_1_0);

      }

    }

    {
      // Mirrors the left image but takes its content from "rightHoles", while using the same
      // svgConfig width and height.
      IPropertyCollection cp_2 = AotNewNode.create(f, 3575610, "image", 3355, "466f3b45");

      cp_2.putExpr(113126854, SawtoothLabelTemplate::svgBoxWidthValue);
      cp_2.putExpr(-1221029593, SawtoothLabelTemplate::svgBoxHeightValue);
      cp_2.putExpr(111972721, SawtoothLabelTemplate::rightHolesValue);

      p_root.getChildren().add(cp_2);

    }

    return p_root;
  }
}
