package com.dalveren.app.application.lifecycle.listeners;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.dalveren.app.network.NetworkConnector;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class TcpConnectionListenerTest {

  @After
  public void clearSetting() {
    System.clearProperty(NetworkConnector.SERVER_SETTING);
  }

  @Test
  public void theAppConnectsInTheForegroundAndDisconnectsAWhileAfterGoingToTheBackground()
      throws Exception {
    try (ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
      server.setSoTimeout(5000);
      System.setProperty(NetworkConnector.SERVER_SETTING, "127.0.0.1:" + server.getLocalPort());

      ActivityController<Activity> screen = Robolectric.buildActivity(Activity.class).setup();
      try (Socket connection = server.accept()) {
        connection.setSoTimeout(5000);
        screen.pause().stop();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

        assertEquals(-1, connection.getInputStream().read());
      }
    }
  }
}
