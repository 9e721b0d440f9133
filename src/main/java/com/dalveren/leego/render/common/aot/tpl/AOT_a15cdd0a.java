/*
 * Builds a two-node template tree for a15cdd0a: a dre-template root with fixed layout entries and
 * four bound entries, and one text child with fixed entries and four bound entries. Unlike the
 * list-based templates, every expression reads straight from the input's data object through
 * AotDataTwoKeys or AotDataThreeKeys, with no list index. The public getters, which only delegate
 * to private expressions, are what putExpr stores, so each value is computed from the input
 * whenever the collection calls it.
 */
package com.dalveren.leego.render.common.aot.tpl;

import com.dalveren.leego.render.common.IPropertyCollection;
import com.dalveren.leego.render.common.IPropertyCollectionFactory;

public final class AOT_a15cdd0a {
   public static IPropertyCollection getProperty(IPropertyCollectionFactory factory) {
      // Property keys are the hash codes of the property names.
      IPropertyCollection prop0 = AotNewNode.create(factory, 122090044, "center", 3355, "a15cdd0a");
      prop0.put(-1089145580, "flex-start");
      prop0.put(-1454606755, "1");
      prop0.put(-1221029593, "16");
      prop0.put(679766083, "4");
      prop0.put(605322756, "transparent");
      prop0.put(881039699, "1");
      prop0.put(-396426912, "4");
      prop0.put(3575610, "dre-template");
      prop0.putExpr(310371557, AOT_a15cdd0a::getHairlineWidth);
      prop0.putExpr(-887955139, AOT_a15cdd0a::getMarginRight);
      prop0.putExpr(292087426, AOT_a15cdd0a::getColor);
      prop0.putExpr(-1662432227, AOT_a15cdd0a::getLabelMaxWidth);
      // The child keeps its own hex name under key 3355, distinct from the root's.
      IPropertyCollection prop1 = AotNewNode.create(factory, 102977279, "1", 3355, "f714a366");
      prop1.put(-930515806, "ellipsis");
      prop1.put(3575610, "text");
      // The root's bound color and this text color both read data.color, so one input field drives
      // two properties.
      prop1.putExpr(94842723, AOT_a15cdd0a::getTextColor);
      prop1.putExpr(-1586082113, AOT_a15cdd0a::getFontSize);
      prop1.putExpr(598800822, AOT_a15cdd0a::getFontWeight);
      prop1.putExpr(111972721, AOT_a15cdd0a::getLabel);
      // The child is attached last, once its fixed and bound entries are all in place.
      prop0.getChildren().add(prop1);
      return prop0;
   }

   private static Object hairlineWidthExpression(com.alibaba.fastjson.JSON input) {
      return AotDataTwoKeys.value(input, "data", "hairlineWidth");
   }

   private static Object marginRightExpression(com.alibaba.fastjson.JSON input) {
      return AotDataTwoKeys.value(input, "data", "marginRight");
   }

   private static Object colorExpression(com.alibaba.fastjson.JSON input) {
      return AotDataTwoKeys.value(input, "data", "color");
   }

   private static Object labelMaxWidthExpression(com.alibaba.fastjson.JSON input) {
      // The only expression here that goes three keys deep, reading maxWidth inside
      // data.labelStyle rather than directly under data.
      return AotDataThreeKeys.value(input, "data", "labelStyle", "maxWidth");
   }

   private static Object textColorExpression(com.alibaba.fastjson.JSON input) {
      // Reads the same field as colorExpression, so editing only one of them lets the root and
      // text colors diverge.
      return AotDataTwoKeys.value(input, "data", "color");
   }

   private static Object fontSizeExpression(com.alibaba.fastjson.JSON input) {
      return AotDataTwoKeys.value(input, "data", "fontSize");
   }

   private static Object fontWeightExpression(com.alibaba.fastjson.JSON input) {
      return AotDataTwoKeys.value(input, "data", "fontWeight");
   }

   private static Object labelExpression(com.alibaba.fastjson.JSON input) {
      return AotDataTwoKeys.value(input, "data", "label");
   }

   public static Object getLabel(com.alibaba.fastjson.JSON input) {
      return labelExpression(input);
   }

   public static Object getFontSize(com.alibaba.fastjson.JSON input) {
      return fontSizeExpression(input);
   }

   public static Object getTextColor(com.alibaba.fastjson.JSON input) {
      return textColorExpression(input);
   }

   public static Object getHairlineWidth(com.alibaba.fastjson.JSON input) {
      return hairlineWidthExpression(input);
   }

   public static Object getColor(com.alibaba.fastjson.JSON input) {
      return colorExpression(input);
   }

   public static Object getMarginRight(com.alibaba.fastjson.JSON input) {
      return marginRightExpression(input);
   }

   public static Object getLabelMaxWidth(com.alibaba.fastjson.JSON input) {
      return labelMaxWidthExpression(input);
   }

   public static Object getFontWeight(com.alibaba.fastjson.JSON input) {
      return fontWeightExpression(input);
   }
}
