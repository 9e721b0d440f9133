/*
 * A ConstraintLayout that carries a LiveContext for the views inside it. The public liveContext
 * field is shared by three paths. setLiveContext writes it directly, and getLiveContext fills it
 * on first use through ContextUtils.findLiveContext(this) and caches the result.
 * getCurViewLiveContext reads it without ever triggering that lookup.
 */
package com.dalveren.live.livestreaming.base.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.dalveren.live.livestreaming.base.LiveContext;
import com.dalveren.live.livestreaming.base.LiveContextHolder;
import com.dalveren.live.livestreaming.util.ContextUtils;

public class BaseConstraintLayout extends ConstraintLayout implements LiveContextHolder {

  public LiveContext liveContext;

  public BaseConstraintLayout(@NonNull Context context) {
    super(context);
  }

  public BaseConstraintLayout(@NonNull Context context,
      AttributeSet attrs) {
    super(context, attrs);
  }

  public BaseConstraintLayout(@NonNull Context context,
      AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  public LiveContext getLiveContext() {
    // A null lookup result is not cached, so the next call searches again.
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
    return liveContext;
  }
}
