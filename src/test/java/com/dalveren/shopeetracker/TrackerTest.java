package com.dalveren.shopeetracker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;

import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.application.shopeetask.TrackerInitTask;
import com.dalveren.monitor.ExceptionTracker;
import com.dalveren.monitor.network.model.LogSubType;
import com.dalveren.shopeetracker.data.CacheManager;
import com.dalveren.shopeetracker.duration.model.PageEndModel;
import com.dalveren.shopeetracker.eventhandler.EventLogger;
import com.dalveren.shopeetracker.eventhandler.cache.CacheModel;
import com.dalveren.shopeetracker.model.UserAction;
import com.dalveren.shopeetracker.duration.model.PageStartModel;
import com.dalveren.shopeetracker.rcmd.RCMDFetchConfig;
import com.dalveren.shopeetracker.strategy.EventTypeStrategyManager;
import com.dalveren.shopeetracker.utils.GsonUtils;
import com.dalveren.ubt.model.EventBuilder;
import com.dalveren.ubt.model.UbtEvent;
import com.dalveren.userpath.PathRecorder;
import com.dalveren.trackingserver.TrackingServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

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

  /**
   * The clicks on home's banner in the batches the server got since `from`, waiting up to ten
   * seconds for count. The other types the SDK sends without "ubt." in the URL (APM, data points)
   * reach the same path, so only UBT clicks are counted.
   */
  static int clicks(int from, int count) throws Exception {
    int clicks = 0;
    for (int wait = 0; wait < 100 && clicks < count; wait++) {
      Thread.sleep(100);
      clicks = 0;
      List<TrackingServer.Batch> batches = server.batches();
      for (TrackingServer.Batch batch : batches.subList(Math.min(from, batches.size()), batches.size())) {
        JSONArray events = new JSONArray(batch.text());
        for (int i = 0; i < events.length(); i++) {
          JSONObject event = events.getJSONObject(i);
          if ("click".equals(event.optString("operation")) && "home".equals(event.optString("page_type"))
              && "banner".equals(event.optString("page_section"))) {
            clicks++;
          }
        }
      }
    }
    return clicks;
  }

  @Test
  public void twentiethClickSendsTheBatch() throws Exception {
    int from = startTracker().batches().size();
    // A type is sent at most once per interval (5 s); Robolectric's clock starts near zero.
    SystemClock.sleep(6000);
    EventTypeStrategyManager.getDic().get(6).setCurrentCount(0);
    for (int i = 0; i < 20; i++) {
      TrackerFactory.getUbtTracker().click("home", "banner", "item", Collections.singletonMap("index", i));
    }
    assertEquals(20, clicks(from, 20));
  }

  /** The UBT events logged so far with this operation, newest first, waiting up to five seconds. */
  static JSONArray fetched(String operation) throws Exception {
    List<RCMDFetchConfig> configs = Collections.singletonList(new RCMDFetchConfig(operation, null, null, null, 10));
    JSONArray events = new JSONArray();
    for (int wait = 0; wait < 50 && events.length() == 0; wait++) {
      Thread.sleep(100);
      events = TrackerFactory.getUbtTracker().fetchRCMDEvent(configs);
    }
    return events;
  }

  @Test
  public void shownActivityIsAutoTrackedAsPageView() throws Exception {
    startTracker();
    Robolectric.buildActivity(Activity.class).setup().pause();
    JSONObject view = fetched("auto_view").getJSONObject(0);
    assertEquals("Activity", view.getString("page_type"));
    assertTrue(view.getJSONObject("data").getJSONObject("auto_pv_common").has("duration"));
  }

  @Test
  public void pageDurationIsLoggedAtItsEnd() throws Exception {
    startTracker();
    TrackerFactory.getUbtTracker().trackPageStart(new PageStartModel("cart-1", "cart", "", 0, null));
    SystemClock.sleep(1500);
    TrackerFactory.getUbtTracker().trackPageEnd(new PageEndModel("cart-1"));
    TrackerFactory.getUbtTracker().trackPageEnd(new PageEndModel("cart-2"));
    JSONArray durations = fetched("page_duration");
    assertEquals(1, durations.length());
    assertEquals(1500, durations.getJSONObject(0).getJSONObject("data").getLong("duration"));
  }

  @Test
  public void bridgeEventKeepsItsPageAndDropsOneWithoutOperation() throws Exception {
    startTracker();
    Map<String, Object> body = new HashMap<>();
    body.put("page_type", "pdp");
    body.put("page_section", "buy_box");
    body.put("source", "rn");
    TrackerFactory.getUbtTracker().receiveEventFromBridge(body);
    body.put("operation", "action_add_to_cart");
    TrackerFactory.getUbtTracker().receiveEventFromBridge(body);
    JSONArray events = fetched("action_add_to_cart");
    assertEquals(1, events.length());
    assertEquals("pdp", events.getJSONObject(0).getString("page_type"));
    assertEquals("buy_box", events.getJSONObject(0).getString("page_section"));
    assertEquals("rn", events.getJSONObject(0).getString("platform_implementation"));
  }

  @Test
  public void goingBackToAPageIsMarkedInThePath() throws Exception {
    startTracker();
    PathRecorder.INSTANCE.getPathNodes().clear();
    PathRecorder.INSTANCE.getIndexMap().clear();
    PathRecorder.INSTANCE.setCurrentIndex(-1);
    JSONObject home = pathEvent("view", "home");
    JSONObject click = pathEvent("click", "home");
    JSONObject cart = pathEvent("view", "cart");
    JSONObject back = pathEvent("view", "home");
    assertEquals("PATH_ROOT_FIRST", home.getString("lv_id"));
    assertEquals(home.getString("v_id"), click.getString("lv_id"));
    assertEquals(home.getString("v_id"), cart.getString("lv_id"));
    assertEquals(click.getString("v_id"), cart.getJSONObject("pre_s").getString("lv_id"));
    assertFalse(cart.getBoolean("is_back"));
    assertTrue(back.getBoolean("is_back"));
    assertEquals("PATH_ROOT_FIRST", back.getString("lv_id"));
  }

  private static JSONObject pathEvent(String operation, String pageType) throws Exception {
    EventBuilder builder = new EventBuilder();
    builder.setOperation(operation);
    builder.setPageType(pageType);
    return new JSONObject(GsonUtils.toJson(new UbtEvent(builder), false));
  }

  @Test
  public void apmsRecordIsCachedForItsBatch() throws Exception {
    startTracker();
    assertTrue(TrackerFactory.getApmsTracker().syncLog(new byte[] {1, 2}));
    assertEquals("AQI=", CacheManager.INSTANCE.queryAll(50, 5).get(0).getData());
  }

  @Test
  public void oversizeLogEntryIsLeftOutOfItsBatchAndTheRestIsCached() throws Exception {
    startTracker();
    char[] oversize = new char[50 * 1024 * 4 + 1];
    Arrays.fill(oversize, 'x');
    EventLogger.INSTANCE.syncLogDataByType(3, Arrays.asList(new String(oversize), "{\"apm\":\"kept\"}"));
    boolean kept = false;
    for (CacheModel model : CacheManager.INSTANCE.queryAll(50, 3)) {
      kept |= model.getData().equals("{\"apm\":\"kept\"}");
    }
    assertTrue(kept);
  }

  @Test
  public void exceptionReportsStopAtTwentyPerKey() throws Exception {
    startTracker();
    for (int i = 0; i < 25; i++) {
      ExceptionTracker.INSTANCE.reportException(new Exception("timeout"), LogSubType.SEND_DATA, "send", null);
    }
    assertEquals(Integer.valueOf(20), ExceptionTracker.exceptionCounts.get("send"));
  }

  @Test
  public void v3ActionIsLoggedAsUbtEvent() throws Exception {
    startTracker();
    EventLogger.INSTANCE.syncLogAction(new UserAction(2,
        "{\"type\":\"v3\",\"info\":{\"operation\":\"action_share\",\"page_type\":\"pdp\"}}"));
    EventLogger.INSTANCE.syncLogAction(new UserAction(2, "{\"type\":\"v2\",\"info\":{\"operation\":\"action_share\"}}"));
    JSONArray shares = fetched("action_share");
    assertEquals(1, shares.length());
    assertEquals("pdp", shares.getJSONObject(0).getString("page_type"));
  }
}
