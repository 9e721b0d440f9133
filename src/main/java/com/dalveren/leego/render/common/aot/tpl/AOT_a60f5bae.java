/*
 * Builds a template tree for a60f5bae: a dre-template root, a view node that holds a fixed-size
 * image, and a text node added to the root. Only two values are bound, the icon and the text, read
 * directly as data.noLocationResultIcon and data.noLocationResultText with no list index.
 */
package com.dalveren.leego.render.common.aot.tpl;

import com.dalveren.leego.render.common.IPropertyCollection;
import com.dalveren.leego.render.common.IPropertyCollectionFactory;

public final class AOT_a60f5bae {
   public static IPropertyCollection getProperty(IPropertyCollectionFactory factory) {
      // Property keys are the hash codes of the property names.
      IPropertyCollection prop0 = AotNewNode.create(factory, 605322756, "#ffffff", 587430648, "center");
      prop0.put(3355, "a60f5bae");
      prop0.put(3575610, "dre-template");
      IPropertyCollection prop1 = AotNewNode.create(factory, 3355, "498d9051", 3575610, "view");
      // prop1 is handed to this helper together with prop0 and is not added to prop0 anywhere else
      // here, so its place in the tree depends on the helper; the node returned becomes prop1's
      // child.
      IPropertyCollection prop2 = AotAddChildThenNewNode.create(prop0, prop1, factory, 113126854, "188");
      prop2.put(-1221029593, "188");
      prop2.put(3355, "71aee1cb");
      prop2.put(3575610, "image");
      prop2.putExpr(111972721, AOT_a60f5bae::getNoLocationIcon);
      prop1.getChildren().add(prop2);
      IPropertyCollection prop3 = AotNewNode.create(factory, -1221029593, "20", 3575610, "text");
      prop3.put(94842723, "#0000008a");
      prop3.put(-1586082113, "14");
      prop3.put(3355, "ce06f7fd");
      prop3.putExpr(111972721, AOT_a60f5bae::getNoLocationText);
      // The text node is added to the root last, after all its entries are set.
      prop0.getChildren().add(prop3);
      return prop0;
   }

   private static Object noLocationIconExpression(com.alibaba.fastjson.JSON input) {
      return AotDataTwoKeys.value(input, "data", "noLocationResultIcon");
   }

   private static Object noLocationTextExpression(com.alibaba.fastjson.JSON input) {
      return AotDataTwoKeys.value(input, "data", "noLocationResultText");
   }

   public static Object getNoLocationText(com.alibaba.fastjson.JSON input) {
      return noLocationTextExpression(input);
   }

   public static Object getNoLocationIcon(com.alibaba.fastjson.JSON input) {
      return noLocationIconExpression(input);
   }
}
