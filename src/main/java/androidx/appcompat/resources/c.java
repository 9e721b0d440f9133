package androidx.appcompat.resources;

import com.dalveren.leego.render.common.ExpRT;

/*
 * Own code of the app that the build outlined into this library package (the library holds no such
 * class): a compiled template condition: whether the value two keys into a list's
 * item is true.
 */
public final class c {

  public static boolean f(int index, ExpRT list, String key1, String key2) {
    return ExpRT.isTrue(list.readIndex(index).read(key1).read(key2).value());
  }
}
