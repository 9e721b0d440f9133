/*
 * After CCMS preloading finishes, queues a CommonConfigRefreshTask on the IO pool if
 * CommonConfigUtils.shouldRefresh() allows it. Any error from that check or from submitting is
 * swallowed. The preload start event is ignored.
 */
package com.dalveren.app.application.shopeetask;

import com.dalveren.app.infra.utils.CommonConfigUtils;
import com.dalveren.ccms.interfaces.PreloadCallback;
import com.dalveren.threadpool.ThreadPoolManager;
import com.dalveren.threadpool.ThreadPoolType;

public final class CcmsPreloadListener implements PreloadCallback {

  public final String taskName;

  public CcmsPreloadListener(String taskName) {
    this.taskName = taskName;
  }

  @Override
  public void onPreloadStart() {
  }

  @Override
  public void onPreloadFinished() {
    final String taskName = this.taskName;
    try {
      if (CommonConfigUtils.shouldRefresh()) {
        ThreadPoolManager.Companion.instance.submit(ThreadPoolType.IO, new CommonConfigRefreshTask(taskName));
      }
    } catch (Throwable th) {
    }
  }
}
