/*
 * Registers the app's activity lifecycle callbacks at startup, initialising the Aloeswood helper
 * first so that its enabled flag can decide whether Aloeswood's callbacks are added. Android calls
 * registered callbacks in the order they were registered, so the sequence here is the order in
 * which each activity event reaches them. Two config checks choose between the home and default
 * callbacks and decide whether base-activity tracking is added. The in-app banner is registered
 * last.
 */
package com.dalveren.app.application.shopeetask;

import android.app.Application;

import com.dalveren.app.activity.stack.ActivityStack;
import com.dalveren.app.activity.stack.ActivityStackCallbacks;
import com.dalveren.app.application.AppComponent;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.application.lifecycle.DefaultLifecycleCallbacks;
import com.dalveren.app.application.lifecycle.HomeLifecycleCallbacks;
import com.dalveren.app.facebook.FacebookActivityLifecycle;
import com.dalveren.app.facebook.textviewReused.RnTvReusedActivityLifecycle;
import com.dalveren.app.inappbannernoti.InAppBannerNoti;
import com.dalveren.app.stability.memory.leak.LeakWatcher;
import com.dalveren.app.tracking.activity.ActivityTracker;
import com.dalveren.app.tracking.deeplink.DeeplinkTracker;
import com.dalveren.app.ui.base.BaseActivityCallbacks;
import com.dalveren.app.ui.base.BaseActivityLifecycle;
import com.dalveren.app.ui.base.BaseActivityRegistry;
import com.dalveren.app.ui.home.native_home.configs.HomePageConfigure;
import com.dalveren.app.ui.home.native_home.monitor.HomeMonitorCallbacks;
import com.dalveren.app.util.FeatureFlags;
import com.dalveren.app.util.aloeswood.AloeswoodHelper;
import com.dalveren.sss.aloeswood.Aloeswood;

import org.jetbrains.annotations.NotNull;

public class ActivityCallbackRegistrationTask extends ShopeeTask {

  @Override
  public void execute(@NotNull String taskKey) {
    ShopeeApplication application = this.application;
    // init  Aloeswood
    AloeswoodHelper.INSTANCE.init(application);
    AppComponent appComponent = application.component;
    // ActivityTracker is registered first, so it receives each lifecycle event before every
    // callback added after it.
    application.registerActivityLifecycleCallbacks(new ActivityTracker());
    application.registerActivityLifecycleCallbacks(new BaseActivityLifecycle());
    application.registerActivityLifecycleCallbacks(appComponent.getUiBase());
    application.registerActivityLifecycleCallbacks(appComponent.getLifecycleK());
    application.registerActivityLifecycleCallbacks(HomeMonitorCallbacks.Companion.create());
    application.registerActivityLifecycleCallbacks(new FacebookActivityLifecycle());
    application.registerActivityLifecycleCallbacks(new RnTvReusedActivityLifecycle());
    // Aloeswood callbacks are only available once the helper is enabled
    Application.ActivityLifecycleCallbacks aloeswoodCallbacks;
    // aloeswoodCallbacks stays null when the helper is disabled, and the null check below also
    // skips registration if the library returns null.
    if (!AloeswoodHelper.enabled.get()) {
      aloeswoodCallbacks = null;
    } else {
      aloeswoodCallbacks = Aloeswood.activityLifecycleCallbacks();
    }
    if (aloeswoodCallbacks != null) {
      application.registerActivityLifecycleCallbacks(aloeswoodCallbacks);
    }
    // Exactly one of the home and default callbacks is registered. The config is read only once
    // here, so a later config change does not swap them for this process.
    if (HomePageConfigure.INSTANCE.getConfig().isEnabled()) {
      application.registerActivityLifecycleCallbacks(new HomeLifecycleCallbacks());
    } else {
      application.registerActivityLifecycleCallbacks(new DefaultLifecycleCallbacks());
    }
    application.registerActivityLifecycleCallbacks(DeeplinkTracker.INSTANCE);

    ActivityStack activityStack = ActivityStack.INSTANCE;
    application.registerActivityLifecycleCallbacks(new ActivityStackCallbacks());
    application.registerActivityLifecycleCallbacks(new LeakWatcher());

    if ((Boolean) FeatureFlags.nativeHomeFlag.getValue()) {
      application.registerActivityLifecycleCallbacks(BaseActivityCallbacks.INSTANCE);
      BaseActivityRegistry registry = BaseActivityRegistry.INSTANCE;
      // observe the process lifecycle only once
      if (!BaseActivityRegistry.registered) {
        BaseActivityRegistry.registered = true;
        androidx.lifecycle.x0.i.f.a(registry);
      }
    }

    // banner noti
    InAppBannerNoti.INSTANCE.register(application);
  }

  protected ActivityCallbackRegistrationTask() {
    super(null, false, null);
  }

}
