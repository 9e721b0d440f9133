/*
 * Builds an absolutely positioned badge template with background #EE4D2D. It is shown ("flex")
 * only when item → type equals "BadgeFree". One white text child takes its text from
 * item.data.text, and its font size and weight from item.data.style.
 */
package com.dalveren.leego.render.common.aot.tpl;

import com.dalveren.leego.render.common.IPropertyCollection;
import com.dalveren.leego.render.common.IPropertyCollectionFactory;

public final class AOT_eebb08f9 {

  public static IPropertyCollection getProperty(final IPropertyCollectionFactory factory) {

    // The root has "54" under both -1221029593 and 113126854, "27" under 881039699, and "8" under
    // 115029 and 108511772.
    final IPropertyCollection property = AotNewNode.create(factory, -1221029593, "54", 122090044, "center");

    property.put(747804969, "absolute");

    property.put(3575610, "dre-template");

    property.put(881039699, "27");

    property.put(587430648, "center");

    property.put(605322756, "#EE4D2D");

    property.put(113126854, "54");

    property.put(3355, "eebb08f9");

    property.put(115029, "8");

    property.put(108511772, "8");

    property.putExpr(1671764162, AOT_eebb08f9::flexIfBadgeFreeImpl);

    // The text colour is fixed at #FFFFFF. Its size, weight and content are expressions.
    final IPropertyCollection text = AotNewNode.create(factory, 94842723, "#FFFFFF", 3575610, "text");
    text.put(3355, "3c4b1f6c");
    text.putExpr(-1586082113, AOT_eebb08f9::itemFontSizeImpl);
    text.putExpr(598800822, AOT_eebb08f9::itemFontWeightImpl);
    text.putExpr(111972721, AOT_eebb08f9::itemDataTextImpl);
    property.getChildren().add(text);

    return property;
  }

  /**
   * Compares item → type with "BadgeFree" through AotDataTwoKeysEquals.test. Any other type, or a
   * failed test, gives "none".
   */
  private static Object flexIfBadgeFreeImpl(final com.alibaba.fastjson.JSON jParam) {
    return AotDataTwoKeysEquals.test(jParam, "item", "type", "BadgeFree") ? "flex" : "none";
  }

  /**
   * Reads the three-key path item → data → text.
   */
  private static Object itemDataTextImpl(final com.alibaba.fastjson.JSON jParam) {
    return AotDataThreeKeys.value(jParam, "item", "data", "text");
  }

  /**
   * Reads the four-key path item → data → style → fontWeight.
   */
  private static Object itemFontWeightImpl(final com.alibaba.fastjson.JSON jParam) {
    return AotDataFourKeys.value(jParam, "item", "data", "style", "fontWeight");
  }

  /**
   * Reads item → data → style → fontSize, which sits beside fontWeight under the same style
   * object.
   */
  private static Object itemFontSizeImpl(final com.alibaba.fastjson.JSON jParam) {
    return AotDataFourKeys.value(jParam, "item", "data", "style", "fontSize");
  }
}
