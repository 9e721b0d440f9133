/*
 * Builds a template whose root holds a single text node. That node has fixed values such as "11",
 * "700" and "#FFFFFF", and its key 111972721 is bound to a percentage-off text read from the JSON.
 */
package com.dalveren.leego.render.common.aot.tpl;

import com.dalveren.leego.render.common.IPropertyCollection;
import com.dalveren.leego.render.common.IPropertyCollectionFactory;

public final class PercentageOffBadgeTemplate {

  private static Object percentageOffTextValue(com.alibaba.fastjson.JSON c) {
    // Walks "data" → "itemBadgesProps" → "rightBadges", then reads "data" → "percentageOffText"
    // with index argument 1, not 0 as in ItemLabelsTemplate.
    return AotItemTwoKeys.value(1,
        AotDataThreeKeyPath.walk(c, "data", "itemBadgesProps", "rightBadges"), "data",
        "percentageOffText");
  }
  public static Object getPercentageOffText(com.alibaba.fastjson.JSON c) {
    return percentageOffTextValue(c);
  }

  // Property keys are hash codes of attribute names (3355 = "id", 3575610 = "type").
  public static IPropertyCollection getProperty(IPropertyCollectionFactory f){
    
    IPropertyCollection p_root = AotNewNode.create(f, 3575610, "dre-template", 3355, "797afbb4");
    
    {
      IPropertyCollection cp_0 = AotNewNode.create(f, -1586082113, "11", 598800822, "700");
      
      cp_0.put(3355, "c27fbb71");
      cp_0.put(94842723, "#FFFFFF");
      cp_0.put(3575610, "text");
      cp_0.putExpr(111972721, PercentageOffBadgeTemplate::percentageOffTextValue);
      
      p_root.getChildren().add(cp_0);
    }
    return p_root;
  }
}
