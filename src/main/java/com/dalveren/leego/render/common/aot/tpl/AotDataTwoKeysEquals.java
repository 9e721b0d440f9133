package com.dalveren.leego.render.common.aot.tpl;

import com.alibaba.fastjson.JSON;
import com.dalveren.leego.render.common.ExpRT;

/*
 * Own code of the app that the build outlined into androidx.biometric (the library holds no such
 * class): a compiled template condition: whether the value two keys into the data
 * equals a constant.
 */
public final class AotDataTwoKeysEquals {

  public static boolean test(JSON data, String key1, String key2, Object constant) {
    return ExpRT.isTrue(ExpRT.eq(ExpRT.create(data).read(key1).read(key2).value(), constant));
  }
}
