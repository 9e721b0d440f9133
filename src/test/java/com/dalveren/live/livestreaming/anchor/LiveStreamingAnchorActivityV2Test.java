package com.dalveren.live.livestreaming.anchor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.dalveren.live.livestreaming.ImageLoaderProvider;
import com.dalveren.live.livestreaming.anchor.entity.LiveStreamingParam;
import com.dalveren.live.livestreaming.anchor.feature.BaseAnchorFeature;
import com.dalveren.live.livestreaming.anchor.feature.MasterAnchorFeature;
import com.dalveren.live.livestreaming.base.BaseActivity;
import com.dalveren.live.livestreaming.network.service.ApiServiceGenerator;
import com.dalveren.live.livestreaming.util.GlobalStreamingConfig;
import com.dalveren.liveserver.LiveServer;
import com.dalveren.rtmpserver.RtmpServer;
import com.dalveren.tw.dfpluginshopee7.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.io.StringReader;
import java.time.Duration;
import java.util.Collections;

/**
 * The host's live screen (second version): the page its master or slave live feature builds, with
 * the session of its launch parameters loaded from the live server.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveStreamingAnchorActivityV2Test {

  private static ActivityController<LiveStreamingAnchorActivityV2> open(long sessionId, int isSlave, String scene) {
    LiveStreamingParam param = LiveStreamingParam.createEmptyObject();
    param.session_id = sessionId;
    param.isSlave = isSlave;
    param.scene_code = scene;
    Intent intent = new Intent();
    intent.setClassName(RuntimeEnvironment.getApplication(), LiveStreamingAnchorActivityV2.class.getName());
    intent.putExtra(BaseActivity.KEY_PARAM, param);
    return Robolectric.buildActivity(LiveStreamingAnchorActivityV2.class, intent).setup();
  }

  /** Has a live server stand-in give the session in the status given, its push going to the ingest. */
  private static void serve(long sessionId, int status, RtmpServer ingest) throws Exception {
    LiveServer server = LiveServer.start().load(new StringReader("{"
        + "\"/api/v1/session/" + sessionId + "/anchor_status\": {\"err_code\": 0, \"data\": {\"status\": " + status
        + ", \"session_id\": " + sessionId + "}}, \"/api/v1/session/" + sessionId + "/preview\": {\"err_code\": 0, \"data\":"
        + " {\"session\": {\"session_id\": " + sessionId + ", \"push_url\": \"" + ingest.url("live", String.valueOf(sessionId))
        + "\", \"nickname\": \"lamp_store\", \"title\": \"Lamps on sale\", \"items_cnt\": 3}}}}"));
    System.setProperty(ApiServiceGenerator.SERVER_SETTING, server.url());
  }

  @Test
  public void theMasterHostsPageRunsUntilTheScreenGoes() {
    ActivityController<LiveStreamingAnchorActivityV2> controller = open(42L, 0, null);
    LiveStreamingAnchorActivityV2 screen = controller.get();
    BaseAnchorFeature feature = screen.anchorController;

    assertTrue(feature instanceof MasterAnchorFeature);
    assertFalse(screen.isSlaveMode());
    assertNotNull(screen.findViewById(R.id.live_streaming_anchor_root));
    assertEquals(0, GlobalStreamingConfig.anchorRole);
    assertEquals("", GlobalStreamingConfig.sceneCode);
    assertSame(feature, ImageLoaderProvider.currentAnchorFeature);
    assertTrue(ImageLoaderProvider.activityTrace.contains("sessionId: 42"));
    assertEquals(42L, screen.getRNItemBagParam().session_id);
    assertFalse(screen.hasActiveSession());

    controller.pause().stop().destroy();
    assertTrue(feature.released);
    assertNull(ImageLoaderProvider.currentAnchorFeature);
  }

  @Test
  public void aSlaveHostGetsTheSlaveFeatureAndRole() {
    LiveStreamingAnchorActivityV2 screen = open(7L, 1, "merge").get();

    assertTrue(screen.isSlaveMode());
    assertEquals(1, GlobalStreamingConfig.anchorRole);
    assertEquals("merge", GlobalStreamingConfig.sceneCode);
    assertTrue(screen.hasSafeTopInset());
  }

  /** The job: both hosts load the live session; the master alone pushes its stream, until its screen goes. */
  @Test
  public void bothHostsLoadTheLiveSessionAndOnlyTheMasterStreams() throws Exception {
    RtmpServer ingest = new RtmpServer();
    serve(61L, 18, ingest);
    try {
      ActivityController<LiveStreamingAnchorActivityV2> controller = open(61L, 0, null);
      LiveStreamingAnchorActivityV2 master = controller.get();
      // the slave's parameters come as JSON text, as a start line gives them
      Intent intent = new Intent();
      intent.setClassName(RuntimeEnvironment.getApplication(), LiveStreamingAnchorActivityV2.class.getName());
      intent.putExtra(BaseActivity.KEY_PARAM, "{\"session_id\": 61, \"isSlave\": 1}");
      LiveStreamingAnchorActivityV2 slave = Robolectric.buildActivity(LiveStreamingAnchorActivityV2.class, intent).setup().get();
      for (long end = System.currentTimeMillis() + 10_000; System.currentTimeMillis() < end && (ingest.published().isEmpty()
          || master.anchorController.anchorManager.previewEntity == null || slave.anchorController.anchorManager.previewEntity == null); ) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        Thread.sleep(20);
      }

      for (LiveStreamingAnchorActivityV2 screen : new LiveStreamingAnchorActivityV2[] {master, slave}) {
        assertEquals("lamp_store", ((TextView) screen.findViewById(R.id.tv_anchor_name)).getText().toString());
        assertEquals("Lamps on sale", screen.anchorController.binding.titleView.titleText.getText().toString());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.live_top_layout).getVisibility());
      }
      assertTrue(master.hasActiveSession());
      assertTrue(slave.isSlaveMode());
      assertFalse(slave.hasActiveSession());
      assertEquals(Collections.singletonList("61"), ingest.published());

      controller.pause().stop().destroy();
      assertFalse(((MasterAnchorFeature) master.anchorController).pusher.isPushing());
    } finally {
      System.clearProperty(ApiServiceGenerator.SERVER_SETTING);
      ingest.close();
    }
  }

  /** The job: the master host's Go Live counts down, then its session in preview goes live and pushes; the slave has no Go Live. */
  @Test
  public void theMasterGoesLiveFromItsPreviewOnceAndTheSlaveCannot() throws Exception {
    RtmpServer ingest = new RtmpServer();
    serve(62L, 17, ingest);
    try {
      LiveStreamingAnchorActivityV2 master = open(62L, 0, null).get();
      LiveStreamingAnchorActivityV2 slave = open(62L, 1, null).get();
      for (long end = System.currentTimeMillis() + 10_000; System.currentTimeMillis() < end
          && (master.anchorController.anchorManager.previewEntity == null || slave.anchorController.anchorManager.previewEntity == null); ) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
      }
      slave.findViewById(R.id.btn_go_live).performClick();
      assertEquals(View.GONE, slave.anchorController.binding.countdownView.getVisibility());

      master.findViewById(R.id.btn_go_live).performClick();
      assertEquals(View.VISIBLE, master.anchorController.binding.countdownView.getVisibility());
      // Go Live reports the items of the session's preview
      assertTrue(ShadowLog.getLogsForTag("LiveTrack").stream().anyMatch(log -> log.msg.startsWith("go_live has_product=true")));
      // a second Go Live during the countdown starts none of its own
      assertFalse(((MasterAnchorFeature) master.anchorController).onGoLiveClicked());
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3_100));
      assertEquals(AnchorManager.STATUS_LIVE, master.anchorController.anchorManager.streamStatus);
      assertEquals(View.VISIBLE, master.findViewById(R.id.live_top_layout).getVisibility());
      assertFalse(master.anchorController.binding.livePageNavigationView.isShown());
      for (long end = System.currentTimeMillis() + 10_000; System.currentTimeMillis() < end && ingest.published().isEmpty(); ) {
        Thread.sleep(20);
      }
      assertEquals(Collections.singletonList("62"), ingest.published());
      assertEquals(AnchorManager.STATUS_PREVIEW, slave.anchorController.anchorManager.streamStatus);
    } finally {
      System.clearProperty(ApiServiceGenerator.SERVER_SETTING);
      ingest.close();
    }
  }
}
