package androidx.biometric;

import com.alibaba.fastjson.JSON;
import com.dalveren.leego.render.common.ExpRT;

/*
 * Own code of the app that the build outlined into this library package (the library holds no such
 * class): a compiled template expression: the value two keys into the data.
 */
public final class g0 {

  public static Object a(JSON data, String key1, String key2) {
    return ExpRT.create(data).read(key1).read(key2).value();
  }
}
