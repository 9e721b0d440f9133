package com.dalveren.leego.render.common.aot.tpl;

import com.alibaba.fastjson.JSON;
import com.dalveren.leego.render.common.ExpRT;

/*
 * Own code of the app that the build outlined into com.google.android.exoplayer2 (the library holds no such
 * class): a compiled template expression: a two-key walk into the data, left unread
 * for an index to follow.
 */
public final class AotDataTwoKeyPath {

  public static ExpRT walk(JSON data, String key1, String key2) {
    return ExpRT.create(data).read(key1).read(key2);
  }
}
