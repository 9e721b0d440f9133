/*
 * Builds a fixed tree of property collections for one template and attaches data-bound expressions
 * to it. getProperty creates a root, a single view under it, and five row nodes under that view,
 * each row holding two children; literal entries go in through put and computed ones through
 * putExpr as method references. The five row display expressions share one measured value, the
 * runtime size function applied to the badge components of item1, and differ only in the threshold
 * they hand to AotCountAtLeast, which decides between "flex" and "none". Every source expression
 * returns the bound JSON unchanged, and each public get method only forwards to its private
 * resolve counterpart.
 */
package com.dalveren.leego.render.common.aot.tpl;

import com.dalveren.leego.render.common.ExpRT;
import com.dalveren.leego.render.common.IPropertyCollection;
import com.dalveren.leego.render.common.IPropertyCollectionFactory;

/**
 * Holds only static members and no fields, so getProperty runs the node helpers again on every
 * call and keeps nothing between calls.
 */
public final class AOT_eaed7f04 {
   // Builds the property tree of this template.
   public static IPropertyCollection getProperty(IPropertyCollectionFactory factory) {
      // Root node and the value returned at the end; its entry under key 3355 matches the
      // class-name suffix, and each other node in this method gets its own distinct string under
      // that key.
      IPropertyCollection collection = AotNewNode.create(factory, 3575610, "dre-template", 3355, "eaed7f04");
      // collection1 is the single view that all five rows are appended to.
      IPropertyCollection collection1 = AotNewNode.create(factory, 3575610, "view", 3355, "ec5a602b");
      // Nothing else in this method adds collection1 to the root, so collection1 reaches the
      // returned tree only through this call, which also yields the first row node, collection2.
      IPropertyCollection collection2 = AotAddChildThenNewNode.create(collection, collection1, factory, 3575610, "view");
      collection2.put(695731883, "row");
      collection2.put(3355, "ebfad32d");
      // Row 1 of 5 binds getBadgeDisplayFor1, which passes threshold 1; rows 2 through 5 pass 2
      // through 5 against the same measured size, so the rows differ only in that threshold.
      collection2.putExpr(1671764162, AOT_eaed7f04::getBadgeDisplayFor1);
      // Rows are appended to collection1 in creation order, one through five; each row's two
      // children are appended to it after the row itself is added.
      collection1.getChildren().add(collection2);
      IPropertyCollection collection3 = AotNewNode.create(factory, -2125735257, "custom", 3575610, "dre-template");
      collection3.put(3355, "33ca9dc8");
      // Both children of every row bind key 111972721 to a source expression that returns the
      // bound JSON unchanged, so the two children of a row receive identical input.
      collection3.putExpr(111972721, AOT_eaed7f04::getCustomSource);
      collection2.getChildren().add(collection3);
      // collection4 ends up with the same three literal keys as collection3; only the split
      // between create and put differs.
      IPropertyCollection collection4 = AotNewNode.create(factory, 3575610, "dre-template", 3355, "eebb08f9");
      collection4.put(-2125735257, "custom");
      collection4.putExpr(111972721, AOT_eaed7f04::getLabelSource);
      collection2.getChildren().add(collection4);
      IPropertyCollection collection5 = AotNewNode.create(factory, 3355, "e532d238", 3575610, "view");
      collection5.put(695731883, "row");
      // Row 2 uses threshold 2 through getBadgeDisplayFor2.
      collection5.putExpr(1671764162, AOT_eaed7f04::getBadgeDisplayFor2);
      collection1.getChildren().add(collection5);
      IPropertyCollection collection6 = AotNewNode.create(factory, 3355, "afd5c4bc", -2125735257, "custom");
      collection6.put(3575610, "dre-template");
      collection6.putExpr(111972721, AOT_eaed7f04::getRootSource);
      collection5.getChildren().add(collection6);
      IPropertyCollection collection7 = AotNewNode.create(factory, 3355, "325f8d1f", 3575610, "dre-template");
      collection7.put(-2125735257, "custom");
      collection7.putExpr(111972721, AOT_eaed7f04::getRowSource);
      collection5.getChildren().add(collection7);
      IPropertyCollection collection8 = AotNewNode.create(factory, 695731883, "row", 3575610, "view");
      collection8.put(3355, "b61659dd");
      // Row 3 uses threshold 3 through getBadgeDisplayFor3.
      collection8.putExpr(1671764162, AOT_eaed7f04::getBadgeDisplayFor3);
      collection1.getChildren().add(collection8);
      IPropertyCollection collection9 = AotNewNode.create(factory, -2125735257, "custom", 3355, "e28e58fe");
      collection9.put(3575610, "dre-template");
      collection9.putExpr(111972721, AOT_eaed7f04::getTextSource);
      collection8.getChildren().add(collection9);
      IPropertyCollection collection10 = AotNewNode.create(factory, 3575610, "dre-template", 3355, "66858dbb");
      collection10.put(-2125735257, "custom");
      collection10.putExpr(111972721, AOT_eaed7f04::getBadgeSource);
      collection8.getChildren().add(collection10);
      IPropertyCollection collection11 = AotNewNode.create(factory, 695731883, "row", 3575610, "view");
      collection11.put(3355, "ef406b3a");
      // Row 4 uses threshold 4 through getBadgeDisplayFor4.
      collection11.putExpr(1671764162, AOT_eaed7f04::getBadgeDisplayFor4);
      collection1.getChildren().add(collection11);
      IPropertyCollection collection12 = AotNewNode.create(factory, 3355, "9ea62ec9", -2125735257, "custom");
      collection12.put(3575610, "dre-template");
      collection12.putExpr(111972721, AOT_eaed7f04::getDataSource);
      collection11.getChildren().add(collection12);
      IPropertyCollection collection13 = AotNewNode.create(factory, 3575610, "dre-template", 3355, "d3429002");
      collection13.put(-2125735257, "custom");
      collection13.putExpr(111972721, AOT_eaed7f04::getIconSource);
      collection11.getChildren().add(collection13);
      // Row 5 passes "view" and its key 3355 string to create and adds "row" with put, reaching
      // the same keys as the other rows by a different split.
      IPropertyCollection collection14 = AotNewNode.create(factory, 3575610, "view", 3355, "9fb6f0bd");
      collection14.put(695731883, "row");
      // Row 5 uses threshold 5, the highest of the five.
      collection14.putExpr(1671764162, AOT_eaed7f04::getBadgeDisplayFor5);
      collection1.getChildren().add(collection14);
      IPropertyCollection collection15 = AotNewNode.create(factory, 3355, "d584d440", 3575610, "dre-template");
      collection15.put(-2125735257, "custom");
      collection15.putExpr(111972721, AOT_eaed7f04::getImageSource);
      collection14.getChildren().add(collection15);
      IPropertyCollection collection16 = AotNewNode.create(factory, 3355, "db0310ef", 3575610, "dre-template");
      collection16.put(-2125735257, "custom");
      collection16.putExpr(111972721, AOT_eaed7f04::getItemSource);
      collection14.getChildren().add(collection16);
      // Only the root is returned; every other node hangs off it through the children lists filled
      // above.
      return collection;
   }

