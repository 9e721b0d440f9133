package com.dalveren.leego.render.common.aot.tpl;

import com.dalveren.leego.render.common.AotExpression;
import com.dalveren.leego.render.common.IPropertyCollection;

/*
 * Own code of the app that the build outlined into androidx.activity (the library holds no such
 * class): a compiled template binds a node's property to an expression and attaches a
 * child.
 */
public final class AotPutExprThenAddChild {

  public static void apply(IPropertyCollection node, int key, AotExpression expr, IPropertyCollection parent,
      IPropertyCollection child) {
    node.putExpr(key, expr);
    parent.getChildren().add(child);
  }
}
