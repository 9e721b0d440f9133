/*
 * A RelativeLayout that holds a LiveContext, either set explicitly or found once through
 * ContextUtils.findLiveContext and kept in the public field.
 */
package com.dalveren.live.livestreaming.base.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.dalveren.live.livestreaming.base.LiveContext;
import com.dalveren.live.livestreaming.base.LiveContextHolder;
import com.dalveren.live.livestreaming.util.ContextUtils;

public class BaseRelativeLayout extends RelativeLayout implements LiveContextHolder {

  public LiveContext liveContext;

  /**
   * There is no Context-only constructor, so this view can be built only with an AttributeSet, as
   * during inflation from layout XML, or by passing one explicitly.
   */
  public BaseRelativeLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public BaseRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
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
    return liveContext;
  }
}
