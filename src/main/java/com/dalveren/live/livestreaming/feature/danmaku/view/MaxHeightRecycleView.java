/*
 * A FixRecyclerView whose height can be capped. maxHeight comes from the first attribute of
 * Styleable.MAX_HEIGHT_RECYCLE_VIEW, and onMeasure turns any positive cap into an AT_MOST height
 * spec.
 */
package com.dalveren.live.livestreaming.feature.danmaku.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.dalveren.live.livestreaming.Styleable;
import com.dalveren.live.livestreaming.fix.FixRecyclerView;

public class MaxHeightRecycleView extends FixRecyclerView {

  /**
   * 0 means no cap. The MATCH_PARENT and WRAP_CONTENT values that getLayoutDimension may return
   * are negative, so they also leave the height unlimited.
   */
  public int maxHeight = 0;

  public MaxHeightRecycleView(Context context) {
    super(context);
  }

  public MaxHeightRecycleView(Context context, AttributeSet attrs) {
    super(context, attrs);
    TypedArray a = context.obtainStyledAttributes(attrs, Styleable.MAX_HEIGHT_RECYCLE_VIEW);
    maxHeight = a.getLayoutDimension(0, maxHeight);
    a.recycle();
  }

  public MaxHeightRecycleView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    TypedArray a = context.obtainStyledAttributes(attrs, Styleable.MAX_HEIGHT_RECYCLE_VIEW);
    maxHeight = a.getLayoutDimension(0, maxHeight);
    a.recycle();
  }

  @Override
  public void onMeasure(int widthSpec, int heightSpec) {
    if (maxHeight > 0) {
      // The parent's height spec is replaced, not combined, so a 300px cap yields at most 300px
      // whatever the parent offered.
      heightSpec = MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST);
    }
    super.onMeasure(widthSpec, heightSpec);
  }

  public int getMaxHeight() {
    return maxHeight;
  }

  public void setMaxHeight(int maxHeight) {
    this.maxHeight = maxHeight;
    // Forces a new measure pass so that the new cap takes effect.
    requestLayout();
  }
}
