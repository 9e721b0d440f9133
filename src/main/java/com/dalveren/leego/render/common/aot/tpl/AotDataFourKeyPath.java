package com.dalveren.leego.render.common.aot.tpl;

import com.alibaba.fastjson.JSON;
import com.dalveren.leego.render.common.ExpRT;

/*
 * Own code of the app that the build outlined into androidx.constraintlayout.core.motion.utils (the library holds no such
 * class): a compiled template expression: a four-key walk into the data,
 * left unread for an index to follow.
 */
public final class AotDataFourKeyPath {

  public static ExpRT walk(JSON data, String key1, String key2, String key3, String key4) {
    return ExpRT.create(data).read(key1).read(key2).read(key3).read(key4);
  }
}
