package com.dalveren.plugins.webrtc.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;

import com.dalveren.addon.virtualcallsession.impl.session.proto.VirtualCallProtoSession;
import com.dalveren.core.servicerouter.ServiceRouter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RTCServiceTest {

  private final List<Boolean> closed = new ArrayList<>();

  @Test
  public void anOngoingCallKeepsTheServiceInTheForegroundUntilItEnds() {
    ServiceController<RTCService> controller = Robolectric.buildService(RTCService.class).create().startCommand(0, 1);
    RTCService service = controller.get();
    Notification shown = shadowOf(service).getLastForegroundNotification();
    assertNotNull(shown);
    assertEquals("VirtualCall is on-going", shown.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
    assertEquals(Notification.FLAG_ONGOING_EVENT, shown.flags & Notification.FLAG_ONGOING_EVENT);
    assertEquals(NotificationManager.IMPORTANCE_MIN,
        service.getSystemService(NotificationManager.class).getNotificationChannel("service_channel").getImportance());

    service.onStartCommand(new Intent("ENDCALL"), 0, 2);
    assertTrue(shadowOf(service).isForegroundStopped());
    assertTrue(shadowOf(service).isStoppedBySelf());
  }

  @Test
  public void removingTheTaskOrDestroyingTheServiceEndsTheCallsSession() {
    ServiceRouter.register(VirtualCallProtoSession.class, closed::add);
    RTCService service = Robolectric.buildService(RTCService.class).create().startCommand(0, 1).get();
    service.onTaskRemoved(new Intent());
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals("[true]", closed.toString());
    assertTrue(shadowOf(service).isStoppedBySelf());
    service.onDestroy();
    assertEquals("[true, true]", closed.toString());
  }
}
