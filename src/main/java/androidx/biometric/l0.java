package androidx.biometric;

import com.dalveren.leego.render.common.ExpRT;

/*
 * Own code of the app that the build outlined into this library package (the library holds no such
 * class): a compiled template expression: a list's item, then two keys into it, left
 * unread for an index to follow.
 */
public final class l0 {

  public static ExpRT b(int index, ExpRT list, String key1, String key2) {
    return list.readIndex(index).read(key1).read(key2);
  }
}
