package com.dalveren.leego.render.common.aot.tpl;

import com.alibaba.fastjson.JSON;
import com.dalveren.leego.render.common.ExpRT;

/*
 * Own code of the app that the build outlined into androidx.appcompat.view.menu (the library holds no such
 * class): a compiled template condition: whether the value two keys into the data
 * is true.
 */
public final class AotDataTwoKeysTrue {

  public static boolean test(JSON data, String key1, String key2) {
    return ExpRT.isTrue(ExpRT.create(data).read(key1).read(key2).value());
  }
}
