/*
 * Builds the ManifestStore on top of a multi-process MMKV instance named by the config's store
 * name, initialising MMKV first if its root directory is unset. For configs older than version 9,
 * an empty MMKV is filled from the legacy MMKV ids. If it is still empty after that, the
 * SharedPreferences file with the same name is imported. The MMKV is then used directly as
 * SharedPreferences, or bound through MmkvStoreHelper when migration is enabled. Any Throwable is
 * reported to APM and falls back to plain SharedPreferences.
 */
package com.dalveren.app.react.dagger2;

import android.content.Context;
import android.content.SharedPreferences;

import com.ixtefen.reactpush.store.ManifestStore;
import com.dalveren.app.apm.ApmReporter;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.application.shopeetask.ShopeeTaskHelper;
import com.dalveren.app.asm.mmkv.MmkvStoreHelper;
import com.dalveren.app.react.config.ReactConfig;
import com.tencent.mmkv.MMKV;

import javax.inject.Provider;

public final class MmkvStoreProvider implements Provider {
  public final Provider<ReactConfig> configProvider;

  public final ReactModule2 module;

  public MmkvStoreProvider(ReactModule2 module, Provider<ReactConfig> configProvider) {
    this.module = module;
    this.configProvider = configProvider;
  }

  @Override
  public Object get() {
    ReactConfig config = configProvider.get();
    SharedPreferences sp;
    try {
      if (MMKV.getRootDir() == null) {
        MMKV.initialize(ShopeeApplication.getInstance());
      }
      MMKV mmkv = MMKV.mmkvWithID(config.getStoreName(), MMKV.MULTI_PROCESS_MODE);
      // The legacy copy is only considered below version 9; for example, version 8 may migrate,
      // while version 9 goes straight to the SharedPreferences check.
      if (config.version < 9) {
        String[] keys = mmkv.allKeys();
        // 新的 MMKV 为空时, 从第一个有数据的旧 MMKV 迁移
        if (keys == null || keys.length == 0) {
          for (String mmkvId : config.getLegacyMmkvIds()) {
            MMKV source = MMKV.mmkvWithID(mmkvId);
            keys = source.allKeys();
            if (keys == null || keys.length == 0) {
              continue;
            } else {
              keys = source.allKeys();
              // Values are read with decodeString and written into the new store with encode. The
              // source is then cleared, and the break ends the loop at the first legacy id that
              // had keys.
              for (String k : keys) {
                mmkv.encode(k, source.decodeString(k));
              }
              source.clearAll();
            }
            break;
          }
        }
      }
      // Keys are read again so that data copied from a legacy id counts and skips the import.
      // importFromSharedPreferences runs only when the store is still empty.
      String[] keys = mmkv.allKeys();
      if (keys == null || keys.length == 0) {
        SharedPreferences importSP = ShopeeApplication.getInstance().getSharedPreferences(config.getStoreName(), Context.MODE_PRIVATE);
        mmkv.importFromSharedPreferences(importSP);
      }

      if (MmkvStoreHelper.isMmkvStoreMigrationEnabled) {
        sp = MmkvStoreHelper.INSTANCE.bindSPToMMKV(mmkv, "bundle_config", true);
      } else {
        sp = mmkv; // MMKV implements SP interface
      }
    } catch (Throwable t) {
      ApmReporter.getInstance()
              .report(t);
      sp = ShopeeApplication.getInstance().getSharedPreferences(config.getStoreName(), Context.MODE_PRIVATE);
    }
    return new ManifestStore(sp, (Boolean) ShopeeTaskHelper.enableRnUpdateRateV2.getValue());
  }
}
