package com.dalveren.live.livestreaming.feature;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.dalveren.live.livestreaming.feature.auction.view.AuctionCountDownTimerView;
import com.dalveren.live.livestreaming.feature.auction.view.AuctionProgressButton;
import com.dalveren.live.livestreaming.feature.floatwindow.search.FloatWindowParams;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The auction card's button and count-down, and the floating window's search params. */
@RunWith(RobolectricTestRunner.class)
public class LiveAuctionCardTest {

  private final Activity activity = Robolectric.setupActivity(Activity.class);

  @Test
  public void theButtonIsClickableOnlyWhenActiveAndLoadingClearsItsLabel() {
    AuctionProgressButton button = new AuctionProgressButton(activity, null);
    assertFalse(button.isEnabled()); // starts in the disabled state 0
    button.setText("Bid");
    button.setState(2);
    assertTrue(button.isEnabled());
    assertEquals("Bid", button.binding.btnAction.getText().toString());

    button.setState(3);
    assertFalse(button.isEnabled());
    assertEquals(View.VISIBLE, button.binding.loadingProgress.getVisibility());
    assertEquals("", button.binding.btnAction.getText().toString());

    button.setState(7); // out of range: ignored
    assertEquals(3, button.state);
    button.setState(0);
    assertEquals(View.GONE, button.binding.loadingProgress.getVisibility());
    assertFalse(button.isEnabled());
  }

  @Test
  public void theCountDownShowsSecondsAndHundredths() {
    AuctionCountDownTimerView timer = new AuctionCountDownTimerView(activity, null);
    timer.updateCountDown(12345L);
    assertEquals("12.34s", timer.binding.tvCountDown.getText().toString());
    assertEquals("05.00s", timer.formatTime(5000L));
  }

  @Test
  public void theSearchTypeAndPriceFallBack() {
    FloatWindowParams params = new FloatWindowParams();
    params.searchType = 2;
    assertEquals("shop", params.getSearchType());
    params.searchKeywordType = "hint";
    assertEquals("hint", params.getSearchType());
    params.searchKeywordType = null;
    params.searchType = 99;
    assertEquals("", params.getSearchType());

    params.itemPrice = "12.5";
    assertEquals(12.5, params.getItemPrice(), 0);
    params.itemPrice = "abc";
    assertEquals(-1, params.getItemPrice(), 0);
  }
}
