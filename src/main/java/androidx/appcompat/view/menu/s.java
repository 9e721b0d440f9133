package androidx.appcompat.view.menu;

import com.alibaba.fastjson.JSON;
import com.dalveren.leego.render.common.ExpRT;

/*
 * Own code of the app that the build outlined into this library package (the library holds no such
 * class): a compiled template expression: the value one key into the data.
 */
public final class s {

  public static Object b(JSON data, String key) {
    return ExpRT.create(data).read(key).value();
  }
}
