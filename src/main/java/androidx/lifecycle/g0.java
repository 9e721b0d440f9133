package androidx.lifecycle;

import com.dalveren.app.asm.binder.BinderProxySwitch;

/*
 * Own code of the app that the build outlined into this library package (the library holds no such
 * class): whether connectivity lookups go through the app's ConnectivityManagerProxy.
 */
public final class g0 {

  public static boolean n() {
    return BinderProxySwitch.isEnabled();
  }
}
