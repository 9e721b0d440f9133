/*
 * Inflates the pause overlay content through ViewInflater and applies the pause background. It
 * then sets the content's top margin in adjustTopMargin, once at construction and again on every
 * setVisibility call before the visibility changes.
 */
package com.dalveren.live.livestreaming.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.dalveren.live.livestreaming.databinding.PauseLiveBinding;
import com.dalveren.live.livestreaming.fix.ViewInflater;
import com.dalveren.live.livestreaming.ktx.DpUtils;
import com.dalveren.live.livestreaming.log.LogCategory;
import com.dalveren.live.livestreaming.util.ResourceUtils;
import com.dalveren.live.livestreaming.util.ScreenUtils;
import com.dalveren.tw.R;

public class AudiencePauseLiveView extends ConstraintLayout {

  public static final int DEFAULT_VALUE = 0;
  public PauseLiveBinding binding;

  public AudiencePauseLiveView(Context context, AttributeSet attrs) {
    // DEFAULT_VALUE is 0, meaning no default style attribute applies.
    this(context, attrs, DEFAULT_VALUE);
  }

  public AudiencePauseLiveView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    binding = (PauseLiveBinding) ViewInflater.inflate(context, this, new PauseLiveInflater());
    setBackground(ResourceUtils.getDrawable(R.drawable.live_streaming_bg_audience_pause_live));
    adjustTopMargin();
    requestLayout();
  }

  @Override
  public void setVisibility(int visibility) {
    adjustTopMargin();
    super.setVisibility(visibility);
  }

  public final void adjustTopMargin() {
    // Any exception is swallowed, leaving the previous margin in place.
    try {
      ViewGroup.LayoutParams params = binding.contentView.getLayoutParams();
      if (params instanceof ConstraintLayout.LayoutParams) {
        Context context = getContext();
        // Margin is (adapted 200dp − 172dp) / 2.36. The adapted size must reach 408dp for the
        // margin to reach 100dp, and an unchanged 200dp would give about 11.9dp.
        int topMargin = (int) ((ScreenUtils.getAdaptedSize((int) DpUtils.dpToPx(200f), context)
            - DpUtils.dpToPx(172f)) / 2.36f);
        // The logged value is the one computed before the fallback below.
        LogCategory.PauseLive.log(new PauseLiveInfo(topMargin));
        // Results under 100dp are replaced by a fixed 200dp margin.
        if (topMargin < DpUtils.dpToPx(100f)) {
          topMargin = (int) DpUtils.dpToPx(200f);
        }
        ((LayoutParams) params).topMargin = topMargin;
        binding.contentView.setLayoutParams(params);
      }
    } catch (Throwable ignored) {
    }
  }
}
