package com.dalveren.leego.render.common.aot.tpl;

import com.dalveren.leego.render.common.IPropertyCollection;
import com.dalveren.leego.render.common.IPropertyCollectionFactory;

/*
 * Own code of the app that the build outlined into androidx.appcompat.view (the library holds no
 * such class): a compiled template attaches a child, then starts the next node with
 * its first property.
 */
public final class AotAddChildThenNewNode {

  public static IPropertyCollection create(IPropertyCollection parent, IPropertyCollection child,
      IPropertyCollectionFactory factory, int key, Object value) {
    parent.getChildren().add(child);
    IPropertyCollection node = factory.createPropCollection();
    node.put(key, value);
    return node;
  }

  /** A message: its text, then the value it is about. */
  public static String message(String text, String value) {
    return text + value;
  }
}
