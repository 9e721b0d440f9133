package com.dalveren.sz.yasea;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;

import com.dalveren.sz.sargeras.camera.core.CameraEventDispatcher;
import com.dalveren.sz.sspcamera.SSPCameraCaptureEvent;
import com.dalveren.sz.yasea.internal.SSZSourceMonitorImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** How a capture source's state reaches the publisher's push listener and the camera's listener. */
@RunWith(RobolectricTestRunner.class)
public class SSZSourceMonitorImplTest {

  @Test
  public void sourceEventsBecomePushEventsOnTheHandler() {
    List<Integer> events = new ArrayList<>();
    SSZSourceMonitorImpl monitor = new SSZSourceMonitorImpl(new Handler(Looper.getMainLooper()));
    monitor.setPushListener((event, param) -> events.add(event));

    monitor.onSourceOpenSuccess(0);
    monitor.onSourceOpenSuccess(1);
    monitor.onSourceOpenFail(0);
    monitor.onSourceOpenFail(1);
    monitor.onSourceRecordFail(0);
    monitor.onSourceRecordFail(1);
    monitor.onSourceFirstFrame(0);
    monitor.onSourceFirstFrame(1);
    monitor.onSourceOpenSuccess(2);
    assertEquals(0, events.size());

    shadowOf(Looper.getMainLooper()).idle();
    assertEquals(List.of(4009, 1003, -1302, -1301, -1311, 1007), events);
  }

  @Test
  public void cameraErrorsReachTheListenerAsFailedEvents() {
    List<SSPCameraCaptureEvent> events = new ArrayList<>();
    CameraEventDispatcher.dispatchError(-11001, "camera busy", events::add);
    CameraEventDispatcher.dispatchError(-11001, "dropped", null);

    assertEquals(1, events.size());
    assertEquals("camera busy", events.get(0).errorMsg);
    assertEquals(false, events.get(0).isOK());
  }
}
