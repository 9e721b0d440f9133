/*
 * Builds a template tree for 9bcdc505: a dre-template root with fixed entries and a bound
 * visibility, holding one text child whose string is bound. Both bound values come from index 1 of
 * the list at data.itemBottomRightProps.itemsToRender, read through public getters that only
 * delegate to private expressions.
 */
package com.dalveren.leego.render.common.aot.tpl;

import com.dalveren.leego.render.common.IPropertyCollection;
import com.dalveren.leego.render.common.IPropertyCollectionFactory;

public final class AOT_9bcdc505 {
   public static IPropertyCollection getProperty(IPropertyCollectionFactory factory) {
      // Property keys are the hash codes of the property names.
      IPropertyCollection prop0 = AotNewNode.create(factory, 679766083, "4", 3575610, "dre-template");
      prop0.put(3355, "9bcdc505");
      prop0.put(-396426912, "4");
      prop0.put(605322756, "#ffffff1a");
      prop0.put(881039699, "2");
      prop0.putExpr(1671764162, AOT_9bcdc505::getBadgeBackgroundVisibility);
      IPropertyCollection prop1 = AotNewNode.create(factory, 3575610, "text", 94842723, "#FFFFFF");
      prop1.put(3355, "df13b9fc");
      prop1.put(-1586082113, "10");
      prop1.putExpr(111972721, AOT_9bcdc505::getBadgeText);
      // The text child is attached after its fixed and bound entries are all set.
      prop0.getChildren().add(prop1);
      return prop0;
   }

   private static Object badgeBackgroundVisibilityExpression(com.alibaba.fastjson.JSON input) {
      // Returns 'flex' when that element's type equals AdsBadgeBlurBackground and 'none'
      // otherwise, so only these two strings are produced.
      return AotItemKeyEquals.test(1, AotDataThreeKeyPath.walk(input, "data", "itemBottomRightProps", "itemsToRender"), "type", "AdsBadgeBlurBackground") ? "flex" : "none";
   }

   private static Object badgeTextExpression(com.alibaba.fastjson.JSON input) {
      return AotItemTwoKeys.value(1, AotDataThreeKeyPath.walk(input, "data", "itemBottomRightProps", "itemsToRender"), "data", "text");
   }

   public static Object getBadgeBackgroundVisibility(com.alibaba.fastjson.JSON input) {
      return badgeBackgroundVisibilityExpression(input);
   }

   public static Object getBadgeText(com.alibaba.fastjson.JSON input) {
      return badgeTextExpression(input);
   }
}
