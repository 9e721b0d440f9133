/*
 * Builds a template tree for a55bad8c: a dre-template root with fixed layout entries and a bound
 * visibility, holding one text child with a fixed color and a bound font size and text. Every
 * expression reads index 0 of the list reached by item0, imageProps, itemBottomRight, components,
 * so unlike the data-rooted templates the path starts at item0.
 */
package com.dalveren.leego.render.common.aot.tpl;

import com.dalveren.leego.render.common.IPropertyCollection;
import com.dalveren.leego.render.common.IPropertyCollectionFactory;

public final class AOT_a55bad8c {
   public static IPropertyCollection getProperty(IPropertyCollectionFactory factory) {
      // Property keys are the hash codes of the property names.
      IPropertyCollection prop0 = AotNewNode.create(factory, 881039699, "2", 108511772, "8");
      prop0.put(679766083, "4");
      prop0.put(3575610, "dre-template");
      prop0.put(3355, "a55bad8c");
      prop0.put(747804969, "absolute");
      prop0.put(605322756, "#00000042");
      prop0.put(-1383228885, "5");
      prop0.put(-396426912, "4");
      prop0.putExpr(1671764162, AOT_a55bad8c::getAdsBadgeVisibility);
      IPropertyCollection prop1 = AotNewNode.create(factory, 94842723, "#FFFFFF", 3355, "f44f8bb3");
      prop1.put(3575610, "text");
      prop1.putExpr(-1586082113, AOT_a55bad8c::getTextFontSize);
      prop1.putExpr(111972721, AOT_a55bad8c::getText);
      // The child is attached after its entries are set, and the root is returned with it.
      prop0.getChildren().add(prop1);
      return prop0;
   }

   private static Object adsBadgeVisibilityExpression(com.alibaba.fastjson.JSON input) {
      // Yields 'flex' when that element's type equals AdsBadge and 'none' otherwise.
      return AotItemKeyEquals.test(0, AotDataFourKeyPath.walk(input, "item0", "imageProps", "itemBottomRight", "components"), "type", "AdsBadge") ? "flex" : "none";
   }

   private static Object textFontSizeExpression(com.alibaba.fastjson.JSON input) {
      // Goes one level deeper than the text lookup, reading fontSize inside data.textStyle of the
      // same element through AotItemThreeKeys.
      return AotItemThreeKeys.value(0, AotDataFourKeyPath.walk(input, "item0", "imageProps", "itemBottomRight", "components"), "data", "textStyle", "fontSize");
   }

   private static Object textExpression(com.alibaba.fastjson.JSON input) {
      return AotItemTwoKeys.value(0, AotDataFourKeyPath.walk(input, "item0", "imageProps", "itemBottomRight", "components"), "data", "text");
   }

   public static Object getText(com.alibaba.fastjson.JSON input) {
      return textExpression(input);
   }

   public static Object getAdsBadgeVisibility(com.alibaba.fastjson.JSON input) {
      return adsBadgeVisibilityExpression(input);
   }

   public static Object getTextFontSize(com.alibaba.fastjson.JSON input) {
      return textFontSizeExpression(input);
   }
}
