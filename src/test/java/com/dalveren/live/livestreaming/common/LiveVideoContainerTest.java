package com.dalveren.live.livestreaming.common;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.dalveren.live.livestreaming.common.view.player.AudienceVideoContainer;
import com.dalveren.live.livestreaming.common.view.player.LiveVideoContainer;
import com.dalveren.live.livestreaming.player.VideoLayout;
import com.dalveren.live.livewrapper.abtest.AbTestConfig;
import com.dalveren.sz.player.api.PlayerType;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The live player container's places and the video layout's player views. */
@RunWith(RobolectricTestRunner.class)
public class LiveVideoContainerTest {

  private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

  @After
  public void clearSwitch() {
    AbTestConfig.mmcSurfaceEnabled = false;
  }

  @Test
  public void anAudienceViewIsHandedBackAndAnIndexedOneIsDropped() {
    LiveVideoContainer container = new LiveVideoContainer(activity, null);
    View audience = new View(activity);
    container.bindViewToAudience(audience, 5L);
    assertSame(audience, container.getVideoView());

    View indexed = new View(activity);
    container.bindViewWithIndex(indexed, 1);
    assertNull(container.getVideoView());
    assertNull(indexed.getParent());
  }

  @Test
  public void theGuestsStreamIsDrawnOverItsCover() {
    LiveVideoContainer container = new LiveVideoContainer(activity, null);
    AudienceVideoContainer place = container.getAudienceVideoContainer();
    View cover = place.getChildAt(0);
    View audience = new View(activity);
    container.bindViewToAudience(audience, 5L);
    assertTrue(place.indexOfChild(audience) > place.indexOfChild(cover));
  }

  @Test
  public void theMmcPlayerDrawsThroughItsSurfaceUnderTheSwitchAndRtcDrawsIntoTheLayout() {
    AbTestConfig.mmcSurfaceEnabled = true;
    VideoLayout layout = new VideoLayout(activity, null);
    View mmc = layout.getVideoView(PlayerType.MMC);
    assertTrue(VideoLayout.isMmcView(mmc));
    assertSame(mmc, layout.getVideoView(PlayerType.MMC));
    assertSame(layout, layout.getVideoView(PlayerType.MMCRTC));

    View texture = new VideoLayout(activity, null).getVideoView(PlayerType.SHOPEE);
    assertTrue(!VideoLayout.isMmcView(texture));
  }
}
