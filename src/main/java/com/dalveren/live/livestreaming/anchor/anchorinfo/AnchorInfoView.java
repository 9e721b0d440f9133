/*
 * Header view that inflates its binding in the constructor, hands the avatar, name and
 * viewer-count views to an AnchorInfoController, and registers itself as the chronometer's time
 * listener. startChronometer resets the chronometer, sets its start time and schedules a first
 * tick before making the chronometer and its label visible. bindCleanableLayout adds this view to
 * a layout's cleanable list, and the end button's clicks go to an AnchorActionListener bound to
 * this view.
 */
package com.dalveren.live.livestreaming.anchor.anchorinfo;

import android.content.Context;
import android.util.AttributeSet;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.dalveren.live.livestreaming.anchor.AnchorActionListener;
import com.dalveren.live.livestreaming.anchor.view.AnchorCleanableLayout;
import com.dalveren.live.livestreaming.anchor.view.ChronometerView;
import com.dalveren.live.livestreaming.databinding.AnchorInfoBinding;
import com.dalveren.live.livestreaming.feature.anchorinfo.AnchorInfoController;
import com.dalveren.live.livestreaming.fix.ViewInflater;

import java.util.Objects;

public class AnchorInfoView extends ConstraintLayout implements ChronometerView.OnTimeShowListener {

  public static final int INITIAL_STATE;
  /**
   * Starts at -1, distinct from INITIAL_STATE.
   */
  public int currentState = -1;

  public final AnchorInfoBinding binding;
  public final AnchorInfoController infoController;

  public boolean isInitialized = false;

  public int memberCount;
  public int pendingCount;

  static {
    INITIAL_STATE = 0;
  }

  public AnchorInfoView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public AnchorInfoView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, 0);

    // Inflated first because the controller and listeners set up below all take their views from
    // the binding.
    binding = (AnchorInfoBinding) ViewInflater.inflate(context, this, new AnchorInfoBinderFactory(context, 0));


    infoController = new AnchorInfoController(binding.avatar, binding.nameText, binding.viewerCountText);
    binding.chronometer.setOnTimeShowListener(this);

    binding.endButton.setOnClickListener(new AnchorActionListener(this, 1));
  }

  public final void startChronometer(long time) {
    ChronometerView chronometer = binding.chronometer;
    chronometer.reset();
    chronometer.startTime = time;
    // schedule the first tick one second from now
    chronometer.handler.sendEmptyMessageDelayed(19, 1000L);
    binding.chronometer.setVisibility(VISIBLE);
    binding.chronometerLabel.setVisibility(VISIBLE);
  }

  public int getInfoWidth() {
    Objects.requireNonNull(infoController);
    return 0;
  }

  /** The header fades with the other cleanable views when the host clears the screen. */
  public void bindCleanableLayout(AnchorCleanableLayout layout) {
    // The contains check keeps repeated calls from adding this view to the list twice.
    if (!layout.cleanableViews.contains(this)) {
      layout.cleanableViews.add(this);
    }
  }

  public int getMemberCount() {
    return memberCount;
  }

  @Override
  public void showTimer(String timeStr) {
    // the chronometer shows each tick's time itself
  }
}
