package androidx.biometric;

import com.dalveren.leego.render.common.IPropertyCollection;
import com.dalveren.leego.render.common.IPropertyCollectionFactory;

/*
 * Own code of the app that the build outlined into this library package (the library holds no such
 * class): a compiled template's new node with its first two properties.
 */
public final class d0 {

  public static IPropertyCollection c(IPropertyCollectionFactory factory, int key1, Object value1, int key2,
      Object value2) {
    IPropertyCollection node = factory.createPropCollection();
    node.put(key1, value1);
    node.put(key2, value2);
    return node;
  }
}
