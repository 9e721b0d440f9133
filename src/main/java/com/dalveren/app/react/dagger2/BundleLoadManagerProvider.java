/*
 * Chooses and builds one of four bundle loader implementations from nine injected dependencies,
 * depending on feature and stability flags. Before choosing, get() writes process-wide static
 * state: it may replace TaskRunner.ioExecutor with an urgent executor from the task schedule
 * service, and it may install the context list filter into ReactPushConfig. The new-pipeline flag
 * plus an independent-release stability flag leads to ReactBundleLoader2 when multi-context is
 * enabled and to BundleRenderLoader otherwise. The new pipeline alone leads to BundleLoader, and
 * anything else falls back to OnDemandBundleLoader.
 */
package com.dalveren.app.react.dagger2;

import com.ixtefen.reactpush.ReactPushConfig;
import com.ixtefen.reactpush.store.ManifestStore;
import com.ixtefen.reactpush.util.TaskRunner;
import com.ixtefen.reactpush.core.BundleVerifier;
import com.ixtefen.reactpush.core.CleanUpManager;
import com.ixtefen.reactpush.core.ContextGuard;
import com.ixtefen.reactpush.core.MigrateManager;
import com.ixtefen.reactpush.load.ReactBundleLoader;
import com.ixtefen.reactpush.v3.data.ManifestConfig;
import com.ixtefen.reactpush.base.download.PluginDownloader;
import com.ixtefen.reactpush.base.load.OnDemandBundleLoader;
import com.ixtefen.reactpush.v6.load.BundleLoader;
import com.ixtefen.reactpush.render.load.BundleRenderLoader;
import com.ixtefen.reactpush.load2.ReactBundleLoader2;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.application.schedule.ScheduleType;
import com.dalveren.app.application.schedule.TaskScheduleService;
import com.dalveren.app.application.shopeetask.ShopeeTaskHelper;
import com.dalveren.app.react.ReactApplicationManager;
import com.dalveren.app.react.config.ReactConfig;
import com.dalveren.app.react.config.ReactFeatureConfig;
import com.dalveren.app.react.context.ContextListFilter;
import com.dalveren.app.react.context.MultiContextManager;
import com.dalveren.app.stability.StabilityConfig;
import com.dalveren.core.servicerouter.ServiceRouter;

import javax.inject.Provider;

public final class BundleLoadManagerProvider implements Provider {
  public final Provider<ManifestStore> storeProvider;

  /**
   * Despite its name, this provider supplies a BundleVerifier, which is passed second to every
   * loader constructor.
   */
  public final Provider<BundleVerifier> loaderProvider;

  public final Provider<ReactBundleLoader> bundleLoadProvider;

  /**
   * Supplies a ContextGuard. It is passed fourth to three of the loaders and fifth to
   * ReactBundleLoader2, right after the registry snapshot.
   */
  public final Provider<ContextGuard> zipProvider;

  public final Provider<ReactConfig> configProvider;


  public final Provider<PluginDownloader> downloadProvider;

  public final Provider<ManifestConfig> dataProvider;

  /**
   * Supplies a CleanUpManager, not a context; it is passed as the tenth or eleventh constructor
   * argument.
   */
  public final Provider<CleanUpManager> contextProvider;

  /**
   * Supplies a MigrateManager, not a host; it follows the CleanUpManager in every constructor
   * call.
   */
  public final Provider<MigrateManager> hostProvider;

  public final ReactModule2 module;

  public BundleLoadManagerProvider(ReactModule2 module, Provider<ManifestStore> storeProvider,
      Provider<BundleVerifier> loaderProvider,
      Provider<ReactBundleLoader> bundleLoadProvider, Provider<ContextGuard> zipProvider,
      Provider<ReactConfig> configProvider,
      Provider<PluginDownloader> downloadProvider,
      Provider<ManifestConfig> dataProvider,
      Provider<CleanUpManager> contextProvider,
      Provider<MigrateManager> hostProvider) {
    this.module = module;
    this.storeProvider = storeProvider;
    this.loaderProvider = loaderProvider;
    this.bundleLoadProvider = bundleLoadProvider;
    this.zipProvider = zipProvider;
    this.configProvider = configProvider;
    this.downloadProvider = downloadProvider;
    this.dataProvider = dataProvider;
    this.contextProvider = contextProvider;
    this.hostProvider = hostProvider;
  }

