package com.dalveren.leego.render.common;

import java.util.List;

/**
 * A template node's properties, keyed by the hash code of the property name, with the nodes
 * under it. Compiled templates fill it; the renderer reads it.
 */
public interface IPropertyCollection {

  void put(int key, Object value);

  /** Binds the key to an expression that the renderer evaluates against each data object. */
  void putExpr(int key, AotExpression expr);

  List getChildren();
}
