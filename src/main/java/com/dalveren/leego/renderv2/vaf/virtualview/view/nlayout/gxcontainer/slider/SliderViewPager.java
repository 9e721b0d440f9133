/*
 * ViewPager subclass for sliders. Unless infinite scroll is on, it stops dragging past the first
 * or last data page. An optional listener can claim touch streams, and the current gesture can be
 * canceled on request. cancelCurrentTouch sets needCancelCurrTouch, and the next onTouchEvent
 * sends that event as ACTION_CANCEL and marks the gesture canceled. Later events are then ignored
 * until the next ACTION_DOWN reaches onInterceptTouchEvent and clears both flags. When
 * stopPropagation is "panX", updateRet records a widened visible rectangle in ForbidAreas.
 */
package com.dalveren.leego.renderv2.vaf.virtualview.view.nlayout.gxcontainer.slider;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.dalveren.leego.renderv2.vaf.virtualview.DRERenderSDK;

public class SliderViewPager extends CustomizedViewPager {
  /**
   * Consulted in onInterceptTouchEvent before the pager's own logic; a true result intercepts the
   * event.
   */
  public OnInterceptTouchListener onInterceptTouchListener;

  public interface OnInterceptTouchListener {
    boolean onInterceptTouchEvent(MotionEvent ev);
  }

  /**
   * When true, the first and last adapter positions count as bounce pages, so the edge checks in
   * canScroll move one page inward.
   */
  private boolean showBounce = false;

  public boolean allowInfiniteScroll;

  public SliderViewPager(Context context) {
    super(context);
    mContext = context;
  }

  public SliderViewPager(Context context, AttributeSet attrs) {
    super(context, attrs);
    mContext = context;
  }

  public Context mContext;

  @Override
  public boolean canScroll(View v, boolean checkV, int dx, int x, int y) {
    // Child views use the default check; only this pager's own edge is limited here.
    if (v != this) {
      return super.canScroll(v, checkV, dx, x, y);
    }
    // Flips the sign of dx, so a positive direction means a drag toward later pages.
    int direction = -dx;
    CustomizedPagerAdapter adapter = getAdapter();
    if (adapter instanceof GXPagerAdapter && !allowInfiniteScroll) {
      int dataCount = ((GXPagerAdapter) adapter).getDataCount();
      // The modulo maps a looping adapter index to a data index; for example, with 5 items and
      // current item 12, position is 2. A data count of zero throws ArithmeticException here.
      int position = getCurrentItem() % dataCount;
      // On the first or last page, report the scroll as consumed so the pager does not drag past the edge
      if (direction > 0) {
        // With bounce on and 5 items, the last real page is 3 (position 4 is the bounce page), so
        // a forward drag from position 3 returns true.
        if (position == dataCount - (showBounce ? 2 : 1)) {
          return true;
        }
      } else if (direction < 0) {
        // Backward drags stop at position 1 when bounce pages exist, and at 0 otherwise.
        if (position == (showBounce ? 1 : 0)) {
          return true;
        }
      }
    }
    return super.canScroll(v, checkV, dx, x, y);
  }

  @Override
  public boolean dispatchTouchEvent(MotionEvent ev) {
    return super.dispatchTouchEvent(ev);
  }

  @Override
  public boolean onInterceptTouchEvent(MotionEvent ev) {
    // A new gesture clears both cancel flags, so a cancellation never carries over into the next
    // touch.
    if (ev.getAction() == MotionEvent.ACTION_DOWN) {
      needCancelCurrTouch = false;
      currTouchCanceled = false;
    }

    if (onInterceptTouchListener != null) {
      if (onInterceptTouchListener.onInterceptTouchEvent(ev)) {
        return true;
      }
    }

    return super.onInterceptTouchEvent(ev);
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    // Once the cancel has been delivered, the rest of the gesture goes unhandled.
    if (currTouchCanceled) {
      return false;
    }

    if (needCancelCurrTouch) {
      needCancelCurrTouch = false;
      currTouchCanceled = true;
      // The copy keeps the event's coordinates but carries ACTION_CANCEL, so the pager ends its
      // drag. It is recycled afterwards because obtain returns a pooled event.
      MotionEvent cancelEvent = MotionEvent.obtain(event);
      cancelEvent.setAction(MotionEvent.ACTION_CANCEL);
      boolean handled = super.onTouchEvent(cancelEvent);
      cancelEvent.recycle();
      return handled;
    }

    return super.onTouchEvent(event);
  }

  public void setOnInterceptTouchEventListener(OnInterceptTouchListener onInterceptTouchListener) {
    this.onInterceptTouchListener = onInterceptTouchListener;
  }

  public void setSliderBounce(boolean showBounce) {
    this.showBounce = showBounce;
  }

  @Override
  public boolean showBounceEffect() {
    return showBounce;
  }

  public void updateRet(View view) {
    try {
      // Only the value "panX" enables recording; null or any other value returns at once.
      if (this.stopPropagation == null || !"panX".equals(this.stopPropagation)) {
        return;
      }
      Rect ret = new Rect();
      // If the view is not visible, nothing is saved. Otherwise the rectangle is widened by 25 px
      // on each side before it is stored.
      if (view.getGlobalVisibleRect(ret)) {
        ret.left -= 25;
        ret.right += 25;
        ForbidAreas.INSTANCE.saveRect(ret);
      }
    } catch (Throwable e) {
      // failures are silently ignored
    }
  }

  public String stopPropagation = null;

  @Override
  public boolean hasStopPropagation() {
    return stopPropagation != null && stopPropagation.equals("panX") ;
  }

  @Override
  public boolean isCustomized() {
    // Reads the feature switch from DRERenderSDK on every call rather than caching it.
    return DRERenderSDK.INSTANCE.isFeatureOn("dre_customized_viewpager");
  }

  public boolean forbidClickable = false;

  public boolean needCancelCurrTouch = false;

  /**
   * Only sets the flag; the cancel takes effect on the next onTouchEvent.
   */
  public void cancelCurrentTouch() {
    needCancelCurrTouch = true;
  }

  public boolean currTouchCanceled = false;
}
