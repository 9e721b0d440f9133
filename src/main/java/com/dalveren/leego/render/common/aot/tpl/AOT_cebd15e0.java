/*
 * Builds a template root of literal values, including the string "${${impression1}}" stored
 * unchanged under 946376719. The root has one custom leaf whose 111972721 value is the whole input
 * JSON.
 */
package com.dalveren.leego.render.common.aot.tpl;

import com.dalveren.leego.render.common.IPropertyCollection;
import com.dalveren.leego.render.common.IPropertyCollectionFactory;

public final class AOT_cebd15e0 {
  public static IPropertyCollection getProperty(IPropertyCollectionFactory factory) {
    IPropertyCollection p0 = AotNewNode.create(factory, -1802976921, "1", -62830230, "0");
    p0.put(3355, "cebd15e0");
    p0.put(3575610, "dre-template");
    p0.put(946376719, "${${impression1}}");
    IPropertyCollection p1 = AotNewNode.create(factory, 3355, "ee2f0d61", 3575610, "dre-template");
    p1.put(-2125735257, "custom");
    p1.putExpr(111972721, AOT_cebd15e0::identityValue);
    p0.getChildren().add(p1);
    return p0;
  }

  private static Object identityValue(com.alibaba.fastjson.JSON p) {
    return p;
  }
}
