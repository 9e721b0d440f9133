/*
 * Passes an item's data string from one caller to the next through a shared singleton.
 * storeItemData keeps only the latest entry in memory and, when image prefetch is enabled, queues
 * an image prefetch task for that data on the IO thread pool. popItemData removes and returns the
 * entry, and if memory has nothing it loads and removes it from the app's item data store.
 */
package com.dalveren.app.react.modules.ui.pdp;

import android.text.TextUtils;

import com.dalveren.addon.datastore.DataStore;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.react.modules.base.ReactModuleBase;
import com.dalveren.app.react.prefetch.image.ImagePrefetchManager;
import com.dalveren.app.react.prefetch.image.ItemImagePrefetchTask;
import com.dalveren.app.react.prefetch.image.PrefetchRunnable;
import com.dalveren.app.util.TaskBuilder;
import com.dalveren.threadpool.ThreadPoolType;
import com.dalveren.threadpool.ThreadTask;

import java.util.concurrent.ConcurrentHashMap;

public class ItemDataHelper extends ReactModuleBase {

  /**
   * Holds at most one id, because storeItemData clears the map before each put.
   */
  public final ConcurrentHashMap<String, String> itemData = new ConcurrentHashMap<>();

  public String popItemData(String id) {
    if (id == null) {
      return null;
    }
    String data = itemData.remove(id);
    // An empty string counts as a miss as well, so the data store is tried.
    if (TextUtils.isEmpty(data)) {
      // try to read from datastore
      DataStore dataStore = ShopeeApplication.get().appComponent.itemDataStoreHolder().dataStore;
      if (dataStore != null) {
        data = dataStore.load(id);
        // Removed right after loading, so each read consumes the entry just as the in-memory
        // remove does.
        dataStore.remove(id);
      }
    }
    return data;
  }

  public void storeItemData(String id, String itemData) {
    // Empty ids and the literal strings "null" and "undefined" are ignored.
    if (TextUtils.isEmpty(id) || TextUtils.equals("null", id) ||
        TextUtils.equals("undefined", id)) {
      return;
    }
    if (!TextUtils.isEmpty(itemData)) {
      // Any id stored earlier but not yet popped is dropped from memory here.
      this.itemData.clear();
      this.itemData.put(id, itemData);
      ImagePrefetchManager prefetchManager = ImagePrefetchManager.INSTANCE;
      if (ImagePrefetchManager.enabled) {
        final ItemImagePrefetchTask runnable = new ItemImagePrefetchTask(itemData);
        // The prefetch task runs on an IO pool thread, not on the thread that stores the data.
        ThreadTask task = new TaskBuilder().build(ThreadPoolType.IO);
        task.runnable = new PrefetchRunnable(runnable);
        task.execute();
      }
    }
  }

  public static class Holder {

    /**
     * The one shared instance, so every module that returns it uses the same map.
     */
    public static final ItemDataHelper instance = new ItemDataHelper();
  }
}
