package androidx.appcompat.view;

import com.alibaba.fastjson.JSON;
import com.dalveren.leego.render.common.ExpRT;

/*
 * Own code of the app that the build outlined into this library package (the library holds no such
 * class): a compiled template condition: whether the value three keys into the data
 * is true.
 */
public final class h {

  public static boolean c(JSON data, String key1, String key2, String key3) {
    return ExpRT.isTrue(ExpRT.create(data).read(key1).read(key2).read(key3).value());
  }
}
