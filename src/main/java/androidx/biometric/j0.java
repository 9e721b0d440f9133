package androidx.biometric;

import com.dalveren.live.livestreaming.util.ResourceUtils;

/*
 * Own code of the app that the build outlined into this library package (the library holds no such
 * class): the media SDK's resource lookups, a string and a colour by id.
 */
public final class j0 {

  private j0() {
  }

  public static String M0(int id) {
    return ResourceUtils.getString(id);
  }

  public static int w(int id) {
    return ResourceUtils.getColor(id);
  }
}
