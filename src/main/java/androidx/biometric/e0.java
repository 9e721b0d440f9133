package androidx.biometric;

import com.dalveren.leego.render.common.ExpRT;

/*
 * Own code of the app that the build outlined into this library package (the library holds no such
 * class): a compiled template condition: whether the value one key into a list's item
 * equals a constant.
 */
public final class e0 {

  public static boolean f(int index, ExpRT list, String key, Object constant) {
    return ExpRT.isTrue(ExpRT.eq(list.readIndex(index).read(key).value(), constant));
  }
}
