package com.dalveren.leego.render.common.aot.tpl;

import com.dalveren.leego.render.common.ExpRT;

/*
 * Own code of the app that the build outlined into androidx.appcompat.resources (the library holds no such
 * class): a compiled template expression: the value one key into a list's item.
 */
public final class AotItemOneKey {

  public static Object value(int index, ExpRT list, String key) {
    return list.readIndex(index).read(key).value();
  }
}
