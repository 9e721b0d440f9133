package com.dalveren.leego.render.common.aot.tpl;

import com.dalveren.leego.render.common.IPropertyCollection;
import com.dalveren.leego.render.common.IPropertyCollectionFactory;

/*
 * Own code of the app that the build outlined into androidx.biometric (the library holds no such
 * class): a compiled template's new node with its first two properties.
 */
public final class AotNewNode {

  public static IPropertyCollection create(IPropertyCollectionFactory factory, int key1, Object value1, int key2,
      Object value2) {
    IPropertyCollection node = factory.createPropCollection();
    node.put(key1, value1);
    node.put(key2, value2);
    return node;
  }
}
