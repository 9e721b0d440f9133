package androidx.appcompat.view.menu;

import com.alibaba.fastjson.JSON;
import com.dalveren.leego.render.common.ExpRT;

/*
 * Own code of the app that the build outlined into this library package (the library holds no such
 * class): a compiled template condition: whether the value two keys into the data
 * is true.
 */
public final class d {

  public static boolean e(JSON data, String key1, String key2) {
    return ExpRT.isTrue(ExpRT.create(data).read(key1).read(key2).value());
  }
}
