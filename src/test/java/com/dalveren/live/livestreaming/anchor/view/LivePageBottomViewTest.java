package com.dalveren.live.livestreaming.anchor.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.dalveren.live.livestreaming.anchor.entity.LiveStreamingAnchorConfigEntity;
import com.dalveren.live.livestreaming.anchor.entity.LiveStreamingPreviewEntity;
import com.dalveren.live.livestreaming.feature.bottomview.BottomFeatureItem;
import com.dalveren.live.livestreaming.feature.bottomview.allpanel.AllPanel;
import com.dalveren.live.livestreaming.feature.bottomview.morepanel.MorePanel;
import com.dalveren.live.livestreaming.feature.quality.LiveQualityPanel;
import com.dalveren.tw.dfpluginshopee7.R;

import java.util.Arrays;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.robolectric.Shadows.shadowOf;

/** The host's bottom bar: its panels, badges, lucky draw entry, product in focus and notify box. */
@RunWith(RobolectricTestRunner.class)
public class LivePageBottomViewTest {

  private final FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
  private final LivePageBottomView bar = new LivePageBottomView(activity, null);

  @After
  public void resetItems() {
    for (BottomFeatureItem item : BottomFeatureItem.values()) {
      item.setBadgeCount(-1);
      item.setTextMark("");
    }
  }

  @Test
  public void theBarOpensTheAllToolsMoreAndQualityPanels() {
    bar.onAllClick();
    bar.onMoreClick();
    bar.onLiveQualityClick();
    shadowOf(Looper.getMainLooper()).idle();
    AllPanel all = (AllPanel) activity.getSupportFragmentManager().findFragmentByTag("allPanel");
    assertNotNull(all);
    assertTrue(all.isAnchor);
    assertTrue(activity.getSupportFragmentManager().findFragmentByTag("morePanel") instanceof MorePanel);
    assertTrue(activity.getSupportFragmentManager().findFragmentByTag("live_quality") instanceof LiveQualityPanel);
  }

  @Test
  public void coStreamRequestsCountOnTheirBadgeAndAPendingIntroRequestZeroesAll() {
    bar.coStreamUserIds.addAll(Arrays.asList(1L, 2L, 3L));
    bar.refreshBadges();
    assertEquals(3, BottomFeatureItem.CO_STREAM.getBadgeCount());
    assertEquals(-1, BottomFeatureItem.AUDIO_CALL.getBadgeCount());

    bar.isIntroRequestPending = true;
    BottomFeatureItem.INTRO_REQUEST.setBadgeCount(0);
    bar.refreshBadges();
    assertEquals(0, BottomFeatureItem.ALL.getBadgeCount());

    // a session that offers co-streaming shows its entrance
    bar.previewEntity = new LiveStreamingPreviewEntity();
    bar.previewEntity.setCostream_types(Arrays.asList(0));
    bar.refreshBadges();
    assertTrue(BottomFeatureItem.CO_STREAM.isShown());
  }

  @Test
  public void theFirstSupportedDrawTypeStylesTheLuckyDrawEntry() {
    bar.setAvailableDrawType(Arrays.asList(5, 2, 1));
    assertEquals(2, bar.getCurDrawType());
    assertEquals(R.string.live_streaming_lucky_draw_feature_name, BottomFeatureItem.LUCKY_DRAW.getNameId());

    bar.setAvailableDrawType(null);
    assertEquals(0, bar.getCurDrawType());
  }

  @Test
  public void theNotifyBoxFollowsTheQuotaState() {
    LiveStreamingAnchorConfigEntity.NotiQuota quota = new LiveStreamingAnchorConfigEntity.NotiQuota();
    quota.setState(2);
    bar.setNotiQuota(quota);
    assertFalse(bar.notifyCheckBox.clickEnabled);
    assertFalse(bar.notifyCheckBox.isChecked());

    quota.setState(1);
    bar.setNotiQuota(quota);
    bar.notifyCheckBox.setChecked(true);
    assertTrue(bar.notifyFollowers);

    quota.setState(0);
    bar.setNotiQuota(quota);
    assertTrue(bar.notifyCheckBox.clickEnabled);
    assertTrue(bar.notifyCheckBox.isChecked());
  }
}
