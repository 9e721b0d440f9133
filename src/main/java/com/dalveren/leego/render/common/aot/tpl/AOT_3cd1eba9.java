/*
 * Builds a root node with a single child whose one expression yields the props object itself
 * rather than a value looked up inside it.
 */
package com.dalveren.leego.render.common.aot.tpl;

import com.dalveren.leego.render.common.IPropertyCollection;
import com.dalveren.leego.render.common.IPropertyCollectionFactory;

public final class AOT_3cd1eba9 {

  public static IPropertyCollection getProperty(IPropertyCollectionFactory factory) {
    IPropertyCollection property0 = AotNewNode.create(factory, 3575610, "dre-template", 3355, "3cd1eba9");

    IPropertyCollection property1 = AotNewNode.create(factory, 3355, "8cccc222", -2125735257, "custom");
    property1.put(3575610, "dre-template");
    property1.putExpr(111972721, AOT_3cd1eba9::getData);
    property0.getChildren().add(property1);

    return property0;
  }

  public static Object getData(com.alibaba.fastjson.JSON props) {
    return fetchData(props);
  }

  private static Object fetchData(com.alibaba.fastjson.JSON props) {
    // No key lookup happens here: the same props reference comes back, so the child receives the
    // whole input, null included.
    com.alibaba.fastjson.JSON current = props;
    return current;
  }
}
