package androidx.lifecycle;

import android.content.Context;

import com.dalveren.app.asm.binder.BinderProxySwitch;

/*
 * Own code of the app that the build outlined into this library package (the library holds no such
 * class): whether connectivity lookups go through the app's ConnectivityManagerProxy, and a length
 * in dp in whole pixels, and whether a text is empty.
 */
public final class g0 {

  public static boolean n() {
    return BinderProxySwitch.isEnabled();
  }

  /** The length in dp, in whole pixels of the context's display. */
  public static int l(Context context, float dp) {
    return Math.round(dp * context.getResources().getDisplayMetrics().density);
  }

  /** Whether the text is null or has no characters. */
  public static boolean x(String text) {
    return text == null || text.isEmpty();
  }
}
