package com.dalveren.leego.render.common.aot.tpl;

import com.alibaba.fastjson.JSON;
import com.dalveren.leego.render.common.AotExpression;
import com.dalveren.leego.render.common.ExpRT;
import com.dalveren.leego.render.common.IPropertyCollection;

/*
 * Own code of the app that the build outlined into androidx.biometric (the library holds no such
 * class): compiled template expressions: the value three keys into the data, and
 * binding a node's property to an expression while attaching a child.
 */
public final class AotDataThreeKeys {

  public static Object value(JSON data, String key1, String key2, String key3) {
    return ExpRT.create(data).read(key1).read(key2).read(key3).value();
  }

  public static void putExprThenAddChild(IPropertyCollection node, int key, AotExpression expr, IPropertyCollection parent,
      IPropertyCollection child) {
    node.putExpr(key, expr);
    parent.getChildren().add(child);
  }
}
