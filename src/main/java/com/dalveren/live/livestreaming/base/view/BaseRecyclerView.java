/*
 * A FixRecyclerView that keeps a LiveContext in its public liveContext field, so list views reach
 * it the same way the layout views do. getLiveContext resolves it lazily from this view via
 * ContextUtils.findLiveContext and stores it. setLiveContext can replace it at any time, and
 * getCurViewLiveContext reports only what is already stored.
 */
package com.dalveren.live.livestreaming.base.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;

import com.dalveren.live.livestreaming.base.LiveContext;
import com.dalveren.live.livestreaming.base.LiveContextHolder;
import com.dalveren.live.livestreaming.fix.FixRecyclerView;
import com.dalveren.live.livestreaming.util.ContextUtils;

public class BaseRecyclerView extends FixRecyclerView implements LiveContextHolder {

  public LiveContext liveContext;

  public BaseRecyclerView(@NonNull Context context) {
    super(context);
  }

  public BaseRecyclerView(@NonNull Context context,
      AttributeSet attrs) {
    super(context, attrs);
  }

  public BaseRecyclerView(@NonNull Context context,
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
  public LiveContext getCurViewLiveContext() {
    return liveContext;
  }

  @Override
  public void setLiveContext(LiveContext liveContext) {
    this.liveContext = liveContext;
  }
}
