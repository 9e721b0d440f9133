/*
 * Creates the ReactConfig from the region and environment held in the context store. The template
 * store is wrapped in a dagger Lazy through DoubleCheck and is forced only when AppStartup reports
 * a non-optimized startup, so on the optimized path its provider is not called here.
 */
package com.dalveren.app.react.dagger2;

import com.dalveren.app.application.AppStartup;
import com.dalveren.app.data.store.ContextStore;
import com.dalveren.app.data.store.TemplateStore;
import com.dalveren.app.react.config.ReactConfig;

import dagger.Lazy;
import dagger.internal.DoubleCheck;

import javax.inject.Provider;

public final class ReactConfigProvider implements Provider {
  public final ReactModule2 module;

  public final Provider<ContextStore> storeProvider;

  public final Provider<TemplateStore> cacheStoreProvider;

  public ReactConfigProvider(ReactModule2 module, Provider<ContextStore> storeProvider,
      Provider<TemplateStore> cacheStoreProvider) {
    this.module = module;
    this.storeProvider = storeProvider;
    this.cacheStoreProvider = cacheStoreProvider;
  }

  @Override
  public Object get() {
    ContextStore contextStore = storeProvider.get();
    Lazy<TemplateStore> cacheStore = DoubleCheck.lazy(cacheStoreProvider);
    // The returned template store is not kept; this call matters only because it creates the
    // instance through cacheStoreProvider.
    if (!AppStartup.isOptimized()) cacheStore.get();
    return new ReactConfig(contextStore.getRegion(), contextStore.getEnvironment());
  }
}
