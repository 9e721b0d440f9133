/*
 * A text toggle with two separate flags, checked and enabled. Its look is recomputed from both
 * whenever either setter runs. Clicks are handled only after setListener is called, and each click
 * flips checked and reports the new state. handleClick does not read the enabled flag.
 */
package com.dalveren.live.livestreaming.anchor.coin.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.devspark.robototextview.widget.RobotoTextView;
import com.ixtefen.android.appkit.tools.b_2;
import com.dalveren.live.livestreaming.LiveStreamingRes;

public class OptionSelectButton extends RobotoTextView {
  /**
   * Starts false, but the constructors never call updateAppearance. The layout's own styling
   * therefore shows until setChecked or setEnable is first called.
   */
  private boolean enabled;
  private OnSelectListener selectListener;
  private boolean checked = false;

  public OptionSelectButton(Context context) {
    super(context);
  }

  public OptionSelectButton(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public OptionSelectButton(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  public void setListener(OnSelectListener listener) {
    this.selectListener = listener;
    setOnClickListener(this::handleClick);
  }

  private void handleClick(View view) {
    // Flips first and then reads back, so the listener gets the new state: clicking an unchecked
    // button sends onSelect(true).
    setChecked(!isChecked());
    getListener().onSelect(isChecked());
  }

  public void setChecked(boolean checked) {
    this.checked = checked;
    updateAppearance();
  }

  public boolean isChecked() {
    return checked;
  }

  public void setEnable(boolean enable) {
    enabled = enable;
    updateAppearance();
  }

  public boolean isOptionEnabled() {
    return enabled;
  }

  /**
   * Three looks: enabled and checked, enabled and unchecked, or disabled, where the checked state
   * is ignored.
   */
  private void updateAppearance() {
    if (isOptionEnabled()) {
      setTextColor(b_2.a(LiveStreamingRes.color.white));
      if (isChecked()) {
        setBackground(b_2.f(LiveStreamingRes.drawable.live_streaming_bg_option_item_checked));
      } else {
        setBackground(b_2.f(LiveStreamingRes.drawable.live_streaming_bg_option_item_unchecked));
      }
    } else {
      setTextColor(b_2.a(LiveStreamingRes.color.white_20));
      setBackground(b_2.f(LiveStreamingRes.drawable.live_streaming_bg_option_item_disable));
    }
  }


  /**
   * Falls back to a no-op when the listener is null. setListener(null) still installs the click
   * handler, so clicks toggle the button without notifying anyone.
   */
  private  OnSelectListener getListener() {
    return selectListener != null ? selectListener : ((isChecked) -> {});
  }


  public interface OnSelectListener {
    void onSelect(boolean nextSelectStatus);
  }
}
