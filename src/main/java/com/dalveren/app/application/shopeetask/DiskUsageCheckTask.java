package com.dalveren.app.application.shopeetask;

import com.dalveren.app.application.schedule.ScheduleType;
import com.dalveren.app.application.schedule.TaskScheduleService;
import com.dalveren.app.diskusagemanager.callback.business.ApmCleanupCallback;
import com.dalveren.app.diskusagemanager.callback.business.MFEFaceTrackerLiteBundleCleanupCallback;
import com.dalveren.app.diskusagemanager.callback.business.MmcCleanupCallback;
import com.dalveren.app.diskusagemanager.callback.business.PicassoCacheCleanupCallback;
import com.dalveren.app.diskusagemanager.callback.business.SZLogCleanupCallback;
import com.dalveren.core.servicerouter.ServiceRouter;
import com.dalveren.diskusagemanager.DiskCleanUpCallbackProvider;
import com.dalveren.diskusagemanager.DiskUsageManager;

import java.util.Arrays;

/**
 * Hands the app's disk clean-up callbacks to DiskUsageManager, offers it to the other modules for
 * theirs, and checks the disk usage on the IO queue against the limit of the app's configuration
 * ("disk_usage_limit_mb", 500 MB unless set).
 */
public class DiskUsageCheckTask extends ShopeeTask {

  @Override
  public void execute(String taskKey) {
    DiskUsageManager manager = DiskUsageManager.INSTANCE;
    ServiceRouter.register(DiskCleanUpCallbackProvider.class, manager);
    manager.registerDiskCleanUpCallbacks(Arrays.asList(new ApmCleanupCallback(),
        new MFEFaceTrackerLiteBundleCleanupCallback(), new MmcCleanupCallback(),
        new PicassoCacheCleanupCallback(), new SZLogCleanupCallback()));
    long limitBytes = AppConfigStore.of(application).getInt(500, "disk_usage_limit_mb") * 1024L * 1024L;
    ServiceRouter.get(TaskScheduleService.class)
        .execute(ScheduleType.IO, taskKey, () -> manager.check(limitBytes));
  }

  protected DiskUsageCheckTask() {
    super(null, false, null);
  }
}
