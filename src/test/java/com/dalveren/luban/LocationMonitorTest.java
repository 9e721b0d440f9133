package com.dalveren.luban;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.os.SystemClock;

import com.dalveren.luban.module.power.business.monitor.sysservice.MonitorResult;
import com.dalveren.luban.module.power.business.monitor.sysservice.SysServiceMonitors;
import com.dalveren.luban.module.power.business.monitor.sysservice.location.LocationMonitor;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;

@RunWith(RobolectricTestRunner.class)
public class LocationMonitorTest {

  @Test
  public void overlappingGpsAndNetworkTimeCountsOnceAgainstTheThreshold() {
    LocationMonitor monitor = (LocationMonitor) SysServiceMonitors.Companion.get(LocationMonitor.class);
    monitor.thresholdMs = 100;
    Object gpsListener = new Object();
    Object networkListener = new Object();
    long start = SystemClock.uptimeMillis();
    monitor.onRequestLocationUpdates(gpsListener, "gps");
    ShadowSystemClock.advanceBy(Duration.ofMillis(30));
    monitor.onRequestLocationUpdates(networkListener, "network");
    ShadowSystemClock.advanceBy(Duration.ofMillis(30));
    monitor.onRemoveUpdates(gpsListener);
    ShadowSystemClock.advanceBy(Duration.ofMillis(40));
    monitor.onRemoveUpdates(networkListener);

    // gps [0,60] plus network [30,100] less the gps cover: 60 + 40
    MonitorResult issue = monitor.checkIssue(start, start + 100);
    assertEquals(100, issue.getDuration());
    assertEquals(2, issue.getManagerMonitor().size());
    // a shorter window stays under the threshold
    assertNull(monitor.checkIssue(start, start + 90));
  }
}
