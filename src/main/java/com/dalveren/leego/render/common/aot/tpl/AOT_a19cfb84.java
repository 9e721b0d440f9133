/*
 * Builds a template tree for a19cfb84: a dre-template root whose visibility is bound, holding one
 * image child whose source, height and width are bound. Every bound value reads index 1 of the
 * list at data.itemIconProps.icons, via public getters that only delegate to private expressions.
 */
package com.dalveren.leego.render.common.aot.tpl;

import com.dalveren.leego.render.common.IPropertyCollection;
import com.dalveren.leego.render.common.IPropertyCollectionFactory;

public final class AOT_a19cfb84 {
   public static IPropertyCollection getProperty(IPropertyCollectionFactory factory) {
      // Property keys are the hash codes of the property names.
      IPropertyCollection prop0 = AotNewNode.create(factory, 3355, "a19cfb84", 3575610, "dre-template");
      prop0.putExpr(1671764162, AOT_a19cfb84::getFreeShippingVisibility);
      // The string @{''} is stored as the value of key 114595 through create, not registered with
      // putExpr, so no getter in this class computes it.
      IPropertyCollection prop1 = AotNewNode.create(factory, 114595, "@{''}", 3355, "335544d4");
      prop1.put(3575610, "image");
      prop1.putExpr(111972721, AOT_a19cfb84::getIcon);
      prop1.putExpr(-1221029593, AOT_a19cfb84::getIconHeight);
      prop1.putExpr(113126854, AOT_a19cfb84::getIconWidth);
      prop0.getChildren().add(prop1);
      return prop0;
   }

   private static Object freeShippingVisibilityExpression(com.alibaba.fastjson.JSON input) {
      // Produces 'flex' only when the element's type equals FreeShipping and 'none' otherwise.
      return AotItemKeyEquals.test(1, AotDataThreeKeyPath.walk(input, "data", "itemIconProps", "icons"), "type", "FreeShipping") ? "flex" : "none";
   }

   private static Object iconExpression(com.alibaba.fastjson.JSON input) {
      return AotItemTwoKeys.value(1, AotDataThreeKeyPath.walk(input, "data", "itemIconProps", "icons"), "data", "icon");
   }

   private static Object iconHeightExpression(com.alibaba.fastjson.JSON input) {
      // Height and width come from separate fields of the same element, data.height and
      // data.width, so they can differ.
      return AotItemTwoKeys.value(1, AotDataThreeKeyPath.walk(input, "data", "itemIconProps", "icons"), "data", "height");
   }

   private static Object iconWidthExpression(com.alibaba.fastjson.JSON input) {
      return AotItemTwoKeys.value(1, AotDataThreeKeyPath.walk(input, "data", "itemIconProps", "icons"), "data", "width");
   }

   public static Object getIconWidth(com.alibaba.fastjson.JSON input) {
      return iconWidthExpression(input);
   }

   public static Object getIcon(com.alibaba.fastjson.JSON input) {
      return iconExpression(input);
   }

   public static Object getFreeShippingVisibility(com.alibaba.fastjson.JSON input) {
      return freeShippingVisibilityExpression(input);
   }

   public static Object getIconHeight(com.alibaba.fastjson.JSON input) {
      return iconHeightExpression(input);
   }
}
