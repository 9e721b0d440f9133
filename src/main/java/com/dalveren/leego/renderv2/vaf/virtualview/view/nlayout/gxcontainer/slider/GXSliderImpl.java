package com.dalveren.leego.renderv2.vaf.virtualview.view.nlayout.gxcontainer.slider;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.dalveren.leego.renderv2.vaf.virtualview.template.GXSliderConfig;

/**
 * The native view of a template slider (GXSlider): a pager of the slider's items, set up from the
 * slider's settings (bounce pages, endless paging, the page it starts on).
 */
public class GXSliderImpl extends GXSliderBaseImpl {

  public final SliderViewPager viewPager;

  private GXSliderConfig config;
  private MotionEvent lastTouchEvent;

  public GXSliderImpl(Context context) {
    super(context);
    viewPager = new SliderViewPager(context);
    addView(viewPager, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.MATCH_PARENT));
  }

  @Override
  public ViewGroup getActualContainerView() {
    return viewPager;
  }

  public SliderViewPager getViewPager() {
    return viewPager;
  }

  /** The last touch on the slider, which tells a user's paging from the slider's own. */
  public MotionEvent getLastTouchEvent() {
    return lastTouchEvent;
  }

  @Override
  public boolean dispatchTouchEvent(MotionEvent ev) {
    lastTouchEvent = MotionEvent.obtain(ev);
    return super.dispatchTouchEvent(ev);
  }

  public void setConfig(GXSliderConfig config) {
    this.config = config;
  }

  public void setOnPageChangeListener(GXSlider.SliderOnPageChangeListener listener) {
    viewPager.clearOnPageChangeListeners();
    viewPager.addOnPageChangeListener(listener);
  }

  /** Applies the settings when they changed. */
  public void onBindData(boolean configChanged, boolean adapterChanged) {
    if (configChanged && config != null) {
      viewPager.setSliderBounce(config.getSliderBounce());
      viewPager.allowInfiniteScroll = config.getInfinityScroll();
    }
    if ((configChanged || adapterChanged) && config != null) {
      setIndex(config.getSelectedIndex());
    }
  }

  public void onParseValueFinished(boolean changed) {
    if (changed && viewPager.getAdapter() != null) {
      viewPager.getAdapter().notifyDataSetChanged();
    }
  }

  /** Back to the first page. */
  public void onReset() {
    setIndex(0);
  }

  public void setIndex(int index) {
    if (viewPager.getAdapter() != null && index >= 0 && index < viewPager.getAdapter().getCount()) {
      viewPager.setCurrentItem(index, false);
    }
  }
}
