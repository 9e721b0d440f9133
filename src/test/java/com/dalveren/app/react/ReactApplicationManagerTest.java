package com.dalveren.app.react;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dalveren.app.apm.ApmReporter;
import com.facebook.react.util.ExceptionReporter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The app's React setup, as ReactApplicationManager makes it. */
@RunWith(RobolectricTestRunner.class)
public class ReactApplicationManagerTest {

  @Test
  public void errorsThatReactSurvivesGoToSafeMode() {
    ReactApplicationManager.getInstance();
    ExceptionReporter.EXCEPTION_HANDLER.reportNonFatal(new IllegalStateException("bridge"));
    com.facebook.shopee.react.util.ExceptionReporter.EXCEPTION_HANDLER.reportNonFatal(new IllegalStateException("fabric"));
    assertTrue(ApmReporter.getInstance().getReports().containsAll(java.util.Arrays.asList(
        "non-fatal RN_CRITICAL_ERROR_FRAMEWORK: java.lang.IllegalStateException: bridge",
        "non-fatal RN_CRITICAL_ERROR_FRAMEWORK: java.lang.IllegalStateException: fabric")));
  }

  @Test
  public void theBundleVersionIsTheOneTheBundleStoreKeeps() {
    com.dalveren.app.application.ShopeeApplication.get().getSharedPreferences("react_bundles", 0)
        .edit().putString("version_name", "1234").putLong("manifest_version", 77L).commit();
    ReactApplicationManager.getInstance().reset();
    ReactApplicationManager manager = ReactApplicationManager.getInstance();
    assertEquals("1234", manager.getVersionName());
    assertEquals(77L, manager.getBundleVersion());
  }
}
