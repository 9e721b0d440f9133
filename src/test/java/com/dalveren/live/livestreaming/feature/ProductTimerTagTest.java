package com.dalveren.live.livestreaming.feature;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import com.dalveren.live.livestreaming.databinding.ProductTimerTagBinding;
import com.dalveren.live.livestreaming.feature.product.view.ProductTimerTagView;
import com.dalveren.live.livestreaming.util.TimeUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** The price tag with its countdown on the live screen's clock, and its stock count. */
@RunWith(RobolectricTestRunner.class)
public class ProductTimerTagTest {

  private int ended;

  @Test
  public void anEndTimeCountsDownOnTheScreensClockUntilTheOwnerIsToldAndGoneStopsIt() {
    ProductTimerTagView tag = new ProductTimerTagView(Robolectric.setupActivity(ProductTimerCardTest.Host.class), null);
    ProductTimerTagBinding binding = ProductTimerTagView.accessMBTestViewBinding(tag);

    tag.applyMode(tag.startLiveTimer(7L, TimeUtils.getCurrentTime() + 2_000L, () -> ended++, null));
    assertEquals(View.VISIBLE, binding.tvTimer.getVisibility());
    assertEquals("00:00:02", binding.tvTimer.getText().toString());
    ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
    assertEquals("00:00:00", binding.tvTimer.getText().toString());
    assertEquals(1, ended);

    tag.applyMode(tag.startLiveTimer(7L, TimeUtils.getCurrentTime() + 60_000L, () -> ended++, null));
    tag.setVisibility(View.GONE);
    assertEquals(View.GONE, binding.rootView.getVisibility());
    ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
    assertEquals("00:01:00", binding.tvTimer.getText().toString());

    // no end time: the tag shows its price alone
    tag.applyMode(tag.startLiveTimer(null, 0L, null, null));
    assertEquals(View.GONE, binding.tvTimer.getVisibility());
    assertEquals(View.VISIBLE, binding.tvStreamingPrice.getVisibility());
  }

  @Test
  public void aStockCountIsShownGroupedAndANegativeOneHidesIt() {
    ProductTimerTagView tag = new ProductTimerTagView(Robolectric.setupActivity(ProductTimerCardTest.Host.class), null);
    tag.setLeftCount(1200L);
    TextView stock = (TextView) tag.getChildAt(0);
    assertEquals("1,200 left", stock.getText().toString());
    tag.setLeftCount(-1L);
    assertEquals(View.GONE, stock.getVisibility());
  }
}
