/*
 * Holds a LiveContext on a LinearLayout, the same way the other base views do. Whatever
 * setLiveContext stores wins over the lookup, because getLiveContext calls
 * ContextUtils.findLiveContext only while the field is still null.
 */
package com.dalveren.live.livestreaming.base.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.dalveren.live.livestreaming.base.LiveContext;
import com.dalveren.live.livestreaming.base.LiveContextHolder;
import com.dalveren.live.livestreaming.util.ContextUtils;

public class BaseLinearLayout extends LinearLayout implements LiveContextHolder {

  public LiveContext liveContext;

  public BaseLinearLayout(Context context) {
    super(context);
  }

  public BaseLinearLayout(Context context,
      AttributeSet attrs) {
    super(context, attrs);
  }

  public BaseLinearLayout(Context context,
      AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  public LiveContext getLiveContext() {
    if (liveContext == null) {
      liveContext = ContextUtils.findLiveContext(this);
    }
    return liveContext;
  }

  @Override
  public void setLiveContext(LiveContext liveContext) {
    this.liveContext = liveContext;
  }

  @Override
  public LiveContext getCurViewLiveContext() {
    // Returns the stored value as is, possibly null, and never calls ContextUtils.findLiveContext.
    return liveContext;
  }
}
