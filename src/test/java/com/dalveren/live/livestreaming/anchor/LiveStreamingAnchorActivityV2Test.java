package com.dalveren.live.livestreaming.anchor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.dalveren.live.livestreaming.ImageLoaderProvider;
import com.dalveren.live.livestreaming.anchor.entity.LiveStreamingParam;
import com.dalveren.live.livestreaming.anchor.feature.BaseAnchorFeature;
import com.dalveren.live.livestreaming.anchor.feature.MasterAnchorFeature;
import com.dalveren.live.livestreaming.base.BaseActivity;
import com.dalveren.live.livestreaming.util.GlobalStreamingConfig;
import com.dalveren.tw.dfpluginshopee7.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The host's live screen (second version): the page its master or slave live feature builds. */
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
}
