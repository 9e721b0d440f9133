/*
 * Builds a template tree for a5dbecc1: a dre-template root with a bound visibility and one image
 * child carrying fixed position entries plus a bound source and two bound size values. Every
 * expression reads index 0 of the list at data.itemOverlayProps.itemOverlayImages, the list that
 * template 9bcae071 reads at index 1.
 */
package com.dalveren.leego.render.common.aot.tpl;

import com.dalveren.leego.render.common.IPropertyCollection;
import com.dalveren.leego.render.common.IPropertyCollectionFactory;

public final class AOT_a5dbecc1 {
   public static IPropertyCollection getProperty(IPropertyCollectionFactory factory) {
      // Property keys are the hash codes of the property names.
      IPropertyCollection prop0 = AotNewNode.create(factory, 3575610, "dre-template", 3355, "a5dbecc1");
      prop0.putExpr(1671764162, AOT_a5dbecc1::getLpgOverlayVisibility);
      IPropertyCollection prop1 = AotNewNode.create(factory, 3355, "cbb54b16", 3575610, "image");
      // The child's fixed entries set absolute and two zero values as plain strings, not computed
      // from the input.
      prop1.put(747804969, "absolute");
      prop1.put(115029, "0");
      prop1.put(3317767, "0");
      prop1.putExpr(111972721, AOT_a5dbecc1::getOverlayImage);
      prop1.putExpr(-1221029593, AOT_a5dbecc1::getOverlayWidth);
      prop1.putExpr(113126854, AOT_a5dbecc1::getOverlayImageWidth);
      prop0.getChildren().add(prop1);
      return prop0;
   }

   private static Object lpgOverlayVisibilityExpression(com.alibaba.fastjson.JSON input) {
      // Instead of a type check, this tests the flag data.showLPGOverlay of the element through
      // AotItemTwoKeysTrue; the result is 'flex' when the test passes and 'none' otherwise.
      return AotItemTwoKeysTrue.test(0, AotDataThreeKeyPath.walk(input, "data", "itemOverlayProps", "itemOverlayImages"), "data", "showLPGOverlay") ? "flex" : "none";
   }

   private static Object overlayImageExpression(com.alibaba.fastjson.JSON input) {
      return AotItemTwoKeys.value(0, AotDataThreeKeyPath.walk(input, "data", "itemOverlayProps", "itemOverlayImages"), "data", "image");
   }

   private static Object overlayWidthExpression(com.alibaba.fastjson.JSON input) {
      return AotItemTwoKeys.value(0, AotDataThreeKeyPath.walk(input, "data", "itemOverlayProps", "itemOverlayImages"), "data", "width");
   }

   private static Object overlayImageWidthExpression(com.alibaba.fastjson.JSON input) {
      // Reads the same data.width as overlayWidthExpression, so both size keys on the image child
      // get one value.
      return AotItemTwoKeys.value(0, AotDataThreeKeyPath.walk(input, "data", "itemOverlayProps", "itemOverlayImages"), "data", "width");
   }

   public static Object getOverlayWidth(com.alibaba.fastjson.JSON input) {
      return overlayWidthExpression(input);
   }

   public static Object getLpgOverlayVisibility(com.alibaba.fastjson.JSON input) {
      return lpgOverlayVisibilityExpression(input);
   }

   public static Object getOverlayImage(com.alibaba.fastjson.JSON input) {
      return overlayImageExpression(input);
   }

   public static Object getOverlayImageWidth(com.alibaba.fastjson.JSON input) {
      return overlayImageWidthExpression(input);
   }
}
