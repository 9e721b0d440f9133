/*
 * Builds a root node with one image child whose height, image and width are each read from props
 * under flag, then data, through AotDataThreeKeys. getProperty only registers the getters; they
 * read props when the stored references are called.
 */
package com.dalveren.leego.render.common.aot.tpl;

import com.dalveren.leego.render.common.IPropertyCollection;
import com.dalveren.leego.render.common.IPropertyCollectionFactory;

public final class AOT_3ccadd53 {

  public static IPropertyCollection getProperty(IPropertyCollectionFactory factory) {
    IPropertyCollection property0 = AotNewNode.create(factory, 3575610, "dre-template", 1970025654, "4");
    property0.put(587430648, "flex-start");
    property0.put(3355, "3ccadd53");

    IPropertyCollection property1 = AotNewNode.create(factory, 3575610, "image", 3355, "695a53af");
    property1.putExpr(-1221029593, AOT_3ccadd53::getHeight);
    property1.putExpr(111972721, AOT_3ccadd53::getImage);
    property1.putExpr(113126854, AOT_3ccadd53::getWidth);
    // The image node is the root's only child.
    property0.getChildren().add(property1);

    return property0;
  }

  public static Object getHeight(com.alibaba.fastjson.JSON props) {
    return fetchHeight(props);
  }

  public static Object getImage(com.alibaba.fastjson.JSON props) {
    return fetchImage(props);
  }

  public static Object getWidth(com.alibaba.fastjson.JSON props) {
    return fetchWidth(props);
  }

  private static Object fetchHeight(com.alibaba.fastjson.JSON props) {
    // All three fetch methods share the flag, data prefix and differ only in the last key.
    return AotDataThreeKeys.value(props, "flag", "data", "height");
  }

  private static Object fetchImage(com.alibaba.fastjson.JSON props) {
    return AotDataThreeKeys.value(props, "flag", "data", "image");
  }

  private static Object fetchWidth(com.alibaba.fastjson.JSON props) {
    return AotDataThreeKeys.value(props, "flag", "data", "width");
  }
}
