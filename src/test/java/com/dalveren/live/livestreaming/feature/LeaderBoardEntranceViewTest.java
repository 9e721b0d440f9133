package com.dalveren.live.livestreaming.feature;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.view.View;

import com.dalveren.live.livestreaming.feature.leaderBoard.LeaderBoardEntranceViewV2;
import com.dalveren.live.livestreaming.feature.leaderBoard.LeaderBoardInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The leaderboard entrance's text by board type, and its strip sweep, played once per user. */
@RunWith(RobolectricTestRunner.class)
public class LeaderBoardEntranceViewTest {

  private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

  private static LeaderBoardInfo board(int type, int categoryId, long rank) {
    LeaderBoardInfo info = new LeaderBoardInfo();
    info.type = type;
    info.categoryId = categoryId;
    info.rank = rank;
    return info;
  }

  @Test
  public void theEntranceNamesItsBoardAndFallsBackToTheDefault() {
    LeaderBoardEntranceViewV2 view = new LeaderBoardEntranceViewV2(activity, null);
    view.bindEntrance(board(2, 1, 3));
    assertEquals("No.3 Fashion", view.tagNameView.getText().toString());
    assertEquals("Fashion", view.getEntranceTrackData().getCategoryName());
    assertEquals(View.VISIBLE, view.getVisibility());

    view.bindEntrance(board(3, 8, 12));
    assertEquals("No.12 Overall", view.tagNameView.getText().toString());
    assertEquals("Overall", view.getEntranceTrackData().getCategoryName());

    view.bindEntrance(board(9, 1, 0));
    assertEquals("Leaderboard", view.tagNameView.getText().toString());
    assertEquals("Default", view.getEntranceTrackData().getCategoryName());
  }

  @Test
  public void theStripSweepPlaysOncePerUser() {
    LeaderBoardEntranceViewV2 first = new LeaderBoardEntranceViewV2(activity, null);
    first.bindEntrance(board(2, 2, 1));
    assertNotNull(first.entranceAnimator);

    LeaderBoardEntranceViewV2 second = new LeaderBoardEntranceViewV2(activity, null);
    second.bindEntrance(board(2, 2, 1));
    assertNull(second.entranceAnimator);
  }
}
