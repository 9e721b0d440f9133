/*
 * Builds a fixed tree: a root whose children are an image and an absolutely positioned view, and
 * that view holds a highlight-video node. The image's size, placeholder and URL, and the
 * positioned view's size, come from one-key lookups on the bound JSON through AotDataOneKey. The
 * video node's scene, timeout, video, biz and highlight values come from two-key paths under
 * itemVideoProps. The positioned view's visibility is flex or none, depending on isVideo read
 * through ExpRT.
 */
package com.dalveren.leego.render.common.aot.tpl;

import com.dalveren.leego.render.common.ExpRT;
import com.dalveren.leego.render.common.IPropertyCollection;
import com.dalveren.leego.render.common.IPropertyCollectionFactory;

public final class AOT_8fec60b3 {
  public static IPropertyCollection getProperty(IPropertyCollectionFactory factory) {
    IPropertyCollection collection = AotNewNode.create(factory, 3355, "8fec60b3", -1802976921, "1");
    // ${${callbackParams}} is stored as a literal string under several keys here and on the video
    // node; nothing in this class evaluates it.
    collection.put(143756103, "${${callbackParams}}");
    collection.put(-1454606755, "1");
    collection.put(587430648, "center");
    collection.put(-62830230, "0");
    collection.put(3575610, "dre-template");
    collection.put(122090044, "center");
    collection.put(114595, "${${callbackParams}}");
    IPropertyCollection collection1 = AotNewNode.create(factory, 3575610, "image", 3355, "771e9676");
    collection1.putExpr(-1221029593, AOT_8fec60b3::getHeight);
    collection1.putExpr(598246771, AOT_8fec60b3::getPlaceholder);
    collection1.putExpr(113126854, AOT_8fec60b3::getWidth);
    collection1.putExpr(111972721, AOT_8fec60b3::getImgUrl);
    // The image is added first, so it comes before the positioned view in the root's children
    // list.
    collection.getChildren().add(collection1);
    IPropertyCollection collection2 = AotNewNode.create(factory, 3317767, "0", 3575610, "view");
    collection2.put(747804969, "absolute");
    collection2.put(122090044, "center");
    collection2.put(3355, "7384cae9");
    collection2.put(587430648, "center");
    collection2.put(115029, "0");
    // getHeightProp and getWidthProp read the same height and width keys as getHeight and getWidth
    // on the image, so both nodes take equal sizes from the data.
    collection2.putExpr(-1221029593, AOT_8fec60b3::getHeightProp);
    collection2.putExpr(1671764162, AOT_8fec60b3::getVideoVisibility);
    collection2.putExpr(113126854, AOT_8fec60b3::getWidthProp);
    collection.getChildren().add(collection2);
    IPropertyCollection collection3 = AotNewNode.create(factory, 1123967826, "${${callbackParams}}", 3355,
        "3d46d4d4");
    collection3.put(3575610, "highlight-video");
    // The video uses literal 100% for width and height, while its parent takes its own size from
    // the data.
    collection3.put(113126854, "100%");
    collection3.put(-1013054029, "${${callbackParams}}");
    collection3.put(-1221029593, "100%");
    collection3.put(-1349867671, "${${callbackParams}}");
    collection3.putExpr(-775536132, AOT_8fec60b3::getSceneId);
    collection3.putExpr(-1313911455, AOT_8fec60b3::getTimeout);
    collection3.putExpr(1151339437, AOT_8fec60b3::getVideoId);
    collection3.putExpr(-1388659691, AOT_8fec60b3::getBizId);
    // collection2 and collection3 are both passed here with the highlight-video expression; no
    // other line attaches collection3 to collection2, so the video node reaches the returned tree
    // only through this call.
    AotPutExprThenAddChild.apply(collection3, -2016561564, AOT_8fec60b3::getHighlightVideo, collection2, collection3);
    return collection;
  }