   /**
    * Calls the expression runtime's size function on the value AotDataFourKeys returns for the
    * keys item1, imageProps, itemBadge and components, then hands that result and the threshold 1
    * to AotCountAtLeast; a passing test gives "flex", any other outcome "none".
    */
   private static Object resolveBadgeDisplayFor1(com.alibaba.fastjson.JSON data) {
      String display;
      if (AotCountAtLeast.test(1, ExpRT.create(data).call("size", new Object[]{AotDataFourKeys.value(data, "item1", "imageProps", "itemBadge", "components")}).value())) {
         display = "flex";
      } else {
         display = "none";
      }

      return display;
   }

   /**
    * Same measurement as resolveBadgeDisplayFor1 with threshold 5; the resolvers appear out of
    * numeric order, but each is wired to its row only through the matching getBadgeDisplayFor
    * method.
    */
   private static Object resolveBadgeDisplayFor5(com.alibaba.fastjson.JSON data) {
      String display;
      if (AotCountAtLeast.test(5, ExpRT.create(data).call("size", new Object[]{AotDataFourKeys.value(data, "item1", "imageProps", "itemBadge", "components")}).value())) {
         display = "flex";
      } else {
         display = "none";
      }

      return display;
   }

   /**
    * Threshold 2, reached by row 2 (collection5) through getBadgeDisplayFor2.
    */
   private static Object resolveBadgeDisplayFor2(com.alibaba.fastjson.JSON data) {
      String display;
      if (AotCountAtLeast.test(2, ExpRT.create(data).call("size", new Object[]{AotDataFourKeys.value(data, "item1", "imageProps", "itemBadge", "components")}).value())) {
         display = "flex";
      } else {
         display = "none";
      }

      return display;
   }

