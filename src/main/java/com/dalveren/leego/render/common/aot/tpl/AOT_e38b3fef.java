/*
 * Builds the property tree for an image tile: a root template node with a computed width, an image
 * frame child, and an overlay child that holds four nested templates. The frame contains two
 * absolute layers. One is a thumbnail image whose display follows the showImage test, and the
 * other is a mask view whose display follows the needAdultMask test and which holds the adult
 * image. Most expressions read under data "undefined"/"imageProps", but the root width reads
 * "undefined"/"width" one level higher. Several private methods read the same path, so editing one
 * leaves its twins unchanged.
 */
package com.dalveren.leego.render.common.aot.tpl;

import com.dalveren.leego.render.common.IPropertyCollection;
import com.dalveren.leego.render.common.IPropertyCollectionFactory;

/**
 * Property tree of template e38b3fef; expressions are evaluated against the template data.
 */
public final class AOT_e38b3fef {

  public static IPropertyCollection getProperty(IPropertyCollectionFactory factory) {
    IPropertyCollection rootProperty = AotNewNode.create(factory, 679766083, "3", -396426912, "3");
    rootProperty.put(122090044, "center");
    rootProperty.put(747804969, "relative");
    rootProperty.put(3355, "e38b3fef");
    rootProperty.put(3575610, "dre-template");
    rootProperty.put(587430648, "center");
    // The root width comes from data.undefined.width, not from imageProps.width, so the tile and
    // its image frame can receive different values.
    rootProperty.putExpr(113126854, AOT_e38b3fef::getWidth);
    {
      IPropertyCollection childProperty =
          AotNewNode.create(factory, 3355, "cd3f99b6", 587430648, "center");
      childProperty.put(3575610, "view");
      childProperty.put(747804969, "relative");
      childProperty.put(122090044, "center");
      // Frame width and height both come from imageProps; getHeight forwards to viewHeight, which
      // reads the same height key as boxHeight and height.
      childProperty.putExpr(113126854, AOT_e38b3fef::getImageWidth);
      childProperty.putExpr(-1221029593, AOT_e38b3fef::getHeight);
      // The frame is appended before the overlay child is attached below.
      rootProperty.getChildren().add(childProperty);
      {
        IPropertyCollection grandSonProperty =
            AotNewNode.create(factory, 747804969, "absolute", 108511772, "0");
        grandSonProperty.put(-1383228885, "0");
        grandSonProperty.put(3575610, "view");
        grandSonProperty.put(115029, "0");
        grandSonProperty.put(3355, "8da714b8");
        // This layer is linked to childProperty through a helper that is given both nodes, not
        // through getChildren().add; the thumbnail below is added to this same object afterwards.
        AotPutThenAddChild.apply(grandSonProperty, 3317767, "0", childProperty, grandSonProperty);
        {
          IPropertyCollection greatGrandSonProperty =
              AotNewNode.create(factory, 3575610, "image", 3355, "9928f167");
          greatGrandSonProperty.putExpr(-1221029593, AOT_e38b3fef::getBoxHeight);
          greatGrandSonProperty.putExpr(111972721, AOT_e38b3fef::getImgUrl);
          // The display is "flex" only when the showImage test on imageProps passes; otherwise it
          // is "none", and the node stays in the tree either way.
          greatGrandSonProperty.putExpr(1671764162, AOT_e38b3fef::getShowImageDisplay);
          greatGrandSonProperty.putExpr(113126854, AOT_e38b3fef::getThumbWidth);
          grandSonProperty.getChildren().add(greatGrandSonProperty);
        }
      }
      {
        IPropertyCollection grandSonProperty =
            AotNewNode.create(factory, 747804969, "absolute", 3575610, "view");
        grandSonProperty.put(115029, "0");
        grandSonProperty.put(587430648, "center");
        grandSonProperty.put(3355, "97bcfe2f");
        grandSonProperty.put(122090044, "center");
        // The needAdultMask test drives this value: a pass gives "flex" and anything else gives
        // "none", so the mask view and the adult image inside it share one switch.
        grandSonProperty.putExpr(1671764162, AOT_e38b3fef::getNeedAdultMaskDisplay);
        grandSonProperty.putExpr(-1221029593, AOT_e38b3fef::getImageHeight);
        // The mask width and height read imageProps.width and imageProps.height, so the mask gets
        // the same size values as the frame.
        grandSonProperty.putExpr(113126854, AOT_e38b3fef::getContainerWidth);
        childProperty.getChildren().add(grandSonProperty);
        {
          IPropertyCollection greatGrandSonProperty =
              AotNewNode.create(factory, 3355, "7367e567", 3575610, "image");
          greatGrandSonProperty.putExpr(111972721, AOT_e38b3fef::getAdultImage);
          grandSonProperty.getChildren().add(greatGrandSonProperty);
        }
      }
    }
    {
      IPropertyCollection childProperty =
          AotNewNode.create(factory, -1383228885, "0", 747804969, "absolute");
      childProperty.put(108511772, "0");
      childProperty.put(3575610, "view");
      childProperty.put(3317767, "0");
      childProperty.put(3355, "e3dfb898");
      // The overlay child is linked through the same helper as the thumbnail layer, this time with
      // rootProperty as parent.
      AotPutThenAddChild.apply(childProperty, 115029, "0", rootProperty, childProperty);
      {
        IPropertyCollection grandSonProperty = AotNewNode.create(factory, 108511772, "0", 115029, "0");
        grandSonProperty.put(747804969, "absolute");
        grandSonProperty.put(3575610, "view");
        grandSonProperty.put(-1383228885, "0");
        grandSonProperty.put(3355, "37722d7e");
        grandSonProperty.put(3317767, "0");
        // The overlay layer width comes from imageProps.overlayWidth, a separate key from the
        // frame width.
        grandSonProperty.putExpr(113126854, AOT_e38b3fef::getOverlayWidth);
        childProperty.getChildren().add(grandSonProperty);
        {
          IPropertyCollection greatGrandSonProperty =
              AotNewNode.create(factory, 3575610, "dre-template", -2125735257, "custom");
          greatGrandSonProperty.put(3355, "94fdd999");
          // Each of the four nested templates here gets its props from its own method, and all
          // four return the data object unchanged; they differ only in their fixed template string
          // and method.
          greatGrandSonProperty.putExpr(111972721, AOT_e38b3fef::getIdentityProps);
          grandSonProperty.getChildren().add(greatGrandSonProperty);
        }
        {
          IPropertyCollection greatGrandSonProperty =
              AotNewNode.create(factory, 3355, "04f0b03f", -2125735257, "custom");
          greatGrandSonProperty.put(3575610, "dre-template");
          greatGrandSonProperty.putExpr(111972721, AOT_e38b3fef::getEmptyProps);
          grandSonProperty.getChildren().add(greatGrandSonProperty);
        }
        {
          IPropertyCollection greatGrandSonProperty =
              AotNewNode.create(factory, 3355, "c01ff221", -2125735257, "custom");
          greatGrandSonProperty.put(3575610, "dre-template");
          greatGrandSonProperty.putExpr(111972721, AOT_e38b3fef::getPlaceholderProps);
          grandSonProperty.getChildren().add(greatGrandSonProperty);
        }
        {
          IPropertyCollection greatGrandSonProperty =
              AotNewNode.create(factory, 3355, "db24535a", -2125735257, "custom");
          greatGrandSonProperty.put(3575610, "dre-template");
          greatGrandSonProperty.putExpr(111972721, AOT_e38b3fef::getFallbackProps);
          grandSonProperty.getChildren().add(greatGrandSonProperty);
        }
      }
    }
    return rootProperty;
  }