  public static Object getPlaceholder(com.alibaba.fastjson.JSON json) {
    return placeholderValue(json);
  }

  /**
   * heightValue and heightPropValue have identical bodies; changing the key in one but not the
   * other makes the image and the positioned view read different sizes.
   */
  private static Object heightValue(com.alibaba.fastjson.JSON json) {
    return AotDataOneKey.value(json, "height");
  }

  private static Object heightPropValue(com.alibaba.fastjson.JSON json) {
    return AotDataOneKey.value(json, "height");
  }

  public static Object getWidthProp(com.alibaba.fastjson.JSON json) {
    return widthPropValue(json);
  }

  /**
   * All five itemVideoProps lookups share that first key, so if the data moves that object,
   * timeout, videoId, highlightVideo, sceneId and bizId must all change together.
   */
  private static Object timeoutValue(com.alibaba.fastjson.JSON json) {
    return AotDataTwoKeys.value(json, "itemVideoProps", "timeout");
  }

  public static Object getSceneId(com.alibaba.fastjson.JSON json) {
    return sceneIdValue(json);
  }

  private static Object widthPropValue(com.alibaba.fastjson.JSON json) {
    return AotDataOneKey.value(json, "width");
  }

  private static Object videoIdValue(com.alibaba.fastjson.JSON json) {
    return AotDataTwoKeys.value(json, "itemVideoProps", "videoId");
  }

  /**
   * ExpRT.create wraps the JSON, read takes the isVideo entry and value unwraps it; ExpRT.isTrue
   * then decides between the only two results, flex and none.
   */
  private static Object videoVisibilityValue(com.alibaba.fastjson.JSON json) {
    return ExpRT.isTrue(
      ExpRT.create(json).read("isVideo")
      .value()) ? "flex" : "none";
  }

  public static Object getHeightProp(com.alibaba.fastjson.JSON json) {
    return heightPropValue(json);
  }

  public static Object getVideoVisibility(com.alibaba.fastjson.JSON json) {
    return videoVisibilityValue(json);
  }

  public static Object getWidth(com.alibaba.fastjson.JSON json) {
    return widthValue(json);
  }

  public static Object getHeight(com.alibaba.fastjson.JSON json) {
    return heightValue(json);
  }

  private static Object highlightVideoValue(com.alibaba.fastjson.JSON json) {
    return AotDataTwoKeys.value(json, "itemVideoProps", "highlightVideo");
  }

  public static Object getBizId(com.alibaba.fastjson.JSON json) {
    return bizIdValue(json);
  }

  private static Object widthValue(com.alibaba.fastjson.JSON json) {
    return AotDataOneKey.value(json, "width");
  }

  /**
   * Unlike the other template in this package that reads placeholder under data, this one reads it
   * straight from the top level of the bound JSON.
   */
  private static Object placeholderValue(com.alibaba.fastjson.JSON json) {
    return AotDataOneKey.value(json, "placeholder");
  }

  public static Object getHighlightVideo(com.alibaba.fastjson.JSON json) {
    return highlightVideoValue(json);
  }

  public static Object getImgUrl(com.alibaba.fastjson.JSON json) {
    return imgUrlValue(json);
  }

  public static Object getVideoId(com.alibaba.fastjson.JSON json) {
    return videoIdValue(json);
  }

  private static Object sceneIdValue(com.alibaba.fastjson.JSON json) {
    return AotDataTwoKeys.value(json, "itemVideoProps", "sceneId");
  }

  private static Object bizIdValue(com.alibaba.fastjson.JSON json) {
    return AotDataTwoKeys.value(json, "itemVideoProps", "bizId");
  }

  private static Object imgUrlValue(com.alibaba.fastjson.JSON json) {
    return AotDataOneKey.value(json, "imgUrl");
  }

  public static Object getTimeout(com.alibaba.fastjson.JSON json) {
    return timeoutValue(json);
  }
}
