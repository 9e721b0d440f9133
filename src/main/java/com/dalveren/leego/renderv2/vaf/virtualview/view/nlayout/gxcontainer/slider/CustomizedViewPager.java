package com.dalveren.leego.renderv2.vaf.virtualview.view.nlayout.gxcontainer.slider;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * The view pager of the template sliders: a ViewPager that keeps its adapter as a
 * CustomizedPagerAdapter, remembers the page that a slider starts from, and asks its subclass
 * whether it shows a bounce page at each end and whether it stops horizontal pans from reaching
 * its parents.
 */
public class CustomizedViewPager extends ViewPager {

  /** Told of the pager's paging. */
  public interface OnPageChangeListener extends ViewPager.OnPageChangeListener {
  }

  public CustomizedPagerAdapter mAdapter;

  /** The page that the slider starts from when it gets its adapter; -1 for none. */
  public int originPage = -1;

  public CustomizedViewPager(Context context) {
    super(context);
  }

  public CustomizedViewPager(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  @Override
  public void setAdapter(PagerAdapter adapter) {
    mAdapter = adapter instanceof CustomizedPagerAdapter ? (CustomizedPagerAdapter) adapter : null;
    super.setAdapter(adapter);
    if (adapter != null && originPage >= 0 && originPage < adapter.getCount()) {
      setCurrentItem(originPage, false);
    }
  }

  @Override
  public CustomizedPagerAdapter getAdapter() {
    return mAdapter;
  }

  @Override
  public boolean canScroll(View v, boolean checkV, int dx, int x, int y) {
    return super.canScroll(v, checkV, dx, x, y);
  }

  /** Whether the pager's own paging changes are on; a subclass says. */
  public boolean isCustomized() {
    return false;
  }

  public boolean showBounceEffect() {
    return false;
  }

  public boolean hasStopPropagation() {
    return false;
  }
}
