/*
 * Builds an installment label tree: a root row that holds a caption box with its text and a tenure
 * box with its text. Every expression reads from the object under "label" in the input. The root
 * shows ("flex") only when label.type equals "SPLInstallmentLabel" and is "none" otherwise. The
 * caption and tenure texts take their size and weight from label.data.captionStyle and
 * label.data.tenureStyle. label.data.height feeds the root and both boxes.
 */
package com.dalveren.leego.render.common.aot.tpl;

import com.dalveren.leego.render.common.IPropertyCollection;
import com.dalveren.leego.render.common.IPropertyCollectionFactory;

public final class AOT_c0dbccd3 {
   // Keys are hash codes of the property names.
   public static IPropertyCollection getProperty(IPropertyCollectionFactory factory) {
      IPropertyCollection pc0 = AotNewNode.create(factory, 122090044, "center", 3355, "c0dbccd3");
      pc0.put(3575610, "dre-template");
      pc0.put(695731883, "row");
      pc0.put(881039699, "1");
      pc0.put(587430648, "center");
      pc0.put(292087426, "#EE4D2D");
      pc0.put(529642498, "hidden");
      // readLabelHeight, readCaptionHeight and readTenureHeight all return label.data.height, so
      // the root and its two boxes take one height. Changing only one of these readers would let
      // the heights drift apart.
      pc0.putExpr(-1221029593, AOT_c0dbccd3::readLabelHeight);
      // readHairlineWidth reads label.hairlineWidth, which sits directly under label, not under
      // label.data like the other numeric readers.
      pc0.putExpr(310371557, AOT_c0dbccd3::readHairlineWidth);
      pc0.putExpr(1671764162, AOT_c0dbccd3::readInstallmentLabelVisibility);
      pc0.putExpr(-887955139, AOT_c0dbccd3::readMarginRight);
      // The caption and tenure parts swap one pair of colors. Under key 605322756, pc1 has #EE4D2D
      // and pc3 has #FFFFFF. Under key 94842723, their texts pc2 and pc4 have #FFFFFF and #EE4D2D.
      IPropertyCollection pc1 = AotNewNode.create(factory, 143541095, "1", 679766083, "4");
      pc1.put(-1502084711, "1");
      pc1.put(605322756, "#EE4D2D");
      pc1.put(3575610, "view");
      pc1.put(-1089145580, "flex-start");
      pc1.put(3355, "84856f1e");
      pc1.put(-1454606755, "1");
      pc1.put(122090044, "center");
      pc1.put(-396426912, "4");
      pc1.putExpr(-1221029593, AOT_c0dbccd3::readCaptionHeight);
      pc0.getChildren().add(pc1);
      IPropertyCollection pc2 = AotNewNode.create(factory, 3355, "53536682", 3575610, "text");
      pc2.put(94842723, "#FFFFFF");
      pc2.putExpr(111972721, AOT_c0dbccd3::readCaptionText);
      pc2.putExpr(-1586082113, AOT_c0dbccd3::readCaptionFontSize);
      pc2.putExpr(598800822, AOT_c0dbccd3::readCaptionFontWeight);
      pc1.getChildren().add(pc2);
      IPropertyCollection pc3 = AotNewNode.create(factory, -396426912, "2", 587430648, "center");
      pc3.put(3575610, "view");
      pc3.put(3355, "7e609a7e");
      pc3.put(679766083, "2");
      pc3.put(-1454606755, "1");
      pc3.put(605322756, "#FFFFFF");
      pc3.put(122090044, "center");
      pc3.putExpr(-1221029593, AOT_c0dbccd3::readTenureHeight);
      pc0.getChildren().add(pc3);
      IPropertyCollection pc4 = AotNewNode.create(factory, 94842723, "#EE4D2D", 3355, "a689ad04");
      pc4.put(3575610, "text");
      pc4.putExpr(-1586082113, AOT_c0dbccd3::readTenureFontSize);
      pc4.putExpr(598800822, AOT_c0dbccd3::readTenureFontWeight);
      // No other line registers pc4's tenure text under key 111972721 or links pc4 to pc3. Both of
      // those depend on this one call.
      AotPutExprThenAddChild.apply(pc4, 111972721, AOT_c0dbccd3::readTenure, pc3, pc4);
      return pc0;
   }

   private static Object readLabelHeight(com.alibaba.fastjson.JSON data) {
      return AotDataThreeKeys.value(data, "label", "data", "height");
   }

   private static Object readHairlineWidth(com.alibaba.fastjson.JSON data) {
      return AotDataTwoKeys.value(data, "label", "hairlineWidth");
   }

   private static Object readTenureFontWeight(com.alibaba.fastjson.JSON data) {
      return AotDataFourKeys.value(data, "label", "data", "tenureStyle", "fontWeight");
   }

   private static Object readTenure(com.alibaba.fastjson.JSON data) {
      return AotDataThreeKeys.value(data, "label", "data", "tenure");
   }

   private static Object readInstallmentLabelVisibility(com.alibaba.fastjson.JSON data) {
      // The comparison reads label.type, one level above the label.data fields that the other
      // readers use.
      return AotDataTwoKeysEquals.test(data, "label", "type", "SPLInstallmentLabel") ? "flex" : "none";
   }

   private static Object readMarginRight(com.alibaba.fastjson.JSON data) {
      return AotDataThreeKeys.value(data, "label", "data", "marginRight");
   }

   private static Object readCaptionHeight(com.alibaba.fastjson.JSON data) {
      return AotDataThreeKeys.value(data, "label", "data", "height");
   }

   private static Object readCaptionText(com.alibaba.fastjson.JSON data) {
      return AotDataThreeKeys.value(data, "label", "data", "captionText");
   }

   private static Object readCaptionFontSize(com.alibaba.fastjson.JSON data) {
      return AotDataFourKeys.value(data, "label", "data", "captionStyle", "fontSize");
   }

   private static Object readCaptionFontWeight(com.alibaba.fastjson.JSON data) {
      return AotDataFourKeys.value(data, "label", "data", "captionStyle", "fontWeight");
   }

   private static Object readTenureHeight(com.alibaba.fastjson.JSON data) {
      return AotDataThreeKeys.value(data, "label", "data", "height");
   }

   private static Object readTenureFontSize(com.alibaba.fastjson.JSON data) {
      return AotDataFourKeys.value(data, "label", "data", "tenureStyle", "fontSize");
   }
}
