/*
 * Builds a two-node property tree for template 9bcae071: a dre-template root and one image child.
 * Fixed entries are stored with put, and data-bound entries are stored with putExpr as method
 * references, so their values are computed from the JSON input whenever the collection calls them.
 * Each public getter only delegates to a private expression. Every expression passes index 1
 * together with the list found at data.itemOverlayProps.itemOverlayImages.
 */
package com.dalveren.leego.render.common.aot.tpl;

import com.dalveren.leego.render.common.IPropertyCollection;
import com.dalveren.leego.render.common.IPropertyCollectionFactory;

public final class AOT_9bcae071 {
   public static IPropertyCollection getProperty(IPropertyCollectionFactory factory) {
      // Property keys are the hash codes of the property names.
      IPropertyCollection prop0 = AotNewNode.create(factory, 941004998, "3", 3575610, "dre-template");
      // Key 3355 carries the template's own hex name, which matches the class name suffix; the
      // child stores its own, different hex name under the same key.
      prop0.put(3355, "9bcae071");
      prop0.putExpr(-1662432227, AOT_9bcae071::getMaxWidth);
      prop0.putExpr(1671764162, AOT_9bcae071::getOverlayVisibility);
      IPropertyCollection prop1 = AotNewNode.create(factory, 3355, "ff1a121c", 3575610, "image");
      prop1.putExpr(111972721, AOT_9bcae071::getOverlayImage);
      prop1.putExpr(113126854, AOT_9bcae071::getImageWidth);
      prop1.putExpr(-1221029593, AOT_9bcae071::getOverlayWidth);
      // The child is attached only after all its entries are set, and the root is returned with
      // this single child.
      prop0.getChildren().add(prop1);
      return prop0;
   }

   private static Object maxWidthExpression(com.alibaba.fastjson.JSON input) {
      return AotItemTwoKeys.value(1, AotDataThreeKeyPath.walk(input, "data", "itemOverlayProps", "itemOverlayImages"), "data", "maxWidth");
   }

   private static Object overlayVisibilityExpression(com.alibaba.fastjson.JSON input) {
      // Produces 'flex' only when the indexed element's type equals CustomOverlay and 'none'
      // otherwise, so no other visibility string can come out.
      return AotItemKeyEquals.test(1, AotDataThreeKeyPath.walk(input, "data", "itemOverlayProps", "itemOverlayImages"), "type", "CustomOverlay") ? "flex" : "none";
   }

   private static Object overlayImageExpression(com.alibaba.fastjson.JSON input) {
      return AotItemTwoKeys.value(1, AotDataThreeKeyPath.walk(input, "data", "itemOverlayProps", "itemOverlayImages"), "data", "image");
   }

   private static Object imageWidthExpression(com.alibaba.fastjson.JSON input) {
      return AotItemTwoKeys.value(1, AotDataThreeKeyPath.walk(input, "data", "itemOverlayProps", "itemOverlayImages"), "data", "width");
   }

   private static Object overlayWidthExpression(com.alibaba.fastjson.JSON input) {
      // Reads the same data.width as imageWidthExpression, so the two size keys on the image child
      // always receive one value; changing only one expression makes them differ.
      return AotItemTwoKeys.value(1, AotDataThreeKeyPath.walk(input, "data", "itemOverlayProps", "itemOverlayImages"), "data", "width");
   }

   public static Object getOverlayVisibility(com.alibaba.fastjson.JSON input) {
      return overlayVisibilityExpression(input);
   }

   public static Object getOverlayWidth(com.alibaba.fastjson.JSON input) {
      return overlayWidthExpression(input);
   }

   public static Object getMaxWidth(com.alibaba.fastjson.JSON input) {
      return maxWidthExpression(input);
   }

   public static Object getImageWidth(com.alibaba.fastjson.JSON input) {
      return imageWidthExpression(input);
   }

   public static Object getOverlayImage(com.alibaba.fastjson.JSON input) {
      return overlayImageExpression(input);
   }
}