  /**
   * imageWidth, containerWidth and thumbWidth all read imageProps.width, feeding the frame, mask
   * and thumbnail; changing one path leaves the other two unchanged.
   */
  private static Object imageWidth(com.alibaba.fastjson.JSON data) {
    return AotDataThreeKeys.value(data, "undefined", "imageProps", "width");
  }

  private static Object adultImage(com.alibaba.fastjson.JSON data) {
    return AotDataThreeKeys.value(data, "undefined", "imageProps", "adultImage");
  }

  /**
   * boxHeight, viewHeight and height read the same imageProps.height value, feeding the thumbnail,
   * frame and mask respectively.
   */
  private static Object boxHeight(com.alibaba.fastjson.JSON data) {
    return AotDataThreeKeys.value(data, "undefined", "imageProps", "height");
  }

  private static Object viewHeight(com.alibaba.fastjson.JSON data) {
    return AotDataThreeKeys.value(data, "undefined", "imageProps", "height");
  }

  private static Object emptyProps(com.alibaba.fastjson.JSON data) {
    return data;
  }

  /**
   * Example: if the test on imageProps.needAdultMask passes, the mask view gets "flex"; a failing
   * test gives "none".
   */
  private static Object needAdultMaskDisplay(com.alibaba.fastjson.JSON data) {
    return AotDataThreeKeysTrue.test(data, "undefined", "imageProps", "needAdultMask")
        ? "flex"
        : "none";
  }

