/*
 * Listens for CCMS config updates. When the update list is empty or contains common_config, it
 * queues a CommonConfigRefreshTask on the IO pool, but only if CommonConfigUtils.shouldRefresh()
 * allows it. Errors from that check or from submitting are swallowed.
 */
package com.dalveren.app.application.shopeetask;

import com.dalveren.app.infra.utils.CommonConfigUtils;
import com.dalveren.ccms.interfaces.ConfigUpdateListener;
import com.dalveren.threadpool.ThreadPoolManager;
import com.dalveren.threadpool.ThreadPoolType;

import java.util.List;

public final class CcmsConfigChangeListener implements ConfigUpdateListener {

  public final String taskName;

  public CcmsConfigChangeListener(String taskName) {
    this.taskName = taskName;
  }

  @Override
  public void onConfigUpdated(String domain, List<String> keyList) {
    // keyList must be non-null, because this check runs outside the try.
    if (keyList.isEmpty() || keyList.contains("common_config")) {
      final String taskName = this.taskName;
      try {
        if (CommonConfigUtils.shouldRefresh()) {
          ThreadPoolManager.Companion.instance.submit(ThreadPoolType.IO, new CommonConfigRefreshTask(taskName));
        }
      } catch (Throwable th) {
      }
    }
  }
}
