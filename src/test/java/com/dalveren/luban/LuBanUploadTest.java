package com.dalveren.luban;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.lubanserver.CollectorServer;
import com.dalveren.luban.module.power.upload.LogUploader;
import com.dalveren.luban.module.power.upload.UploadMode;
import com.dalveren.luban.module.power.upload.retry.RetryData;
import com.dalveren.luban.module.power.upload.retry.RetryManager;

import java.io.File;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LuBanUploadTest {

  private ShopeeApplication app;
  private CollectorServer collector;

  @Before
  public void start() throws Exception {
    collector = CollectorServer.start();
    System.setProperty(LuBanSDK.COLLECTOR_URL, collector.url());
    app = (ShopeeApplication) RuntimeEnvironment.getApplication();
    app.initApp();
  }

  @After
  public void stop() {
    collector.stop();
    System.clearProperty(LuBanSDK.COLLECTOR_URL);
  }

  /** A power report whose first upload failed: its zip in the monitor's output folder. */
  private File pendingReport(String key) throws Exception {
    File zip = new File(app.getCacheDir(), "luban/power_monitor/output/" + key + ".zip");
    zip.getParentFile().mkdirs();
    Files.write(zip.toPath(), "zipped report".getBytes());
    return zip;
  }

  private static void await(BooleanSupplier done) throws InterruptedException {
    for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
      shadowOf(Looper.getMainLooper()).idle();
      Thread.sleep(50);
    }
    assertTrue(done.getAsBoolean());
  }

  @Test
  public void aPendingPowerReportIsUploadedAgainWhenTheNetworkChanges() throws Exception {
    File zip = pendingReport("0-1-cpu-a");
    RetryManager.INSTANCE.addRecord(new RetryData.RetryRecord("cpu", "0-1-cpu-a", zip.getPath()));

    app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));

    await(() -> RetryManager.INSTANCE.records().isEmpty());
    CollectorServer.Upload upload = collector.uploads().get(0);
    assertEquals("/receiver/api/v1/receiver/android/power_consumption/com.dalveren.tw/upload", upload.path);
    assertTrue(upload.text().contains("zipped report"));
    assertFalse(zip.exists());
  }

  @Test
  public void anUndeliveredReportIsKeptForARetry() throws Exception {
    File zip = pendingReport("0-2-cpu-b");
    collector.stop();

    LogUploader.INSTANCE.uploadReport(UploadMode.normal, "cpu", "0-2-cpu-b", zip.getPath());

    await(() -> !RetryManager.INSTANCE.records().isEmpty());
    assertEquals("0-2-cpu-b", RetryManager.INSTANCE.records().get(0).getReportKey());
    assertTrue(zip.exists());
  }

  @Test
  public void aNonFatalReportReachesTheCollector() throws Exception {
    LuBanSDK.nonFatal().reportException(new IllegalStateException("boom"));

    await(() -> !collector.uploads().isEmpty());
    CollectorServer.Upload upload = collector.uploads().get(0);
    assertEquals("/receiver/api/v1/receiver/android/non_fatal/com.dalveren.tw", upload.path);
    assertTrue(upload.text(), upload.text().contains("java.lang.IllegalStateException") && upload.text().contains("boom"));
  }
}
