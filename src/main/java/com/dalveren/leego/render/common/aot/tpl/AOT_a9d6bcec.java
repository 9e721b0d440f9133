/*
 * Builds a template tree for a9d6bcec: a dre-template root with one text child that has fixed
 * entries and a bound color and string. Both bound values read index 0 of the list at
 * data.itemBadgesProps.rightBadges, via public getters that only delegate to private expressions.
 */
package com.dalveren.leego.render.common.aot.tpl;

import com.dalveren.leego.render.common.IPropertyCollection;
import com.dalveren.leego.render.common.IPropertyCollectionFactory;

public final class AOT_a9d6bcec {
   public static IPropertyCollection getProperty(IPropertyCollectionFactory factory) {
      // Property keys are the hash codes of the property names.
      IPropertyCollection prop0 = AotNewNode.create(factory, 3355, "a9d6bcec", 3575610, "dre-template");
      IPropertyCollection prop1 = AotNewNode.create(factory, 598800822, "700", -1586082113, "11");
      prop1.put(3355, "02f153c3");
      prop1.put(3575610, "text");
      prop1.putExpr(94842723, AOT_a9d6bcec::getColorPrimary);
      prop1.putExpr(111972721, AOT_a9d6bcec::getDiscountValueText);
      prop0.getChildren().add(prop1);
      return prop0;
   }

   private static Object discountValueTextExpression(com.alibaba.fastjson.JSON input) {
      // The text comes from data.discountValueText and the color from data.colorPrimary of the
      // same element, so both follow that one element.
      return AotItemTwoKeys.value(0, AotDataThreeKeyPath.walk(input, "data", "itemBadgesProps", "rightBadges"), "data", "discountValueText");
   }

   private static Object colorPrimaryExpression(com.alibaba.fastjson.JSON input) {
      return AotItemTwoKeys.value(0, AotDataThreeKeyPath.walk(input, "data", "itemBadgesProps", "rightBadges"), "data", "colorPrimary");
   }

   public static Object getDiscountValueText(com.alibaba.fastjson.JSON input) {
      return discountValueTextExpression(input);
   }

   public static Object getColorPrimary(com.alibaba.fastjson.JSON input) {
      return colorPrimaryExpression(input);
   }
}
