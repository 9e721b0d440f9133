package androidx.appcompat.resources;

import com.dalveren.leego.render.common.ExpRT;

/*
 * Own code of the app that the build outlined into this library package (the library holds no such
 * class): a compiled template expression: the value one key into a list's item.
 */
public final class a {

  public static Object a(int index, ExpRT list, String key) {
    return list.readIndex(index).read(key).value();
  }
}
