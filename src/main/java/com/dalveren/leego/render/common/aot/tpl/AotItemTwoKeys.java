package com.dalveren.leego.render.common.aot.tpl;

import com.dalveren.leego.render.common.ExpRT;

/*
 * Own code of the app that the build outlined into androidx.appcompat.app (the library holds no such
 * class): a compiled template expression: the value two keys into a list's item.
 */
public final class AotItemTwoKeys {

  public static Object value(int index, ExpRT list, String key1, String key2) {
    return list.readIndex(index).read(key1).read(key2).value();
  }
}
