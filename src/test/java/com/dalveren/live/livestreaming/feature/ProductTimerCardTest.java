package com.dalveren.live.livestreaming.feature;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.dalveren.live.livestreaming.feature.product.view.ProductTimerCardView;
import com.dalveren.live.livestreaming.feature.timer.LiveTimer;
import com.dalveren.live.livestreaming.feature.timer.LiveTimerHost;
import com.dalveren.live.livestreaming.util.TimeUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** The product card's price tag and its countdown on the live screen's clock. */
@RunWith(RobolectricTestRunner.class)
public class ProductTimerCardTest {

  /** A live screen that keeps the clock. */
  public static final class Host extends Activity implements LiveTimerHost {
    final LiveTimer timer = new LiveTimer();

    @Override
    public LiveTimer getLiveTimer() {
      return timer;
    }
  }

  private int ended;

  @Test
  public void anEndWithinADayCountsDownOnTheScreensClockAndTellsTheOwnerWhenItRunsOut() {
    Host host = Robolectric.setupActivity(Host.class);
    ProductTimerCardView card = new ProductTimerCardView(host, null);
    TextView text = (TextView) card.getChildAt(0);

    assertEquals(2, card.startCountdown(TimeUtils.getCurrentTime() + 3_000L, () -> ended++, false));
    card.setTimerState(2);
    assertEquals("00:00:03", text.getText().toString());
    // another card's countdown, started meanwhile, keeps this one's second
    ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
    new ProductTimerCardView(host, null).startCountdown(TimeUtils.getCurrentTime() + 5_000L, null, false);
    ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
    assertEquals("00:00:02", text.getText().toString());
    ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
    assertEquals("00:00:00", text.getText().toString());
    assertEquals(1, ended);
  }

  @Test
  public void aFarOrPastEndShowsThePriceTagOrForAFlashSaleHidesTheCardAndItsCountdown() {
    ProductTimerCardView card = new ProductTimerCardView(Robolectric.setupActivity(Host.class), null);
    TextView text = (TextView) card.getChildAt(0);

    int state = card.startCountdown(TimeUtils.getCurrentTime() + TimeUnit.DAYS.toMillis(2), null, false);
    assertEquals(1, state);
    card.setTimerState(state);
    assertEquals("Live price", text.getText().toString());

    assertEquals(2, card.startCountdown(TimeUtils.getCurrentTime() + 5_000L, null, true));
    assertEquals(3, card.startCountdown(TimeUtils.getCurrentTime() - 1_000L, null, true));
    card.setTimerState(3);
    assertEquals(View.GONE, card.getVisibility());
    // the earlier countdown was stopped: the text stays as it was
    String shown = text.getText().toString();
    ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
    assertEquals(shown, text.getText().toString());
  }
}
