package com.dalveren.shopeetracker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;

import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.application.shopeetask.TrackerInitTask;
import com.dalveren.trackingserver.TrackingServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.List;

/** The tracking SDK as the app's start sets it up, sending to the stand-in tracking server. */
@RunWith(RobolectricTestRunner.class)
public class TrackerTest {

  private static TrackingServer server;

  /** Starts the SDK once for the process, as the start-up task does, pointed at the stand-in. */
  static TrackingServer startTracker() throws Exception {
    if (server == null) {
      server = TrackingServer.start();
      System.setProperty("tracking.url", server.url("/v4/event_batch"));
    }
    new TrackerInitTask().run((ShopeeApplication) RuntimeEnvironment.getApplication());
    return server;
  }

  /** The events of the batches the server got since `from`, waiting up to ten seconds for count. */
  static JSONArray events(int from, int count) throws Exception {
    JSONArray events = new JSONArray();
    for (int wait = 0; wait < 100 && events.length() < count; wait++) {
      Thread.sleep(100);
      events = new JSONArray();
      List<TrackingServer.Batch> batches = server.batches();
      for (TrackingServer.Batch batch : batches.subList(Math.min(from, batches.size()), batches.size())) {
        JSONArray array = new JSONArray(batch.text());
        for (int i = 0; i < array.length(); i++) {
          events.put(array.get(i));
        }
      }
    }
    return events;
  }

  @Test
  public void twentiethClickSendsTheBatch() throws Exception {
    int from = startTracker().batches().size();
    // A type is sent at most once per interval (5 s); Robolectric's clock starts near zero.
    SystemClock.sleep(6000);
    for (int i = 0; i < 20; i++) {
      TrackerFactory.getUbtTracker().click("home", "banner", "item", Collections.singletonMap("index", i));
    }
    JSONArray events = events(from, 20);
    assertEquals(20, events.length());
    JSONObject first = events.getJSONObject(0);
    assertEquals("click", first.getString("operation"));
    assertEquals("home", first.getString("page_type"));
    assertEquals("banner", first.getString("page_section"));
  }
}
