package com.dalveren.app.apm;

import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ApmReporterTest {

  @Test
  public void anUncaughtExceptionIsReportedAsACrash() {
    ApmReporter.init();
    Thread.getDefaultUncaughtExceptionHandler()
        .uncaughtException(new Thread("worker"), new IllegalStateException("boom"));

    List<String> reports = ApmReporter.getInstance().getReports();
    assertTrue(reports.toString(), reports.contains("crash worker: java.lang.IllegalStateException: boom"));
  }
}
