/*
 * Builds a fixed tree of property collections for one related-search cell and returns its root.
 * getProperty creates each node from the factory and fills in constant properties. It registers
 * the private readers as expressions with putExpr, then links each child into its parent's
 * getChildren(). Every reader walks the same route in the input JSON: the row at index 1 of
 * data.relatedSearchRows, then the query at index 0 of that row's data.relatedSearchQueries, and
 * finally one field of that query's data.
 */
package com.dalveren.leego.render.common.aot.tpl;

import com.dalveren.leego.render.common.IPropertyCollection;
import com.dalveren.leego.render.common.IPropertyCollectionFactory;

public final class AOT_bea9d6bd {
   // Keys are hash codes of the property names.
   public static IPropertyCollection getProperty(IPropertyCollectionFactory factory) {
      // The expression string here names the same route, row 1 and then query 0. The readers below
      // follow it by passing 1 to AotItemTwoKeyPath.walk and 0 to the item lookup.
      IPropertyCollection pc0 = AotNewNode.create(factory, 122090044, "center", 114595,
            "${${data.relatedSearchRows[1].data.relatedSearchQueries[0].data.clickParams}}");
      pc0.put(3575610, "dre-template");
      pc0.put(419144785, "#00000017");
      pc0.put(-1454606755, "1");
      pc0.put(-396426912, "8");
      pc0.put(-62830230, "0");
      pc0.put(679766083, "8");
      pc0.put(587430648, "center");
      pc0.put(-1802976921, "1");
      pc0.put(3355, "bea9d6bd");
      pc0.put(-1221029593, "100%");
      pc0.putExpr(437428916, AOT_bea9d6bd::readBorderRightWidth);
      IPropertyCollection pc1 = AotNewNode.create(factory, -1221029593, "71.5", 3575610, "image");
      pc1.put(3355, "7e28199e");
      pc1.put(113126854, "71.5");
      pc1.put(881039699, "4");
      pc1.put(2086035242, "4");
      pc1.putExpr(111972721, AOT_bea9d6bd::readImage);
      pc0.getChildren().add(pc1);
      IPropertyCollection pc2 = AotNewNode.create(factory, 695731883, "row", 587430648, "flex-start");
      pc2.put(3355, "b333c81a");
      pc2.put(-1221029593, "32");
      pc2.put(3575610, "view");
      pc2.put(122090044, "center");
      // pc2 gets "flex" or "none" from the query's isIOS test, and pc4 below gets its value from
      // isAndroid. The two tests are separate, so for one query both views can show, or both can
      // hide.
      pc2.putExpr(1671764162, AOT_bea9d6bd::readIosVisibility);
      pc0.getChildren().add(pc2);
      IPropertyCollection pc3 = AotNewNode.create(factory, -1586082113, "12", 746232421, "center");
      pc3.put(94842723, "#000000DE");
      pc3.put(3355, "175d6abe");
      pc3.put(3575610, "text");
      pc3.put(-1215680224, "14");
      pc3.put(102977279, "2");
      // pc3 and pc5 both read the query's data.text field, so whichever of pc2 or pc4 is shown
      // carries the same text.
      pc3.putExpr(111972721, AOT_bea9d6bd::readText);
      pc2.getChildren().add(pc3);
      // pc4 has only a type and an id as constants, so its visibility expression is its one
      // data-driven property.
      IPropertyCollection pc4 = AotNewNode.create(factory, 3575610, "view", 3355, "983b8568");
      pc4.putExpr(1671764162, AOT_bea9d6bd::readAndroidVisibility);
      pc0.getChildren().add(pc4);
      IPropertyCollection pc5 = AotNewNode.create(factory, 3575610, "text", -1586082113, "12");
      pc5.put(94842723, "#000000DE");
      pc5.put(102977279, "2");
      pc5.put(746232421, "center");
      pc5.put(-1215680224, "14");
      pc5.put(3355, "77219347");
      pc5.putExpr(111972721, AOT_bea9d6bd::readFallbackText);
      pc4.getChildren().add(pc5);
      return pc0;
   }

   private static Object readBorderRightWidth(com.alibaba.fastjson.JSON data) {
      return AotItemTwoKeys.value(0,
            AotItemTwoKeyPath.walk(1, AotDataTwoKeyPath.walk(data, "data", "relatedSearchRows"), "data",
            "relatedSearchQueries"), "data", "borderRightWidth");
   }

   private static Object readImage(com.alibaba.fastjson.JSON data) {
      return AotItemTwoKeys.value(0,
            AotItemTwoKeyPath.walk(1, AotDataTwoKeyPath.walk(data, "data", "relatedSearchRows"), "data",
            "relatedSearchQueries"), "data", "image");
   }

   /**
    * The test takes item index 0, like the value readers, so the flag comes from the same query
    * whose image and text are shown.
    */
   private static Object readIosVisibility(com.alibaba.fastjson.JSON data) {
      return AotItemTwoKeysTrue.test(0,
            AotItemTwoKeyPath.walk(1, AotDataTwoKeyPath.walk(data, "data", "relatedSearchRows"), "data",
            "relatedSearchQueries"), "data", "isIOS") ? "flex" : "none";
   }

   private static Object readText(com.alibaba.fastjson.JSON data) {
      return AotItemTwoKeys.value(0,
            AotItemTwoKeyPath.walk(1, AotDataTwoKeyPath.walk(data, "data", "relatedSearchRows"), "data",
            "relatedSearchQueries"), "data", "text");
   }

   private static Object readAndroidVisibility(com.alibaba.fastjson.JSON data) {
      return AotItemTwoKeysTrue.test(0,
            AotItemTwoKeyPath.walk(1, AotDataTwoKeyPath.walk(data, "data", "relatedSearchRows"), "data",
            "relatedSearchQueries"), "data", "isAndroid") ? "flex" : "none";
   }

   private static Object readFallbackText(com.alibaba.fastjson.JSON data) {
      return AotItemTwoKeys.value(0,
            AotItemTwoKeyPath.walk(1, AotDataTwoKeyPath.walk(data, "data", "relatedSearchRows"), "data",
            "relatedSearchQueries"), "data", "text");
   }
}
