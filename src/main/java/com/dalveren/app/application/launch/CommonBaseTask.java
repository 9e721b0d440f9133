/*
 * Thread-pool task that initializes the CommonHelper singleton when run and returns null as its
 * result.
 */
package com.dalveren.app.application.launch;

import com.dalveren.app.commonbiz.baseutils.common.CommonHelper;
import com.dalveren.threadpool.ThreadPoolTask;

public final class CommonBaseTask implements ThreadPoolTask {
    @Override
    public final Object onDoTask() {
        CommonHelper.getInstance().initialize();
        return null;
    }
}
