package androidx.biometric;

import com.alibaba.fastjson.JSON;
import com.dalveren.leego.render.common.ExpRT;

/*
 * Own code of the app that the build outlined into this library package (the library holds no such
 * class): a compiled template expression: the value four keys into the data.
 */
public final class i0 {

  public static Object b(JSON data, String key1, String key2, String key3, String key4) {
    return ExpRT.create(data).read(key1).read(key2).read(key3).read(key4).value();
  }
}
