/*
 * Builds the base bundle loader for the configured bundle path. It picks DependentBundleLoader
 * when the independent-release stability flag is on and BaseBundleLoader when it is off. Both
 * receive the same four switches: a FeatureToggles setting about calling the bundle load listener
 * when all bundles are already loaded, the preload setting from ReactInitUtil, the
 * pre-create-context setting, and a concurrent-init value.
 */
package com.dalveren.app.react.dagger2;

import com.ixtefen.reactpush.base.load.BaseBundleLoader;
import com.ixtefen.reactpush.render.load.DependentBundleLoader;
import com.dalveren.app.ReactInitUtil;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.application.shopeetask.FeatureToggles;
import com.dalveren.app.application.shopeetask.ShopeeTaskHelper;
import com.dalveren.app.react.config.ReactConfig;
import com.dalveren.app.react.config.ReactFeatureConfig;
import com.dalveren.app.react.preload.ReactPreloader;
import com.dalveren.app.stability.StabilityConfig;

import javax.inject.Provider;

public final class BundleLoaderProvider implements Provider {
  public final Provider<ReactConfig> configProvider;

  public final ReactModule2 module;

  public BundleLoaderProvider(ReactModule2 module, Provider<ReactConfig> configProvider) {
    this.module = module;
    this.configProvider = configProvider;
  }

  @Override
  public Object get() {
      ReactConfig config = configProvider.get();

      boolean isEnablePreCreateContext =
              ShopeeTaskHelper.INSTANCE
              .getConfig()
              .getEnablePreCreateContext();

      // True only when both the static concurrentInitV2 flag and the preloader config's
      // isEnabled() are true. The && skips the preloader lookup entirely when the static flag is
      // false.
      boolean isEnableConcurrentInitV2 =
              ShopeeTaskHelper.concurrentInitV2
              && ((ReactPreloader.Config) ReactPreloader.config.getValue()).isEnabled();

      ReactFeatureConfig.getInstance();
      // The check is negated: a false result from the stability lookup selects BaseBundleLoader,
      // and true falls through to DependentBundleLoader.
      if (!StabilityConfig.INSTANCE.getBoolean("rn_support_independent_release", "shopee_rn-performance-opt", null, true)) {
          return new BaseBundleLoader(
                  config.getBundlePath(), FeatureToggles.of(ShopeeApplication.getInstance()).isEnabled("android_rn_call_bundleloadistener_when_all_bundles_already_loaded", true), ReactInitUtil.INSTANCE.getConfig().isPreload(), isEnablePreCreateContext, isEnableConcurrentInitV2);
      }
      return new DependentBundleLoader(
              config.getBundlePath(),
              FeatureToggles.of(ShopeeApplication.getInstance())
              .isEnabled(
                   "android_rn_call_bundleloadistener_when_all_bundles_already_loaded",
                   true),
              ReactInitUtil.INSTANCE.getConfig().isPreload(),
              isEnablePreCreateContext,
              isEnableConcurrentInitV2
              );
  }
}
