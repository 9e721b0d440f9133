/*
 * A small rounded tag holding one lazily created TextView. It chooses between a price tag label
 * and a countdown, registering its listener with the LiveTimer of the hosting context.
 * startCountdown() only decides the state and registers the listener; the caller then passes that
 * state to setTimerState() to update the view. The listener is unregistered before every new
 * countdown, on detach, and whenever the view stops being VISIBLE.
 */
package com.dalveren.live.livestreaming.feature.product.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalveren.live.livestreaming.feature.product.ProductTextUtilKt;
import com.dalveren.live.livestreaming.feature.timer.LiveTimer;
import com.dalveren.live.livestreaming.feature.timer.LiveTimerHost;
import com.dalveren.live.livestreaming.ktx.DimenUtils;
import com.dalveren.live.livestreaming.util.ActivityUtils;
import com.dalveren.live.livestreaming.util.CornerBackgroundFactory;
import com.dalveren.live.livestreaming.util.ResourceUtils;
import com.dalveren.live.livestreaming.util.TimeUtils;
import com.dalveren.tw.dfpluginshopee7.R;

public final class ProductTimerCardView extends LinearLayout {

  /**
   * Holds the single TextView. It is first created when the constructor calls getTextview() for
   * addView, and every later call returns that same view.
   */
  public final kotlin.Lazy textViewLazy;

  /**
   * Created once, so the instance passed to register() is the same one unregister() later removes.
   */
  public final ProductTimerListener timerListener;

  public ProductTimerListeners.Callback timerCallback;

  public ProductTimerCardView(Context context, AttributeSet attrs) {
    super(context, attrs, 0);

    textViewLazy = kotlin.LazyKt.lazy(
        () -> new TextView(context)
    );

    setOrientation(HORIZONTAL);
    setGravity(Gravity.CENTER);
    setPadding((int) DimenUtils.dpToPx(4f), 0, (int) DimenUtils.dpToPx(4f), 0);
    setBackground(
        CornerBackgroundFactory.create(
            new float[]{
                DimenUtils.dpToPx(0f), DimenUtils.dpToPx(0f),
                DimenUtils.dpToPx(2f), DimenUtils.dpToPx(2f),
                DimenUtils.dpToPx(2f), DimenUtils.dpToPx(2f),
                DimenUtils.dpToPx(0f), DimenUtils.dpToPx(0f)
            },
            ResourceUtils.getColor(R.color.main_color_80)
        )
    );
    addView(getTextview());

    timerListener = new ProductTimerListener(this);
  }

  // returns 1: show price tag, 2: countdown running, 3: small text without countdown
  public final int startCountdown(long endTime,
      ProductTimerListeners.Callback callback,
      boolean isFlashSale) {
    // stop timer firstly
    stopTimer();

    int timerState = 1;
    int fallbackState = isFlashSale ? 3 : 1;
    // With endTime one hour ahead, the distance is 3,600,000 ms, within the 86,400,000 ms (24
    // hour) limit, so the state is 2 and the listener is registered. Two days ahead still returns
    // 1, even for a flash sale. Only a zero, negative or past endTime uses the fallback, which is
    // 3 for a flash sale.
    if (endTime > 0 && endTime > TimeUtils.getCurrentTime()) {
      long distanceTime = endTime - TimeUtils.getCurrentTime();
      if (distanceTime <= 86400000L) {
        timerState = 2;

        LiveTimer liveTimer = getLiveTimer();
        // With no timer host, state 2 is still returned but nothing drives the countdown.
        if (liveTimer != null) {
          //called by timer to show coundown
          liveTimer.register(distanceTime, timerListener);
        }
      }
    } else {
      timerState = fallbackState;
    }
    timerCallback = callback;
    return timerState;
  }

  public final void setTimerState(int timerState) {
    // State 1 shows the price tag text at 8sp. State 2 only sets 9sp and leaves the text
    // unchanged. Any other state, 3 included, hides the whole view, which also stops the timer
    // through setVisibility().
    switch (timerState) {
      case 1:
        setVisibility(VISIBLE);
        getTextview().setVisibility(VISIBLE);
        getTextview().setTextSize(TypedValue.COMPLEX_UNIT_SP, 8f);
        getTextview().setText(ProductTextUtilKt.getPriceTag());
        break;
      case 2:
        setVisibility(VISIBLE);
        getTextview().setVisibility(VISIBLE);
        getTextview().setTextSize(TypedValue.COMPLEX_UNIT_SP, 9f);
        break;
      default:
        setVisibility(GONE);
        break;
    }
  }

  private LiveTimer getLiveTimer() {
    LiveTimerHost timerHost = ActivityUtils.getLiveTimerHost(getContext());
    return timerHost != null ? timerHost.getLiveTimer() : null;
  }

  private TextView getTextview() {
    return (TextView) textViewLazy.getValue();
  }

  @Override
  public final void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    stopTimer();
  }

  @Override
  public void setVisibility(int visibility) {
    super.setVisibility(visibility);
    // Reading getVisibility() after super means both GONE and INVISIBLE count as hidden and
    // unregister the listener.
    boolean show = getVisibility() == VISIBLE;
    if (show == false) {
      stopTimer();
    }
  }

  public final void stopTimer() {
    LiveTimer liveTimer = getLiveTimer();
    if (liveTimer != null) {
      liveTimer.unregister(timerListener);
    }
  }

}
