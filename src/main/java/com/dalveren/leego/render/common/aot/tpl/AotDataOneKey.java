package com.dalveren.leego.render.common.aot.tpl;

import com.alibaba.fastjson.JSON;
import com.dalveren.leego.render.common.ExpRT;

/*
 * Own code of the app that the build outlined into androidx.appcompat.view.menu (the library holds no such
 * class): a compiled template expression: the value one key into the data.
 */
public final class AotDataOneKey {

  public static Object value(JSON data, String key) {
    return ExpRT.create(data).read(key).value();
  }
}
