/*
 * Builds a row template whose root is shown only when data.relatedSearchRows passes a size check.
 * The root holds one inner row with two nested "dre-template" nodes of kind "custom". For the
 * root's visibility, ExpRT calls "size" on the rows and passes the result, with 3, to
 * AotCountAtLeast.test. The root's bottom border width comes from the row at index 2. Both nested
 * nodes get the whole input object unchanged through their expressions.
 */
package com.dalveren.leego.render.common.aot.tpl;

import com.dalveren.leego.render.common.ExpRT;
import com.dalveren.leego.render.common.IPropertyCollection;
import com.dalveren.leego.render.common.IPropertyCollectionFactory;

public final class AOT_c3c1ffa6 {
   // Keys are hash codes of the property names.
   public static IPropertyCollection getProperty(IPropertyCollectionFactory factory) {
      IPropertyCollection pc0 = AotNewNode.create(factory, -1802976921, "1", 3575610, "dre-template");
      pc0.put(-62830230, "0");
      pc0.put(695731883, "row");
      pc0.put(-1454606755, "1");
      pc0.put(956705090, "#00000017");
      pc0.put(3355, "c3c1ffa6");
      pc0.putExpr(1671764162, AOT_c3c1ffa6::readListVisibility);
      pc0.putExpr(974989221, AOT_c3c1ffa6::readBorderBottomWidth);
      IPropertyCollection pc1 = AotNewNode.create(factory, -62830230, "0", 3575610, "view");
      pc1.put(695731883, "row");
      pc1.put(-1802976921, "1");
      pc1.put(-1454606755, "1");
      pc1.put(-1221029593, "100%");
      // No other line attaches pc1 to pc0. pc1 and both nested templates under it reach the root
      // only through this call.
      AotPutThenAddChild.apply(pc1, 3355, "fe39918d", pc0, pc1);
      IPropertyCollection pc2 = AotNewNode.create(factory, 3355, "95eeaa04", 3575610, "dre-template");
      pc2.put(-2125735257, "custom");
      pc2.putExpr(111972721, AOT_c3c1ffa6::readInputData);
      pc1.getChildren().add(pc2);
      IPropertyCollection pc3 = AotNewNode.create(factory, -2125735257, "custom", 3575610,
            "dre-template");
      pc3.put(3355, "59e08ae4");
      pc3.putExpr(111972721, AOT_c3c1ffa6::readInputValue);
      pc1.getChildren().add(pc3);
      return pc0;
   }

   private static Object readListVisibility(com.alibaba.fastjson.JSON data) {
      return AotCountAtLeast.test(3,
            ExpRT.create(data).call("size", new Object[]{AotDataTwoKeys.value(data, "data", "relatedSearchRows")})
            .value()) ? "flex" : "none";
   }

   private static Object readBorderBottomWidth(com.alibaba.fastjson.JSON data) {
      // Index 2 addresses the third row, which matches the count of 3 given to the visibility
      // check.
      return AotItemTwoKeys.value(2, AotDataTwoKeyPath.walk(data, "data", "relatedSearchRows"), "data",
            "borderBottomWidth");
   }

   private static Object readInputData(com.alibaba.fastjson.JSON data) {
      return data;
   }

   private static Object readInputValue(com.alibaba.fastjson.JSON data) {
      return data;
   }
}
