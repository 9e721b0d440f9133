/*
 * Builds a fixed tree of property collections through the given factory and returns its root,
 * storing literal values with put and props-dependent values with putExpr. Three nodes go straight
 * into the root's child list. A fourth node is handed to AotPutThenAddChild together with the
 * root, and a text node is placed under that fourth node. Each public getter only forwards to a
 * private fetch method, which passes a key path under data to AotDataTwoKeys, so building the tree
 * does not depend on any particular props value.
 */
package com.dalveren.leego.render.common.aot.tpl;

import com.dalveren.leego.render.common.IPropertyCollection;
import com.dalveren.leego.render.common.IPropertyCollectionFactory;

public final class AOT_36eec543 {

  public static IPropertyCollection getProperty(IPropertyCollectionFactory factory) {
    IPropertyCollection property0 = AotNewNode.create(factory, 122090044, "center", 3575610, "dre-template");
    property0.put(587430648, "center");
    property0.put(3355, "36eec543");
    property0.put(113126854, "100%");
    // putExpr stores the method reference, not a value, so the height comes from whatever props
    // the reference is later called with.
    property0.putExpr(-1221029593, AOT_36eec543::getHeight);

    IPropertyCollection property1 = AotNewNode.create(factory, 3355, "283b546f", 3575610, "image");
    property1.putExpr(-1221029593, AOT_36eec543::getImageHeight);
    property1.putExpr(111972721, AOT_36eec543::getImage);
    property1.putExpr(113126854, AOT_36eec543::getImageWidth);
    // Children are appended in call order, so the image, the title text and the message text keep
    // this order in the root's child list.
    property0.getChildren().add(property1);

    IPropertyCollection property2 = AotNewNode.create(factory, -1586082113, "16", 1970025654, "16");
    property2.put(3575610, "text");
    property2.put(94842723, "#000000A6");
    property2.put(3355, "b8fc349e");
    property2.putExpr(111972721, AOT_36eec543::getTitle);
    property0.getChildren().add(property2);

    IPropertyCollection property3 = AotNewNode.create(factory, -1586082113, "14", 3575610, "text");
    property3.put(3355, "630dc570");
    property3.put(94842723, "#00000089");
    property3.put(1970025654, "8");
    property3.putExpr(111972721, AOT_36eec543::getMessage);
    property0.getChildren().add(property3);

    IPropertyCollection property4 = AotNewNode.create(factory, 122090044, "center", -396426912, "16");
    property4.put(605322756, "#EE4D2D");
    property4.put(-1221029593, "36");
    property4.put(881039699, "2");
    property4.put(1970025654, "16");
    property4.put(3355, "2d54ecad");
    property4.put(114595, "@{''}");
    property4.put(679766083, "16");
    // Unlike the earlier children, property4 is not added through getChildren(); it is passed here
    // with the root and one more key/value pair.
    AotPutThenAddChild.apply(property4, 3575610, "view", property0, property4);

    IPropertyCollection property5 = AotNewNode.create(factory, -1586082113, "14", 3355, "62c92489");
    property5.put(3575610, "text");
    property5.put(94842723, "#ffffff");
    property5.putExpr(111972721, AOT_36eec543::getButtonText);
    // property5 is appended to property4, not to the root, so the button text nests one level
    // deeper than the title and message.
    property4.getChildren().add(property5);

    return property0;
  }

  /**
   * The public getters are the references handed to putExpr; each one only delegates to its
   * private fetch counterpart.
   */
  public static Object getButtonText(com.alibaba.fastjson.JSON props) {
    return fetchButtonText(props);
  }

  public static Object getHeight(com.alibaba.fastjson.JSON props) {
    return fetchHeight(props);
  }

  public static Object getImage(com.alibaba.fastjson.JSON props) {
    return fetchImage(props);
  }

  public static Object getImageHeight(com.alibaba.fastjson.JSON props) {
    return fetchImageHeight(props);
  }

  public static Object getImageWidth(com.alibaba.fastjson.JSON props) {
    return fetchImageWidth(props);
  }

  public static Object getMessage(com.alibaba.fastjson.JSON props) {
    return fetchMessage(props);
  }

  public static Object getTitle(com.alibaba.fastjson.JSON props) {
    return fetchTitle(props);
  }

  private static Object fetchButtonText(com.alibaba.fastjson.JSON props) {
    // Reads the path data, then buttonText, and returns whatever AotDataTwoKeys yields unchanged,
    // with no default or conversion here.
    return AotDataTwoKeys.value(props, "data", "buttonText");
  }

  private static Object fetchHeight(com.alibaba.fastjson.JSON props) {
    return AotDataTwoKeys.value(props, "data", "height");
  }

  private static Object fetchImage(com.alibaba.fastjson.JSON props) {
    return AotDataTwoKeys.value(props, "data", "image");
  }

  private static Object fetchImageHeight(com.alibaba.fastjson.JSON props) {
    return AotDataTwoKeys.value(props, "data", "imageHeight");
  }

  private static Object fetchImageWidth(com.alibaba.fastjson.JSON props) {
    return AotDataTwoKeys.value(props, "data", "imageWidth");
  }

  private static Object fetchMessage(com.alibaba.fastjson.JSON props) {
    return AotDataTwoKeys.value(props, "data", "message");
  }

  private static Object fetchTitle(com.alibaba.fastjson.JSON props) {
    return AotDataTwoKeys.value(props, "data", "title");
  }
}
