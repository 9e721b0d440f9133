package com.dalveren.luban;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;

import com.dalveren.luban.module.power.business.monitor.sysservice.MonitorResult;
import com.dalveren.luban.module.power.business.monitor.sysservice.SysServiceMonitors;
import com.dalveren.luban.module.power.business.monitor.sysservice.location.LocationMonitor;
import com.dalveren.shpssdk.device.report.LocationCollector;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;

@RunWith(RobolectricTestRunner.class)
public class LocationMonitorTest {

  @Test
  public void overlappingGpsAndNetworkTimeCountsOnceAgainstTheThreshold() {
    Application app = RuntimeEnvironment.getApplication();
    shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
    LocationManager locationManager = app.getSystemService(LocationManager.class);
    LocationMonitor monitor = (LocationMonitor) SysServiceMonitors.Companion.get(LocationMonitor.class);
    monitor.thresholdMs = 100;
    LocationListener gpsListener = (Location location) -> { };
    LocationListener networkListener = (Location location) -> { };
    long start = SystemClock.uptimeMillis();
    // as the security SDK requests and removes its location updates
    LocationCollector.hookRequestLocationUpdates(locationManager, "gps", 1000, 0f, gpsListener, Looper.getMainLooper());
    ShadowSystemClock.advanceBy(Duration.ofMillis(30));
    LocationCollector.hookRequestLocationUpdates(locationManager, "network", 1000, 0f, networkListener, Looper.getMainLooper());
    ShadowSystemClock.advanceBy(Duration.ofMillis(30));
    LocationCollector.hookRemoveUpdates(locationManager, gpsListener);
    ShadowSystemClock.advanceBy(Duration.ofMillis(40));
    LocationCollector.hookRemoveUpdates(locationManager, networkListener);

    // gps [0,60] plus network [30,100] less the gps cover: 60 + 40
    MonitorResult issue = monitor.checkIssue(start, start + 100);
    assertEquals(100, issue.getDuration());
    assertEquals(2, issue.getManagerMonitor().size());
    // a shorter window stays under the threshold
    assertNull(monitor.checkIssue(start, start + 90));
  }
}
