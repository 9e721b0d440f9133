package com.dalveren.shopeetracker;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.os.SystemClock;

import com.dalveren.monitor.PreInitCallBuffer;
import com.dalveren.shopeetracker.eventhandler.EventDispatch;
import com.dalveren.shopeetracker.eventhandler.V3Formatter;
import com.dalveren.shopeetracker.eventhandler.sender.subsender.APMSSender;
import com.dalveren.shopeetracker.eventhandler.sender.subsender.AlbumSender;
import com.dalveren.shopeetracker.eventhandler.sender.subsender.URLConvert;
import com.dalveren.shopeetracker.strategy.EventTypeStrategy;
import com.dalveren.shopeetracker.strategy.EventTypeStrategyManager;
import com.dalveren.ubt.UbtTrackingBundle;
import com.dalveren.ubt.model.EventBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;
import java.util.Map;

/** The rules the tracking SDK's jobs rest on: when to send, where to, and what the bodies hold. */
@RunWith(RobolectricTestRunner.class)
public class TrackerRulesTest {

  @Test
  public void sendNeedsThresholdAndInterval() {
    EventTypeStrategy strategy = new EventTypeStrategy(99, true, 10, 5, 5, 1024, 1024);
    EventTypeStrategyManager.getDic().put(99, strategy);
    try {
      SystemClock.sleep(6000);
      assertFalse(EventDispatch.INSTANCE.checkNeedSendImmediately(99, 9));
      assertTrue(EventDispatch.INSTANCE.checkNeedSendImmediately(99, 3));
      // Only sendCount events leave the count; the rest wait for the next interval.
      assertEquals(7, strategy.getCurrentCount());
      assertFalse(EventDispatch.INSTANCE.checkNeedSendImmediately(99, 5));
      assertFalse(EventDispatch.INSTANCE.checkNeedSendImmediately(98, 50));
    } finally {
      EventTypeStrategyManager.getDic().remove(99);
    }
  }

  @Test
  public void eachEventTypeHasItsEndpoint() {
    String url = "https://ubt.example.com/v4/event_batch";
    assertEquals(url, URLConvert.INSTANCE.handler(url, 6));
    assertEquals("https://apm.example.com/v4/event_batch", URLConvert.INSTANCE.handler(url, 3));
    assertEquals("https://ubt.example.com/v4/tss/affiliate/event_batch", URLConvert.INSTANCE.handler(url, 8));
    assertEquals("https://ubta.example.com/v4/sac/event_batch", URLConvert.INSTANCE.handler(url, 11));
    assertEquals("https://dp.example.com/v4/profile/v2/event_batch", URLConvert.INSTANCE.handler(url, 14));
  }

  @Test
  public void albumBatchIsLengthFramedAndSkipsBadEntries() {
    byte[] body = new AlbumSender().buildPostStringData(Arrays.asList("AQI=", "not base64!"));
    assertArrayEquals(new byte[] {0, 0, 0, 0, 2, 1, 2}, body);
  }

  @Test
  public void apmsBatchIsOneMonitorInfo() {
    APMSSender sender = new APMSSender();
    assertArrayEquals(new byte[] {10, 2, 1, 2, 10, 1, 7}, sender.buildPostStringData(Arrays.asList("AQI=", "Bw==")));
    assertNull(sender.buildPostStringData(Collections.singletonList("not base64!")));
  }

  @Test
  public void v3PayloadTakesItsFieldsFromInfo() {
    JsonObject payload = JsonParser.parseString("{\"type\":\"v3\",\"timestamp\":5,\"info\":{\"operation\":\"click\","
        + "\"page_type\":\"home\",\"be_group_id\":[1,{\"a\":2},3],\"data\":{\"k\":\"v\"}}}").getAsJsonObject();
    EventBuilder event = V3Formatter.INSTANCE.handle(payload);
    assertEquals("click", event.getOperation());
    assertEquals("home", event.getPageType());
    assertEquals(Arrays.asList(1L, 3L), event.getBeGroupIds());
    assertEquals(5L, event.getTimestamp());
    assertEquals("\"v\"", event.getData().get("k").toString());
    assertNull(event.getTargetPropertyExt());
  }

  @Test
  public void utmMergesIntoEventData() {
    Bundle utm = new Bundle();
    utm.putString("utm_source", "mail");
    UbtTrackingBundle.INSTANCE.setUtmBundle(utm);
    Map<String, Object> event = Collections.singletonMap("view_common", Collections.singletonMap("utm_source", "app"));
    assertEquals(Collections.singletonMap("utm_source", "mail"),
        UbtTrackingBundle.INSTANCE.mergeCommonData("view_common", event).get("view_common"));
    JsonObject json = new JsonObject();
    json.addProperty("utm_source", "app");
    Map<String, Object> merged = (Map<String, Object>) UbtTrackingBundle.INSTANCE
        .mergeCommonData("view_common", Collections.singletonMap("view_common", json)).get("view_common");
    assertEquals("\"app\"", merged.get("utm_source").toString());
    assertEquals(Collections.singletonMap("utm_source", "mail"),
        UbtTrackingBundle.INSTANCE.mergeCommonData("auto_pv_common", null).get("auto_pv_common"));
    UbtTrackingBundle.INSTANCE.setUtmBundle(new Bundle());
  }

  @Test
  public void preInitBufferKeepsTheLatestTen() {
    PreInitCallBuffer.preInitCalls.clear();
    for (int i = 1; i <= 12; i++) {
      PreInitCallBuffer.INSTANCE.recordPreInitCall("call " + i);
    }
    assertEquals(10, PreInitCallBuffer.preInitCalls.size());
    assertEquals("call 3", PreInitCallBuffer.preInitCalls.first().identifier);
  }
}
