/*
 * Builds a small badge tree, a root with an image child and a text child, and returns the root.
 * Every expression looks at the item at index 1 of data.itemBadgesProps.rightBadges. One compares
 * that item's type with "BadgeSoldout" and picks "flex" or "none" for the root. The other two read
 * data.source and data.text from the same item.
 */
package com.dalveren.leego.render.common.aot.tpl;

import com.dalveren.leego.render.common.IPropertyCollection;
import com.dalveren.leego.render.common.IPropertyCollectionFactory;

public final class AOT_c06d8ebd {
   // Keys are hash codes of the property names.
   public static IPropertyCollection getProperty(IPropertyCollectionFactory factory) {
      IPropertyCollection pc0 = AotNewNode.create(factory, 113126854, "34", -1221029593, "36");
      pc0.put(3575610, "dre-template");
      pc0.put(941004998, "2");
      pc0.put(3355, "c06d8ebd");
      pc0.put(122090044, "center");
      pc0.put(587430648, "center");
      pc0.putExpr(1671764162, AOT_c06d8ebd::readSoldoutBadgeVisibility);
      // The image node repeats the root's values 34 and 36 under the same two keys. Resizing the
      // badge therefore means changing both nodes.
      IPropertyCollection pc1 = AotNewNode.create(factory, 747804969, "absolute", 108511772, "0");
      pc1.put(3355, "156774e9");
      pc1.put(113126854, "34");
      pc1.put(3575610, "image");
      pc1.put(-1221029593, "36");
      pc1.put(1860054545, "#7A8A88D8");
      pc1.putExpr(111972721, AOT_c06d8ebd::readSource);
      pc0.getChildren().add(pc1);
      IPropertyCollection pc2 = AotNewNode.create(factory, 3575610, "text", 3355, "8d86c579");
      pc2.put(94842723, "#FFFFFF");
      pc2.put(102977279, "2");
      pc2.put(746232421, "center");
      pc2.put(-1586082113, "11");
      pc2.put(941004998, "4");
      pc2.putExpr(111972721, AOT_c06d8ebd::readText);
      pc0.getChildren().add(pc2);
      return pc0;
   }

   private static Object readSoldoutBadgeVisibility(com.alibaba.fastjson.JSON data) {
      // Index 1 here must match the 1 passed in readSource and readText. Otherwise the badge could
      // show one item's image and text under another item's type check.
      return AotItemKeyEquals.test(1,
            AotDataThreeKeyPath.walk(data, "data", "itemBadgesProps", "rightBadges"), "type",
            "BadgeSoldout") ? "flex" : "none";
   }

   private static Object readSource(com.alibaba.fastjson.JSON data) {
      return AotItemTwoKeys.value(1,
            AotDataThreeKeyPath.walk(data, "data", "itemBadgesProps", "rightBadges"), "data",
            "source");
   }

   private static Object readText(com.alibaba.fastjson.JSON data) {
      return AotItemTwoKeys.value(1,
            AotDataThreeKeyPath.walk(data, "data", "itemBadgesProps", "rightBadges"), "data", "text");
   }
}
