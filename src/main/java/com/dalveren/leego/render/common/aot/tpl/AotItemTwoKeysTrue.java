package com.dalveren.leego.render.common.aot.tpl;

import com.dalveren.leego.render.common.ExpRT;

/*
 * Own code of the app that the build outlined into androidx.appcompat.resources (the library holds no such
 * class): a compiled template condition: whether the value two keys into a list's
 * item is true.
 */
public final class AotItemTwoKeysTrue {

  public static boolean test(int index, ExpRT list, String key1, String key2) {
    return ExpRT.isTrue(list.readIndex(index).read(key1).read(key2).value());
  }
}
