package com.dalveren.live.livestreaming.feature;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dalveren.live.livestreaming.anchor.entity.LiveStreamingParam;
import com.dalveren.live.livestreaming.feature.tracking.PerfTrackingManager;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

/** The live pages' performance reports, as the host's screen starts them. */
@RunWith(RobolectricTestRunner.class)
public class PerfTrackingManagerTest {

  /** The parameters of the last preview report in the live tracking log. */
  private static JsonObject lastPreviewReport() {
    List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("LiveTrack");
    String line = logs.get(logs.size() - 1).msg;
    assertTrue(line, line.startsWith("performance streamer_streaming_preview//preview "));
    return JsonParser.parseString(line.substring(line.indexOf('{'))).getAsJsonObject();
  }

  @Test
  public void theHostsPreviewIsReportedWithItsSourceAndTimeSinceTheTap() {
    LiveStreamingParam param = LiveStreamingParam.createEmptyObject();
    param.session_id = 77;
    param.fromSource = "push";
    param.clickTimestamp = System.currentTimeMillis() - 5_000;
    PerfTrackingManager.onLaunchAnchorActivity(param);
    PerfTrackingManager.reportStreamerStreamingPreview(77);
    JsonObject report = lastPreviewReport();
    assertEquals("push", report.get("streamer_from_source").getAsString());
    assertTrue(report.get("duration").getAsLong() >= 5_000);

    // A later launch without a source takes the default one, not the last launch's.
    param.fromSource = null;
    PerfTrackingManager.onLaunchAnchorActivity(param);
    PerfTrackingManager.reportStreamerStreamingPreview(77);
    assertEquals("", lastPreviewReport().get("streamer_from_source").getAsString());
  }
}
