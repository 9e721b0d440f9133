package com.dalveren.leego.render.common.aot.tpl;

import com.dalveren.leego.render.common.ExpRT;

/*
 * Own code of the app that the build outlined into androidx.biometric (the library holds no such
 * class): a compiled template expression: the value three keys into a list's item.
 */
public final class AotItemThreeKeys {

  public static Object value(int index, ExpRT list, String key1, String key2, String key3) {
    return list.readIndex(index).read(key1).read(key2).read(key3).value();
  }
}
