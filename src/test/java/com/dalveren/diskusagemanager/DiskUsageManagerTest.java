package com.dalveren.diskusagemanager;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.application.shopeetask.ShopeeTaskManager;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DiskUsageManagerTest {

  @Test
  public void overTheLimitTheLargestCacheIsEmptiedAndAReportOnlyFolderIsKept() throws Exception {
    ShopeeApplication app = ShopeeApplication.get();
    app.getSharedPreferences("app_config", 0).edit().putInt("disk_usage_limit_mb", 0).commit();
    File picasso = new File(app.getCacheDir(), "shopee_picasso_cache/a/image.webp");
    File crashlytics = new File(app.getFilesDir(), "com.google.firebase.crashlytics-ndk/report");
    for (File file : new File[] {picasso, crashlytics}) {
      file.getParentFile().mkdirs();
      Files.write(file.toPath(), new byte[2048]);
    }

    ShopeeTaskManager.instance.runDelayedTasks();

    long deadline = System.nanoTime() + TimeUnit.SECONDS.toNanos(5);
    while (picasso.exists() && System.nanoTime() < deadline) {
      Thread.sleep(10);
    }
    assertFalse(picasso.exists());
    assertTrue(new File(app.getCacheDir(), "shopee_picasso_cache").isDirectory());
    assertTrue(crashlytics.exists());
  }
}
