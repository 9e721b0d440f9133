package com.dalveren.live.livestreaming.anchor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Typeface;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.MotionEvent;
import android.view.View;

import com.dalveren.live.livestreaming.anchor.anchorinfo.AnchorInfoView;
import com.dalveren.live.livestreaming.anchor.coin.AnchorCoinView;
import com.dalveren.live.livestreaming.anchor.coin.network.entity.AnchorCoinEntity;
import com.dalveren.live.livestreaming.anchor.luckydraw.AnchorLuckyDrawSnapshotView;
import com.dalveren.live.livestreaming.anchor.view.AnchorCleanableLayout;
import com.dalveren.live.livestreaming.anchor.view.LivePageNavigationView;
import com.dalveren.live.livestreaming.anchor.view.MyButton;
import com.dalveren.live.livestreaming.common.bubble.BubbleInfo;
import com.dalveren.live.livestreaming.common.bubble.BubbleManager;
import com.dalveren.live.livestreaming.common.priority.PriorityManager;
import com.dalveren.live.livestreaming.feature.luckydraw.LuckyDrawState;
import com.dalveren.live.livewrapper.abtest.AbTestConfig;
import com.google.gson.Gson;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;


/** The host's room views: the preview bar, the coin widget, the lucky draw card and the cleanable room. */
@RunWith(RobolectricTestRunner.class)
public class AnchorRoomViewsTest {

  private final Activity activity = Robolectric.setupActivity(Activity.class);

  /** The screen behind the preview bar. */
  static final class Screen implements LivePageNavigationView.OnNavigationCallback, FollowApi {
    int goLive;

    @Override
    public boolean onGoLiveClicked() {
      goLive++;
      return true;
    }
  }

  @Test
  public void thePreviewBarGoesLiveThroughItsScreenAndBackLeavesIt() {
    AbTestConfig.newStyleEnabled = true;
    LivePageNavigationView bar = new LivePageNavigationView(activity, null);
    AbTestConfig.newStyleEnabled = false;
    Screen screen = new Screen();
    bar.setOnNavigationCallback(screen);

    assertEquals("Go Live", ((MyButton) bar.goLiveButton).text);
    // the button takes its clicks from touches alone
    bar.goLiveButton.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
    bar.goLiveButton.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
    assertEquals(1, screen.goLive);
    bar.backButton.performClick();
    assertTrue(activity.isFinishing());
  }

  @Test
  public void theCoinWidgetFollowsTheRewardStatus() {
    AnchorCoinView coins = new AnchorCoinView(activity, null);
    List<BubbleInfo> bubbles = new ArrayList<>();
    BubbleManager.Listener room = bubbles::add;
    BubbleManager.getInstance().hostRef = new WeakReference<>(room);

    coins.bindEntity(coin("{coins_reward_status:0,giveout:5,claims_left:-2}"), false);
    assertEquals(View.VISIBLE, coins.getVisibility());
    assertEquals("Claimed 5 times", coins.claimText.getText().toString());
    // a negative count of claims left shows as none
    assertEquals("0 claims left", coins.claimTextLeft.getText().toString());

    AbTestConfig.coinShortcutVariant = 2;
    coins.bindEntity(coin("{coins_reward_status:3,giveout:7,claims_left:1}"), true);
    AbTestConfig.coinShortcutVariant = 0;
    assertEquals(1, bubbles.size());
    assertEquals(7, bubbles.get(0).type);

    coins.bindEntity(coin("{coins_reward_status:1}"), false);
    assertEquals(View.GONE, coins.getVisibility());
    BubbleManager.getInstance().hostRef = null;
  }

  @Test
  public void theLuckyDrawCardShowsItsCountsInBoldOnlyWhilePlayed() {
    AnchorLuckyDrawSnapshotView card = new AnchorLuckyDrawSnapshotView(activity, null);
    card.setCounts(120, 3);
    card.onRefreshView(LuckyDrawState.ANCHOR_COUNT_DOWN);
    assertEquals(View.GONE, card.binding.tvPlayerCount.getVisibility());

    card.onRefreshView(LuckyDrawState.ANCHOR_PLAYING);
    assertEquals(View.VISIBLE, card.binding.tvPlayerCount.getVisibility());
    Spanned played = (Spanned) card.binding.tvPlayerCount.getText();
    assertEquals("120 played", played.toString());
    StyleSpan bold = played.getSpans(0, played.length(), StyleSpan.class)[0];
    assertEquals(Typeface.BOLD, bold.getStyle());
    assertEquals(3, played.getSpanEnd(bold));

    card.onRefreshView(LuckyDrawState.UNDEFINED);
    assertEquals(View.GONE, card.getVisibility());
  }

  @Test
  public void aPopupAskedForWhileTheDrawerIsOutShowsWhenTheRoomComesBack() {
    AnchorCleanableLayout room = new AnchorCleanableLayout(activity, null);
    View comments = new View(activity);
    room.cleanableViews.add(comments);
    int[] shown = new int[1];
    PriorityManager.PriorityPopup share = () -> shown[0]++;

    room.hideCleanableViews(false);
    PriorityManager.show(share, true);
    assertEquals(0, shown[0]);

    room.showCleanableViews();
    assertEquals(1, shown[0]);
    PriorityManager.resumeNext();
  }

  private static AnchorCoinEntity coin(String json) {
    return new Gson().fromJson(json, AnchorCoinEntity.class);
  }

  @Test
  public void theInfoHeaderCountsTheLiveTimeOnFromItsStartAndItsEndButtonLeaves() {
    AnchorInfoView info = new AnchorInfoView(activity, null);
    info.binding.chronometer.recordTime = 40;
    // the live has run 1 min 5.5 s: a restart counts on from there, not from an earlier count
    info.startChronometer(65_500L);
    assertEquals(View.VISIBLE, info.binding.chronometer.getVisibility());
    ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
    assertEquals("00:01:07", info.binding.chronometer.getText().toString());

    info.binding.endButton.performClick();
    assertTrue(activity.isFinishing());
  }
}
