package androidx.core.content.res;

import com.dalveren.leego.render.common.AotExpression;
import com.dalveren.leego.render.common.IPropertyCollection;

/*
 * Own code of the app that the build outlined into this library package (the library holds no such
 * class): a compiled template binds a node's property to an expression and attaches
 * a child.
 */
public final class l {

  public static void b(IPropertyCollection node, int key, AotExpression expr, IPropertyCollection parent,
      IPropertyCollection child) {
    node.putExpr(key, expr);
    parent.getChildren().add(child);
  }
}
