package androidx.appcompat.widget;

import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.application.shopeetask.AppConfigStore;

/**
 * The app's own helper, outlined into this package: whether a key of the app's configuration is on.
 */
public final class s0 {

  public static boolean a(String key) {
    return AppConfigStore.of(ShopeeApplication.get()).isEnabled(key);
  }
}