  /**
   * A two-key read of data.undefined.width, used only by the root.
   */
  private static Object width(com.alibaba.fastjson.JSON data) {
    return AotDataTwoKeys.value(data, "undefined", "width");
  }

  private static Object identityProps(com.alibaba.fastjson.JSON data) {
    return data;
  }

  private static Object showImageDisplay(com.alibaba.fastjson.JSON data) {
    return AotDataThreeKeysTrue.test(data, "undefined", "imageProps", "showImage")
        ? "flex"
        : "none";
  }

  private static Object containerWidth(com.alibaba.fastjson.JSON data) {
    return AotDataThreeKeys.value(data, "undefined", "imageProps", "width");
  }

  private static Object imgUrl(com.alibaba.fastjson.JSON data) {
    return AotDataThreeKeys.value(data, "undefined", "imageProps", "imgUrl");
  }

  private static Object overlayWidth(com.alibaba.fastjson.JSON data) {
    return AotDataThreeKeys.value(data, "undefined", "imageProps", "overlayWidth");
  }

  private static Object height(com.alibaba.fastjson.JSON data) {
    return AotDataThreeKeys.value(data, "undefined", "imageProps", "height");
  }

  private static Object placeholderProps(com.alibaba.fastjson.JSON data) {
    return data;
  }

  private static Object fallbackProps(com.alibaba.fastjson.JSON data) {
    return data;
  }

  private static Object thumbWidth(com.alibaba.fastjson.JSON data) {
    return AotDataThreeKeys.value(data, "undefined", "imageProps", "width");
  }

  public static Object getImageWidth(com.alibaba.fastjson.JSON data) {
    return imageWidth(data);
  }

  /**
   * getImageHeight forwards to height, while getHeight forwards to viewHeight; both return
   * imageProps.height.
   */
  public static Object getImageHeight(com.alibaba.fastjson.JSON data) {
    return height(data);
  }

  public static Object getContainerWidth(com.alibaba.fastjson.JSON data) {
    return containerWidth(data);
  }

  public static Object getImgUrl(com.alibaba.fastjson.JSON data) {
    return imgUrl(data);
  }

  public static Object getThumbWidth(com.alibaba.fastjson.JSON data) {
    return thumbWidth(data);
  }

  public static Object getShowImageDisplay(com.alibaba.fastjson.JSON data) {
    return showImageDisplay(data);
  }

  public static Object getFallbackProps(com.alibaba.fastjson.JSON data) {
    return fallbackProps(data);
  }

  public static Object getAdultImage(com.alibaba.fastjson.JSON data) {
    return adultImage(data);
  }

  public static Object getHeight(com.alibaba.fastjson.JSON data) {
    return viewHeight(data);
  }

  public static Object getNeedAdultMaskDisplay(com.alibaba.fastjson.JSON data) {
    return needAdultMaskDisplay(data);
  }

  public static Object getWidth(com.alibaba.fastjson.JSON data) {
    return width(data);
  }

  public static Object getPlaceholderProps(com.alibaba.fastjson.JSON data) {
    return placeholderProps(data);
  }

  public static Object getBoxHeight(com.alibaba.fastjson.JSON data) {
    return boxHeight(data);
  }

  public static Object getEmptyProps(com.alibaba.fastjson.JSON data) {
    return emptyProps(data);
  }

  public static Object getOverlayWidth(com.alibaba.fastjson.JSON data) {
    return overlayWidth(data);
  }

  /**
   * An identity forwarder like the other three props getters: the nested template receives the
   * same object this method was called with.
   */
  public static Object getIdentityProps(com.alibaba.fastjson.JSON data) {
    return identityProps(data);
  }
}
