package com.dalveren.leego.render.common.aot.tpl;

import com.dalveren.leego.render.common.ExpRT;

/*
 * Own code of the app that the build outlined into androidx.biometric (the library holds no such
 * class): a compiled template expression: a list's item, then two keys into it, left
 * unread for an index to follow.
 */
public final class AotItemTwoKeyPath {

  public static ExpRT walk(int index, ExpRT list, String key1, String key2) {
    return list.readIndex(index).read(key1).read(key2);
  }
}
