package androidx.appcompat.resources;

import com.dalveren.leego.render.common.IPropertyCollection;

/*
 * Own code of the app that the build outlined into this library package (the library holds no such
 * class): a compiled template sets a node's property and attaches a child.
 */
public final class b {

  public static void e(IPropertyCollection node, int key, Object value, IPropertyCollection parent,
      IPropertyCollection child) {
    node.put(key, value);
    parent.getChildren().add(child);
  }
}
