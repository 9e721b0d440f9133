/*
 * Builds a two-level template tree for a cross icon. The root carries fixed layout strings, and
 * its only child is an image node. That child's key 111972721 is bound to a lookup into the JSON
 * data rather than to a fixed string.
 */
package com.dalveren.leego.render.common.aot.tpl;

import com.dalveren.leego.render.common.IPropertyCollection;
import com.dalveren.leego.render.common.IPropertyCollectionFactory;

public final class CrossIconTemplate {

  private static Object crossIconValue(com.alibaba.fastjson.JSON c) {
    // Reads "data", then "crossIcon", through AotDataTwoKeys. The image child's putExpr binding
    // and getCrossIconData both go through this one method.
    return AotDataTwoKeys.value(c, "data", "crossIcon");
  }
  public static Object getCrossIconData(com.alibaba.fastjson.JSON c) {
    return crossIconValue(c);
  }

  // Property keys are hash codes of attribute names (3355 = "id", 3575610 = "type").
  public static IPropertyCollection getProperty(IPropertyCollectionFactory f){
    
    IPropertyCollection p_root = AotNewNode.create(f, 3355, "6fece5f6", 587430648, "center");
    p_root.put(114595, "@{'true'}");
    p_root.put(122090044, "start");
    p_root.put(115029, "0");
    p_root.put(3575610, "dre-template");
    p_root.put(108511772, "0");
    p_root.put(747804969, "absolute");
    p_root.put(113126854, "40");
    p_root.put(-1221029593, "30");
    
    {
      IPropertyCollection cp_0 = AotNewNode.create(f, 3355, "4f8d1cf9", 3575610, "image");
      cp_0.put(113126854, "11.7");
      cp_0.put(-1221029593, "11.7");
      cp_0.putExpr(111972721, CrossIconTemplate::crossIconValue);
      
      p_root.getChildren().add(cp_0);
    }
    return p_root;
  }
}
