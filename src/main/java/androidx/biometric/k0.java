package androidx.biometric;

import com.alibaba.fastjson.JSON;
import com.dalveren.leego.render.common.ExpRT;

/*
 * Own code of the app that the build outlined into this library package (the library holds no such
 * class): a compiled template condition: whether the value two keys into the data
 * equals a constant.
 */
public final class k0 {

  public static boolean d(JSON data, String key1, String key2, Object constant) {
    return ExpRT.isTrue(ExpRT.eq(ExpRT.create(data).read(key1).read(key2).value(), constant));
  }
}