  @Override
  public Object get() {
    // All nine dependencies are resolved before any branch runs, so every injected provider is
    // called once per get() whichever loader is built.
    ManifestStore store = storeProvider.get();
    BundleVerifier loader = loaderProvider.get();
    ReactBundleLoader bundleLoad = bundleLoadProvider.get();
    ContextGuard zip = zipProvider.get();
    ReactConfig config = configProvider.get();
    PluginDownloader download = downloadProvider.get();
    ManifestConfig data = dataProvider.get();
    CleanUpManager context = contextProvider.get();
    MigrateManager host = hostProvider.get();
    StabilityConfig stabilityConfig = StabilityConfig.INSTANCE;
    boolean enableFixMaxBufferSize =
            stabilityConfig.getBoolean("fix_buffer_too_small", "shopee_performance-android", null, true);
    // The cast unboxes the toggle's Object value, so that value must not be null. Only the three
    // new-pipeline loaders receive the result.
    boolean optimizeTaskSchedule = (boolean) ShopeeTaskHelper.optimizeTaskSchedule.getValue();

      // If ServiceRouter returns no TaskScheduleService, TaskRunner.ioExecutor keeps its current
      // value. Otherwise the static field is overwritten on every get(), which affects all of its
      // users, not only the loader built here.
      TaskScheduleService taskScheduleService = ServiceRouter.INSTANCE.get(TaskScheduleService.class);
      if(null != taskScheduleService) {
          TaskRunner.ioExecutor =
                          taskScheduleService
                                  .acquireExecutorService(
                                          ScheduleType.URGENT,
                                          "ReactPush-IOExecutor");
      }

      ContextListFilter contextListFilter = ContextListFilter.INSTANCE;
      // The filter is installed only when this toggle is on. When it is off,
      // ReactPushConfig.contextListFilter is left untouched, so any earlier value stays in place.
      boolean isEnableContextListFeatureFix = (boolean) ContextListFilter.enableFeatureFix.getValue();
      if(isEnableContextListFeatureFix){
          ReactPushConfig.contextListFilter = contextListFilter;
      }
      // The && short-circuits, so the independent-release lookup runs only when enableNewPipeline
      // is true. For example, with the pipeline on and the stability flag off, control skips to
      // the else-if and builds BundleLoader.
      if (ReactFeatureConfig.getInstance().enableNewPipeline
              && stabilityConfig.getBoolean("rn_support_independent_release", "shopee_rn-performance-opt", null, true)) {
          if(ReactApplicationManager.getInstance().isMultiContextEnabled()){
              // The static multi-context manager is set just before ReactBundleLoader2 is built.
              // That loader receives whatever MultiContextManager.registry.snapshot() returns at
              // this moment.
              ReactPushConfig.multiContextManager = MultiContextManager.INSTANCE;
              return new ReactBundleLoader2(
                      store,
                      loader,
                      bundleLoad,
                      MultiContextManager.registry.snapshot(),
                      zip,
                      download,
                      ShopeeApplication.getInstance(),
                      config.getBundlePath(),
                      data,
                      context,
                      host,
                      ReactFeatureConfig.getInstance().getLoadOptions(),
                      enableFixMaxBufferSize,
                      optimizeTaskSchedule);
          } else {
              // Built when the new pipeline and independent release are both on but multi-context
              // is off. It takes the same arguments as ReactBundleLoader2 minus the registry
              // snapshot.
              return new BundleRenderLoader(
                      store,
                      loader,
                      bundleLoad,
                      zip,
                      download,
                      ShopeeApplication.getInstance(),
                      config.getBundlePath(),
                      data,
                      context,
                      host,
                      ReactFeatureConfig.getInstance().getLoadOptions(),
                      enableFixMaxBufferSize,
                      optimizeTaskSchedule);
          }
      } else if(ReactFeatureConfig.getInstance().enableNewPipeline) {
          // Reached when the new pipeline is on but the independent-release flag is off. It takes
          // the same arguments as BundleRenderLoader.
          return new BundleLoader(
                  store,
                  loader,
                  bundleLoad,
                  zip,
                  download,
                  ShopeeApplication.getInstance(),
                  config.getBundlePath(),
                  data,
                  context,
                  host,
                  ReactFeatureConfig.getInstance().getLoadOptions(),
                  enableFixMaxBufferSize,
                  optimizeTaskSchedule);
      }
    // Fallback when enableNewPipeline is false. It takes the same arguments as the other loaders
    // except optimizeTaskSchedule, which it does not receive.
    return new OnDemandBundleLoader(
            store,
            loader,
            bundleLoad,
            zip,
            download,
            ShopeeApplication.getInstance(),
            config.getBundlePath(),
            data,
            context,
            host,
            ReactFeatureConfig.getInstance().getLoadOptions(),
            enableFixMaxBufferSize);
  }
}