   /**
    * Threshold 3, reached by row 3 (collection8).
    */
   private static Object resolveBadgeDisplayFor3(com.alibaba.fastjson.JSON data) {
      String display;
      if (AotCountAtLeast.test(3, ExpRT.create(data).call("size", new Object[]{AotDataFourKeys.value(data, "item1", "imageProps", "itemBadge", "components")}).value())) {
         display = "flex";
      } else {
         display = "none";
      }

      return display;
   }

   /**
    * Threshold 4, reached by row 4 (collection11).
    */
   private static Object resolveBadgeDisplayFor4(com.alibaba.fastjson.JSON data) {
      String display;
      if (AotCountAtLeast.test(4, ExpRT.create(data).call("size", new Object[]{AotDataFourKeys.value(data, "item1", "imageProps", "itemBadge", "components")}).value())) {
         display = "flex";
      } else {
         display = "none";
      }

      return display;
   }

   /**
    * Returns data as received, so the node bound through getCustomSource sees the JSON the
    * expression was evaluated with; the other nine source resolvers below do exactly the same.
    */
   private static Object resolveCustomSource(com.alibaba.fastjson.JSON data) {
      return data;
   }

   private static Object resolveDataSource(com.alibaba.fastjson.JSON data) {
      return data;
   }

   private static Object resolveIconSource(com.alibaba.fastjson.JSON data) {
      return data;
   }

   private static Object resolveImageSource(com.alibaba.fastjson.JSON data) {
      return data;
   }

   private static Object resolveItemSource(com.alibaba.fastjson.JSON data) {
      return data;
   }

   private static Object resolveLabelSource(com.alibaba.fastjson.JSON data) {
      return data;
   }

   private static Object resolveRootSource(com.alibaba.fastjson.JSON data) {
      return data;
   }

   private static Object resolveRowSource(com.alibaba.fastjson.JSON data) {
      return data;
   }

   private static Object resolveTextSource(com.alibaba.fastjson.JSON data) {
      return data;
   }

   private static Object resolveBadgeSource(com.alibaba.fastjson.JSON data) {
      return data;
   }

   /**
    * Public entry points referenced from getProperty; each forwards its argument to the private
    * resolver with the same suffix and returns that result untouched.
    */
   public static Object getBadgeDisplayFor1(com.alibaba.fastjson.JSON data) {
      return resolveBadgeDisplayFor1(data);
   }

   public static Object getBadgeDisplayFor2(com.alibaba.fastjson.JSON data) {
      return resolveBadgeDisplayFor2(data);
   }

   public static Object getBadgeDisplayFor3(com.alibaba.fastjson.JSON data) {
      return resolveBadgeDisplayFor3(data);
   }

   public static Object getBadgeDisplayFor4(com.alibaba.fastjson.JSON data) {
      return resolveBadgeDisplayFor4(data);
   }

   public static Object getBadgeDisplayFor5(com.alibaba.fastjson.JSON data) {
      return resolveBadgeDisplayFor5(data);
   }

   public static Object getBadgeSource(com.alibaba.fastjson.JSON data) {
      return resolveBadgeSource(data);
   }

   public static Object getCustomSource(com.alibaba.fastjson.JSON data) {
      return resolveCustomSource(data);
   }

   public static Object getDataSource(com.alibaba.fastjson.JSON data) {
      return resolveDataSource(data);
   }

   public static Object getIconSource(com.alibaba.fastjson.JSON data) {
      return resolveIconSource(data);
   }

   public static Object getImageSource(com.alibaba.fastjson.JSON data) {
      return resolveImageSource(data);
   }

   public static Object getItemSource(com.alibaba.fastjson.JSON data) {
      return resolveItemSource(data);
   }

   public static Object getLabelSource(com.alibaba.fastjson.JSON data) {
      return resolveLabelSource(data);
   }

   public static Object getRootSource(com.alibaba.fastjson.JSON data) {
      return resolveRootSource(data);
   }

   public static Object getRowSource(com.alibaba.fastjson.JSON data) {
      return resolveRowSource(data);
   }

   public static Object getTextSource(com.alibaba.fastjson.JSON data) {
      return resolveTextSource(data);
   }
}
