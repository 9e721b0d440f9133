package com.dalveren.leego.render.common.aot.tpl;

import com.dalveren.leego.render.common.IPropertyCollection;

/*
 * Own code of the app that the build outlined into androidx.appcompat.resources (the library holds no such
 * class): a compiled template sets a node's property and attaches a child.
 */
public final class AotPutThenAddChild {

  public static void apply(IPropertyCollection node, int key, Object value, IPropertyCollection parent,
      IPropertyCollection child) {
    node.put(key, value);
    parent.getChildren().add(child);
  }
}
