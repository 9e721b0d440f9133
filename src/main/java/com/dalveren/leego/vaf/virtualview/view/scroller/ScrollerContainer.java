/*
 * Hosts a horizontally scrolling list (ScrollerImp) in a FrameLayout, with a scroll-position
 * Indicator and a LinearLayout of cover views stacked above it. Scroll events from the list become
 * a fraction that moves the indicator. The indicator stays hidden until setIndicatorColor shows
 * it, and only then does it add its height during measuring. Size attributes arrive as strings and
 * pass through getAttrValue before reaching the list as whole pixels. Most public methods forward
 * to the list created in the constructor, so they rely on construction having finished.
 */
package com.dalveren.leego.vaf.virtualview.view.scroller;

import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.libra.d;
import com.dalveren.leego.vaf.framework.VafContext;
import com.dalveren.leego.vaf.virtualview.Helper.ValueUtils;
import com.dalveren.leego.vaf.virtualview.core.IContainer;
import com.dalveren.leego.vaf.virtualview.core.ViewBase;
import com.dalveren.leego.vaf.virtualview.view.slider.Indicator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ScrollerContainer extends FrameLayout {

    private int mScreenWidth = 0;
    private ScrollerImp mNative = null;
    private Indicator mIndicator = null;
    private LinearLayout coverLayout;
    public Scroller mScroller;

    public ScrollerContainer(VafContext context, Scroller scroller) {
        super(context.forViewConstruction());
        mScroller = scroller;
        // Read once here and used to scale percentage attributes in getAttrValue.
        mScreenWidth = getResources().getDisplayMetrics().widthPixels;
        // The order of these addView calls sets the stacking: the list goes in first, then the
        // indicator, then the cover layout, so the FrameLayout draws the covers on top of both.
        addSlider(context);
        addIndicator(context);
        // add cover view
        coverLayout = new LinearLayout(context.forViewConstruction());
        addView(coverLayout, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
    }

    private void addIndicator(VafContext context) {
        mIndicator = new Indicator(context.forViewConstruction());
        LayoutParams layoutParams = new LayoutParams(d.a(28.0), d.a(4.0));
        layoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        addView(mIndicator, layoutParams);
        // Hidden by default; setIndicatorColor makes it visible, and getIndicatorHeight ignores it
        // while it is gone.
        mIndicator.setVisibility(View.GONE);
    }

    private void addSlider(VafContext context) {
        mNative = new ScrollerImp(context, mScroller);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(mNative, layoutParams);

        mNative.setListener(new ScrollerImp.Listener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // The scrollable distance is the total range minus the visible extent. For
                // example, range 3000 and extent 1000 give 2000, so an offset of 500 yields 0.25.
                int range = recyclerView.computeHorizontalScrollRange() - recyclerView.computeHorizontalScrollExtent();
                int currentIndex = recyclerView.computeHorizontalScrollOffset();
                // When the content fits (range zero or less), the fraction is 0 instead of a
                // division by zero.
                float percent = range > 0 ? currentIndex * 1.f / range : 0;
                mIndicator.move(percent);
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

            }
        });
    }

    /**
     * Tries three formats in turn: an rp value, passed through d.e; a percentage, multiplied by
     * the screen width; then a plain number, passed through d.a. It returns null when none
     * applies, so callers keep their current setting.
     */
    private Double getAttrValue(String attrValue) {
        Double value = ValueUtils.parseRPValue(attrValue);
        if (null != value) {
            value = (double) d.e(value);
        } else {
            Double percentValue = ValueUtils.parsePercentValue(attrValue);
            if (null != percentValue) {
                value = percentValue * mScreenWidth;
            } else {
                try {
                    double pxValue = d.a(Double.parseDouble(attrValue));
                    // Zero or negative results are dropped and value stays null; an unparsable
                    // string throws and also ends as null.
                    if (pxValue > 0) {
                        value = pxValue;
                    }
                } catch (Exception e) {
                }
            }
        }

        if (null != value) {
            return value;
        }
        return null;
    }

    private int getIndicatorHeight() {
        // Adds height only while the indicator is visible or invisible and has layout params; when
        // it is gone this returns 0.
        if (mIndicator.getLayoutParams() != null && mIndicator.getVisibility() != View.GONE) {
            return mIndicator.getLayoutParams().height;
        }
        return 0;
    }

    public LinearLayout getCoverLayout() {
        return coverLayout;
    }

    public int getItemWidth() {
        return mNative.getItemWidth();
    }

    /**
     * Adds one cover per item, using the list's item width (wrap_content when that is not
     * positive) and margins that mirror the item spacing. index is the item's position and size is
     * the total count.
     */
    public void addCoverView(View childView, int index, int size) {
        if (coverLayout != null && childView != null) {
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            if (getItemWidth() > 0) {
                layoutParams.width = getItemWidth();
            }
            // The first item takes mFirstSpace on the left and half of mSpan on the right; with
            // size 1 this branch wins, so mLastSpace is not applied.
            if (index == 0) {
                int scrollFirstMargin = mScroller.mFirstSpace;
                if (scrollFirstMargin != 0) {
                    layoutParams.leftMargin = scrollFirstMargin;
                }
                layoutParams.rightMargin = mScroller.mSpan / 2;
            } else if (index == size - 1) {
                int scrollLastMargin = mScroller.mLastSpace;
                if (scrollLastMargin != 0) {
                    layoutParams.rightMargin = scrollLastMargin;
                }
                layoutParams.leftMargin =  mScroller.mSpan / 2;
            } else {
                // Half the span on each side puts neighbouring covers mSpan apart; for example,
                // span 20 gives 10 + 10.
                layoutParams.rightMargin =  mScroller.mSpan / 2;
                layoutParams.leftMargin =  mScroller.mSpan / 2;
            }

            coverLayout.addView(childView, layoutParams);
        }
    }

    public void removeCoverView() {
        if (coverLayout != null) {
            coverLayout.removeAllViews();
        }
    }

    /**
     * Collects the virtual views of cover children that implement IContainer; returns null, not an
     * empty list, when there are no covers.
     */
    public List<ViewBase> getCachedViewBase() {
        if (coverLayout != null && coverLayout.getChildCount() > 0) {
            List<ViewBase> cachedViewBases = new ArrayList<>();
            for (int i = 0; i < coverLayout.getChildCount(); i++) {
                View childView = coverLayout.getChildAt(i);
                if (childView instanceof IContainer) {
                    cachedViewBases.add(((IContainer) childView).getVirtualView());
                }
            }
            return cachedViewBases;
        }
        return null;
    }

    public ScrollerImp getScrollerView() {
        return mNative;
    }

    public int getItemCount() {
        if(mNative != null){
            return mNative.getItemCount();
        }
        return 0;
    }

    public List<View> getItemList() {
        if(mNative != null){
            return mNative.getItemList();
        }
        return Collections.emptyList();
    }



    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);

        // The indicator height is added to the given height, so the view ends taller than the spec
        // size while the indicator is shown.
        height += getIndicatorHeight();

        // Children are measured against the original specs first; setMeasuredDimension then
        // replaces only this view's own size.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        setMeasuredDimension(width, height);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    public void onUserVisibleChange(boolean visible) {
        mNative.onUserVisibleChange(visible);
    }

    public void setIndicatorColor(int indicatorColor) {
        // Setting a color is what makes the indicator visible.
        mIndicator.setVisibility(VISIBLE);
        mIndicator.setIndicatorColor(indicatorColor);
    }


    public void setIndicatorBackgroundColor(int indicatorBackgroundColor) {
        mIndicator.setIndicatorBackgroundColor(indicatorBackgroundColor);
    }

    public void setData(Object data) {
        mNative.setData(data);
    }

    public void setScrollEnabled(boolean isEnable) {
        mNative.setScrollEnable(isEnable);
    }

    public void setListener(ScrollerImp.Listener listener) {
        mNative.setListener(listener);
    }

    public void setItemWidth(String width) {
        // A null from getAttrValue keeps the current item width; otherwise the value is truncated
        // to an int.
        Double px = getAttrValue(width);
        if (px != null) {
            mNative.setItemWidth(px.intValue());
        }
    }
    public void setLeftPadding(String leftPadding) {
        Double px = getAttrValue(leftPadding);
        if (px != null) {
            // Only the left padding changes; the other three sides are read back and kept.
            mNative.setPadding(px.intValue(), mNative.getPaddingTop(), mNative.getPaddingRight(), mNative.getPaddingBottom());
        }
    }

    public void setRightPadding(String rightPadding) {
        Double px = getAttrValue(rightPadding);
        if (px != null) {
            // Works like setLeftPadding, but for the right side.
            mNative.setPadding(mNative.getPaddingLeft(), mNative.getPaddingTop(), px.intValue(), mNative.getPaddingBottom());
        }
    }

    public void reset() {
        mNative.callAutoRefresh();
    }

    public ScrollerImp getScrollerImp() {
        return mNative;
    }

    public void setRecyclable(boolean isRecyclable) {
        mNative.setScrollEnable(isRecyclable);
    }
}
