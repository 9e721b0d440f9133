/*
 * Builds a root node with an image child and a text child. The image size and URL and the text
 * content and font settings are all read from props under data. The root also holds the literal
 * string ${${ratingPressParams}} and an expression that reads isRatingPressable from the top level
 * of props rather than from under data. Each public getter forwards to a private fetch method, and
 * these run only when the stored references are called with props.
 */
package com.dalveren.leego.render.common.aot.tpl;

import com.dalveren.leego.render.common.IPropertyCollection;
import com.dalveren.leego.render.common.IPropertyCollectionFactory;

public final class AOT_3d5bee4f {

  public static IPropertyCollection getProperty(IPropertyCollectionFactory factory) {
    IPropertyCollection property0 = AotNewNode.create(factory, -1454606755, "0", -62830230, "0");
    property0.put(3575610, "dre-template");
    property0.put(695731883, "row");
    property0.put(-1802976921, "1");
    property0.put(3355, "3d5bee4f");
    property0.put(587430648, "center");
    // Stored as written with put, so no getter in this class produces or changes this string.
    property0.put(114595, "${${ratingPressParams}}");
    property0.putExpr(-1964681502, AOT_3d5bee4f::isRatingPressable);

    IPropertyCollection property1 = AotNewNode.create(factory, 3355, "09afb3cf", 3575610, "image");
    property1.putExpr(-1221029593, AOT_3d5bee4f::getImageHeight);
    property1.putExpr(113126854, AOT_3d5bee4f::getImageWidth);
    property1.putExpr(111972721, AOT_3d5bee4f::getImageUrl);
    property0.getChildren().add(property1);

    IPropertyCollection property2 = AotNewNode.create(factory, 3355, "150c0cbb", 3575610, "text");
    // The text node's fixed values (4, ellipsis, 1, 1) are set once here, while its weight, line
    // height, text and size come from the expressions that follow.
    property2.put(941004998, "4");
    property2.put(-930515806, "ellipsis");
    property2.put(102977279, "1");
    property2.put(-1454606755, "1");
    property2.putExpr(598800822, AOT_3d5bee4f::getFontWeight);
    property2.putExpr(-1215680224, AOT_3d5bee4f::getLineHeight);
    property2.putExpr(111972721, AOT_3d5bee4f::getText);
    property2.putExpr(-1586082113, AOT_3d5bee4f::getFontSize);
    // The image is appended before the text, so it comes first in the root's child list.
    property0.getChildren().add(property2);

    return property0;
  }

  /**
   * Each public getter only delegates to its private fetch method.
   */
  public static Object getFontSize(com.alibaba.fastjson.JSON props) {
    return fetchFontSize(props);
  }

  public static Object getFontWeight(com.alibaba.fastjson.JSON props) {
    return fetchFontWeight(props);
  }

  public static Object getImageHeight(com.alibaba.fastjson.JSON props) {
    return fetchImageHeight(props);
  }

  public static Object getImageUrl(com.alibaba.fastjson.JSON props) {
    return fetchImageUrl(props);
  }

  public static Object getImageWidth(com.alibaba.fastjson.JSON props) {
    return fetchImageWidth(props);
  }

  public static Object getLineHeight(com.alibaba.fastjson.JSON props) {
    return fetchLineHeight(props);
  }

  public static Object getText(com.alibaba.fastjson.JSON props) {
    return fetchText(props);
  }

  public static Object isRatingPressable(com.alibaba.fastjson.JSON props) {
    return fetchIsRatingPressable(props);
  }

  private static Object fetchFontSize(com.alibaba.fastjson.JSON props) {
    return AotDataTwoKeys.value(props, "data", "fontSize");
  }

  private static Object fetchFontWeight(com.alibaba.fastjson.JSON props) {
    return AotDataTwoKeys.value(props, "data", "fontWeight");
  }

  private static Object fetchImageHeight(com.alibaba.fastjson.JSON props) {
    return AotDataTwoKeys.value(props, "data", "imageHeight");
  }

  private static Object fetchImageUrl(com.alibaba.fastjson.JSON props) {
    return AotDataTwoKeys.value(props, "data", "imageUrl");
  }

  private static Object fetchImageWidth(com.alibaba.fastjson.JSON props) {
    return AotDataTwoKeys.value(props, "data", "imageWidth");
  }

  private static Object fetchIsRatingPressable(com.alibaba.fastjson.JSON props) {
    // Unlike the other fetch methods, this one uses AotDataOneKey with a single top-level key, so
    // it does not look under data.
    return AotDataOneKey.value(props, "isRatingPressable");
  }

  private static Object fetchLineHeight(com.alibaba.fastjson.JSON props) {
    return AotDataTwoKeys.value(props, "data", "lineHeight");
  }

  private static Object fetchText(com.alibaba.fastjson.JSON props) {
    return AotDataTwoKeys.value(props, "data", "text");
  }
}
