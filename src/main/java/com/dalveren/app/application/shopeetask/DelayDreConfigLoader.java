/*
 * Reads the delayed DRE config string from LoadAssetManager and parses it with the shared Gson,
 * using the DelayDreConfigType token for the target type.
 */
package com.dalveren.app.application.shopeetask;

import com.dalveren.app.biz.launch.api.task.IShopeeTaskService;
import com.dalveren.app.infra.GsonProvider;
import com.dalveren.leego.dre.base.LoadAssetManager;

import kotlin.jvm.functions.Function0;

/** Parses the delayed DRE config, falling back to a default config when it is missing or invalid. */
public final class DelayDreConfigLoader implements Function0 {

  @Override
  public final Object invoke() {
    final String rawConfig = LoadAssetManager.INSTANCE.getLazyLoadAssetConfig().getDelayDREConfig();
    Object result;
    try {
      result = (IShopeeTaskService.DelayDREConfig) GsonProvider.get()
          .fromJson(rawConfig, new ShopeeTaskHelper.DelayDreConfigType().getType());
      if (result == null) {
        // A null parse result is replaced by a default built with the same arguments as the
        // fallback below.
        result = new IShopeeTaskService.DelayDREConfig(null, 0L,
            null, null, 15, null);
      }
    } catch (Throwable e) {
      result = kotlin.t.a(e);
    }
    IShopeeTaskService.DelayDREConfig fallback = new IShopeeTaskService.DelayDREConfig(null, 0L,
        null, null, 15, null);
    // Whenever result is a kotlin.s.b instance, the fallback is returned instead, so the cast only
    // ever sees a parsed or default config.
    return (IShopeeTaskService.DelayDREConfig) (result instanceof kotlin.s.b ? fallback : result);
  }
}
