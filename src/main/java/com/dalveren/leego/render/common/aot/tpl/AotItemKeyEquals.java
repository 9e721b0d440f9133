package com.dalveren.leego.render.common.aot.tpl;

import com.dalveren.leego.render.common.ExpRT;

/*
 * Own code of the app that the build outlined into androidx.biometric (the library holds no such
 * class): a compiled template condition: whether the value one key into a list's item
 * equals a constant.
 */
public final class AotItemKeyEquals {

  public static boolean test(int index, ExpRT list, String key, Object constant) {
    return ExpRT.isTrue(ExpRT.eq(list.readIndex(index).read(key).value(), constant));
  }
}
