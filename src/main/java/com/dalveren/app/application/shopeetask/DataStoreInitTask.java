/*
 * Installs an MMKV-backed provider for the application as the data store factory, then sets the
 * storage mode to 2.
 */
package com.dalveren.app.application.shopeetask;

import com.dalveren.app.network.internalconnection.InternalConnectionHolder;
import com.dalveren.app.util.StorageConfig;
import com.dalveren.core.datastore.DataStoreManager;
import com.dalveren.core.mmkvimpl.MmkvProvider;

import org.jetbrains.annotations.NotNull;

public class DataStoreInitTask extends ShopeeTask {

  @Override
  public void execute(@NotNull String taskKey) {
    // storage
    DataStoreManager.INSTANCE.setFactory(new MmkvProvider(application));
    StorageConfig storageConfig = StorageConfig.INSTANCE;
    // Reading this Lazy field loads InternalConnectionHolder, but it does not evaluate the
    // connection, because value is never called.
    kotlin.Lazy connectionInstance = InternalConnectionHolder.connection;
    StorageConfig.mode = 2;
  }

  protected DataStoreInitTask() {
    super(null, false, null);
  }
}
