/*
 * Native Android container for a flex node that switches between visible overflow, clipped
 * overflow and scrolling. In scroll mode it builds a HorizontalScrollView wrapping a
 * NestedScrollView wrapping a DREScrollContentContainer. It routes every addView call into that
 * inner container and sizes the horizontal scroller to its own bounds on each measure and layout.
 * Before normal touch dispatch it hands events to drawer children, optionally blocked by a
 * forbidden area that a nested recycler view reports. It also posts eligible/ineligible events and
 * registers itself with a view-ability collector while attached.
 */
package com.dalveren.leego.renderv2.vaf.virtualview.view.nlayout;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Trace;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;

import androidx.core.widget.NestedScrollView;

import com.facebook.yoga.YogaOverflow;
import com.dalveren.leego.renderv2.vaf.framework.VafContext;
import com.dalveren.leego.renderv2.vaf.virtualview.DRERenderSDK;
import com.dalveren.leego.renderv2.vaf.virtualview.core.ViewBase;
import com.dalveren.leego.renderv2.vaf.virtualview.event.EventData;
import com.dalveren.leego.renderv2.vaf.virtualview.template.gaia.template.GXDreViewAbilityConfig;
import com.dalveren.leego.renderv2.vaf.virtualview.view.DRENativeDreViewAbility;
import com.dalveren.leego.renderv2.vaf.virtualview.view.DRESearchResultPlayingControllerConfig;
import com.dalveren.leego.renderv2.vaf.virtualview.view.nlayout.gxcontainer.GXDrawerImpl;
import com.dalveren.leego.renderv2.vaf.virtualview.view.nlayout.gxcontainer.IPointInForbiddenArea;
import com.dalveren.leego.renderv2.vaf.virtualview.view.nlayout.gxcontainer.slider.SliderViewPager;

import java.util.LinkedList;
import java.util.List;

public class DREFlexLayoutImpl extends DRENativeLayoutImpl {

    public static final String TAG = "FlexLayoutImpl";
    public HorizontalScrollView horizontalScrollView;
    public NestedScrollView scrollView;
    public DREScrollContentContainer contentContainer;
    /**
     * Starts as HIDDEN so the constructor's setOverflow(VISIBLE) is a real change: it turns child
     * and canvas clipping off, and does nothing else because neither value is SCROLL.
     */
    public YogaOverflow overflowMode = YogaOverflow.HIDDEN;
    public boolean overScrollEnabled = true;
    public boolean scrollIndicatorEnabled = true;
    public Float elevation = null;
    public VafContext mContext;
    public GXDreViewAbilityConfig viewAbilityMode = null;
    /**
     * Remembers, across the events of one gesture, whether its ACTION_DOWN landed in the forbidden
     * area while a slider had stopped propagation. It changes only on a DOWN, so it keeps its
     * value until the next gesture starts.
     */
    public boolean isStartedForbidden = false;

    public DREFlexLayoutImpl(Context context) {
        super(context);
        setOverflow(YogaOverflow.VISIBLE);
        setWillNotDraw(false);
        setClipToPadding(false);
    }

    /**
     * Depth-first, pre-order walk that collects only SliderViewPager descendants, never the root.
     * It keeps descending into a slider's own children; a non-ViewGroup yields an empty list.
     */
    private List<View> getAllChildViews(View view) {
        List<View> allChildren = new LinkedList<>();
        if (view instanceof ViewGroup) {
            ViewGroup vp = (ViewGroup) view;
            for (int i = 0; i < vp.getChildCount(); i++) {
                View viewChild = vp.getChildAt(i);
                if (viewChild instanceof SliderViewPager) {
                    allChildren.add(viewChild);
                }

                allChildren.addAll(getAllChildViews(viewChild));
            }
        }

        return allChildren;
    }

    /**
     * In scroll mode, every child except the horizontal scroller is redirected into the content
     * container. The scroller itself must go to this layout, or it would be added inside its own
     * descendant.
     */
    @Override
    public void addView(View child) {
        if (child == horizontalScrollView || !isScrollMode()) {
            super.addView(child);
        } else {
            contentContainer.addView(child);
        }
    }

    /**
     * Same routing as addView(View); the index counts positions in whichever group is chosen.
     */
    @Override
    public void addView(View child, int index) {
        if (child == horizontalScrollView || !isScrollMode()) {
            super.addView(child, index);
        } else {
            contentContainer.addView(child, index);
        }
    }

    @Override
    public void addView(View child, int width, int height) {
        if (child == horizontalScrollView || !isScrollMode()) {
            super.addView(child, width, height);
        } else {
            contentContainer.addView(child, width, height);
        }
    }

    @Override
    public void addView(View child, ViewGroup.LayoutParams params) {
        if (child == horizontalScrollView || !isScrollMode()) {
            super.addView(child, params);
        } else {
            contentContainer.addView(child, params);
        }
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        if (child == horizontalScrollView || !isScrollMode()) {
            super.addView(child, index, params);
        } else {
            contentContainer.addView(child, index, params);
        }
    }

    /**
     * Falls back to this layout whenever scroll mode is off or the scroll views were never built.
     */
    public ViewGroup getContainerView() {
        if (contentContainer != null && isScrollMode()) {
            return contentContainer;
        }
        return this;
    }

    public boolean isOverflowVisible() {
        return overflowMode == YogaOverflow.VISIBLE;
    }

    public boolean isScrollMode() {
        return overflowMode == YogaOverflow.SCROLL;
    }

    /**
     * Assigning the same value returns at once, so clipping and scroll views are only touched on a
     * real change.
     */
    public void setOverflow(YogaOverflow overflow) {
        YogaOverflow oldOverflow = this.overflowMode;
        if (oldOverflow == overflow) {
            return;
        }
        this.overflowMode = overflow;
        if (ViewBase.DETAIL_TRACE) {
            Trace.beginSection("setOverflow: " + oldOverflow + " -> " + overflow);
        }

        // Both HIDDEN and SCROLL clip children and the canvas; only VISIBLE lets content draw
        // outside the bounds.
        boolean isOverflowHidden = !isOverflowVisible();
        setClipChildren(isOverflowHidden);
        shouldClipCanvas = isOverflowHidden;
        updateOverflowScrollViews(overflow, oldOverflow);
        if (ViewBase.DETAIL_TRACE) {
            Trace.endSection();
        }
    }

    /**
     * If the scroll views do not exist yet, the flag is only stored; updateOverflowScrollViews
     * applies it when it creates them.
     */
    public void setEnableOverScroll(boolean enabled) {
        this.overScrollEnabled = enabled;
        updateOverScroll();
    }

    /**
     * The stored flag is also read when the scroll views are created later, so calling this before
     * scroll mode still takes effect.
     */
    public void setScrollIndicatorEnabled(boolean enabled) {
        this.scrollIndicatorEnabled = enabled;
        if (horizontalScrollView != null) {
            horizontalScrollView.setHorizontalScrollBarEnabled(scrollIndicatorEnabled);
        }
        if (scrollView != null) {
            scrollView.setVerticalScrollBarEnabled(scrollIndicatorEnabled);
        }
    }

    public void updateOverScroll() {
        if (horizontalScrollView != null) {
            horizontalScrollView.setOverScrollMode(overScrollEnabled ? OVER_SCROLL_IF_CONTENT_SCROLLS : OVER_SCROLL_NEVER);
        }
        if (scrollView != null) {
            scrollView.setOverScrollMode(overScrollEnabled ? OVER_SCROLL_IF_CONTENT_SCROLLS : OVER_SCROLL_NEVER);
        }
    }

    /**
     * Entering SCROLL builds the scroller chain once and reuses it on later re-entries. For
     * example, SCROLL then HIDDEN then SCROLL skips creation the second time and only moves the
     * children back and re-adds the scroller. Leaving SCROLL detaches the scroller but keeps the
     * views.
     */
    public void updateOverflowScrollViews(YogaOverflow newOverflow, YogaOverflow oldOverflow) {
        if (newOverflow == YogaOverflow.SCROLL) {
            // setOverflow already filters out equal values; this guard covers direct callers that
            // repeat SCROLL once the views exist.
            if (oldOverflow == YogaOverflow.SCROLL && horizontalScrollView != null) {
                return;
            }

            if (horizontalScrollView == null) {
                horizontalScrollView = new HorizontalScrollView(getContext());
                horizontalScrollView.setHorizontalScrollBarEnabled(scrollIndicatorEnabled);
                horizontalScrollView.setVerticalScrollBarEnabled(false);
                ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT
                );
                horizontalScrollView.setLayoutParams(params);

                scrollView = new NestedScrollView(getContext());
                scrollView.setHorizontalScrollBarEnabled(false);
                scrollView.setVerticalScrollBarEnabled(scrollIndicatorEnabled);
                ViewGroup.LayoutParams params1 = new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT
                );
                scrollView.setLayoutParams(params1);
                horizontalScrollView.addView(scrollView);
                updateOverScroll();
                contentContainer = new DREScrollContentContainer(getContext());
                ViewGroup.LayoutParams params2 = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                contentContainer.setLayoutParams(params2);
                // The content container is bound to the same virtual view (the inherited mView) as
                // this layout.
                contentContainer.setVirtualView(mView);
                scrollView.addView(contentContainer);
            }

            // Move all children into the scroll content container
            moveAllChildren(this, contentContainer);
            addView(horizontalScrollView);

            // If this layout has already been measured, the scroller is measured and laid out
            // right away instead of waiting for the next pass. For example, a 300x200 layout
            // measures it EXACTLY 300x200 at (0, 0).
            if (getMeasuredHeight() != 0) {
                horizontalScrollView.measure(
                        View.MeasureSpec.makeMeasureSpec(getMeasuredWidth(), View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(getMeasuredHeight(), View.MeasureSpec.EXACTLY)
                );
                horizontalScrollView.layout(0, 0, getWidth(), getHeight());
            }
        } else if (oldOverflow == YogaOverflow.SCROLL) {
            // The scroller is removed first. overflowMode is no longer SCROLL, so the moved
            // children go through this.addView into this layout rather than back into the
            // container.
            removeView(horizontalScrollView);

            // Move all children from the scroll content container back to this layout
            moveAllChildren(contentContainer, this);
        }
    }

    /**
     * Always takes index 0 and detaches it before adding, because a view may have only one parent;
     * this keeps the original order. toGroup.addView uses this class's routing when toGroup is
     * this layout.
     */
    public void moveAllChildren(ViewGroup fromGroup, ViewGroup toGroup) {
        while (fromGroup.getChildCount() > 0) {
            View child = fromGroup.getChildAt(0);
            fromGroup.removeView(child);
            toGroup.addView(child);
        }
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // The scroller always fills this layout, whatever position the flex layout in super gave
        // it.
        super.onLayout(changed, left, top, right, bottom);
        if (horizontalScrollView != null && isScrollMode()) {
            horizontalScrollView.layout(0, 0, getWidth(), getHeight());
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Re-measures the scroller EXACTLY to the size super just computed, so its size follows
        // this layout.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (horizontalScrollView != null && isScrollMode()) {
            horizontalScrollView.measure(
                    View.MeasureSpec.makeMeasureSpec(getMeasuredWidth(), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(getMeasuredHeight(), View.MeasureSpec.EXACTLY)
            );
        }
    }

    /**
     * Eligible and ineligible events share event id 33; only the "eligible" entry in paramMap
     * tells them apart.
     */
    private void emitEligibleEvent(EventData ed) {
        mContext.getEventManager().emitEvent(33, ed);
    }

    private void emitIneligibleEvent(EventData ed) {
        mContext.getEventManager().emitEvent(33, ed);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    /**
     * Returns 0 both when no config is set and when the config has no threshold.
     */
    public Integer getVisiblePercentThreshold() {
        if (viewAbilityMode == null) {
            return 0;
        }
        Integer visiblePercentThreshold = viewAbilityMode.getVisiblePercentThreshold();
        return visiblePercentThreshold == null ? 0 : visiblePercentThreshold;
    }

    /**
     * Same fallback to 0 as getVisiblePercentThreshold.
     */
    public Integer getMinimumViewTime() {
        if (viewAbilityMode == null) {
            return 0;
        }
        Integer minimumViewTime = viewAbilityMode.getMinimumViewTime();
        return minimumViewTime == null ? 0 : minimumViewTime;
    }

    public void setViewModel(GXDreViewAbilityConfig viewModel) {
        this.viewAbilityMode = viewModel;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registers only when a config is present, but detaching removes the view whenever the
        // virtual view is a DRENativeDreViewAbility.
        if (mView instanceof DRENativeDreViewAbility && viewAbilityMode != null) {
            DRESearchResultPlayingControllerConfig.collectViewAbility(this, mContext);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mView instanceof DRENativeDreViewAbility) {
            DRESearchResultPlayingControllerConfig.removeViewAbility(this, mContext);
        }
    }

    public void onVideoEligible() {
        // The EventData is built now but emitted later through post, after the current work on
        // this view's message queue.
        EventData ed = EventData.obtainData(mContext, mView);
        ed.paramMap.put("eligible", true);
        post(() -> forwardEligibleEvent(this, ed));
    }

    public void onVideoIneligible() {
        EventData ed = EventData.obtainData(mContext, mView);
        ed.paramMap.put("eligible", false);
        post(() -> forwardIneligibleEvent(this, ed));
    }

    /**
     * When the feature is on, this first marks sliders that stopped propagation and checks for a
     * recycler-view frame and a drawer among the direct children. If both are present, the first
     * drawer is skipped whenever the touch hits the forbidden area. Drawers get the event through
     * onTouchEvent, and normal dispatch still runs at the end.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (DRERenderSDK.INSTANCE.isFeatureOn("forbiddenAreaEnable")) {
            boolean isInForbiddenArea = false;
            boolean hasSliderUpdatedRet = false;
            boolean hasRecycleView = false;
            boolean hasDrawer = false;
            try {
                try {
                    int action = ev.getAction();
                    List<View> allChildren = getAllChildViews(this);
                    for (View childView: allChildren) {
                        if (childView instanceof SliderViewPager) {
                            // Each slider that stops propagation gets updateRet, and the flag is
                            // set if any slider stops propagation.
                            if (((SliderViewPager) childView).hasStopPropagation()) {
                                hasSliderUpdatedRet = true;
                                ((SliderViewPager) childView).updateRet(childView);
                            }
                        }
                    }

                    // Only direct children are checked; the recycler frame is matched by a
                    // substring of its simple class name.
                    for (int i = 0; i < getChildCount(); i++) {
                        View childView = getChildAt(i);
                        if (childView.getClass().getSimpleName().contains("DRERecyclerViewFrameLayout")) {
                            hasRecycleView = true;
                        }
                        if (childView instanceof GXDrawerImpl) {
                            hasDrawer = true;
                        }
                    }
                } catch (Throwable th) {
                    // A failure here is reported, and flags already set in the loop keep their
                    // values.
                    mContext.getExceptionCallback().onException(new Exception("DREFlexLayoutImpl dispatchTouchEvent recycleView and drawer", th));
                }

                if (hasRecycleView && hasDrawer) {
                    boolean hasEnabledDrawer = true;
                    int action = ev.getAction();
                    // 入参直接是ev.getAction()，因为out or cancel情况下，会参数多加一个后面的Id
                    if (hasSliderUpdatedRet && isStartedForbidden && (action & MotionEvent.ACTION_MASK) != MotionEvent.ACTION_DOWN) {
                        return super.dispatchTouchEvent(ev);
                    }
                    try {
                        for (int i = 0; i < getChildCount(); i++) {
                            View childView = getChildAt(i);
                            // Only the first matching frame is inspected (see the break below),
                            // via frame, its first child, then that child's first child, which
                            // must implement IPointInForbiddenArea.
                            if (childView.getClass().getName().contains("DRERecyclerViewFrameLayout")) {
                                if (childView instanceof ViewGroup) {
                                    ViewGroup vg1 = (ViewGroup) childView;
                                    if (vg1.getChildCount() > 0) {
                                        View searchResultRecyclerViewImpl = vg1.getChildAt(0);
                                        if (searchResultRecyclerViewImpl instanceof ViewGroup) {
                                            ViewGroup vg2 = (ViewGroup) searchResultRecyclerViewImpl;
                                            if (vg2.getChildCount() > 0) {
                                                View innerRecyclerView = vg2.getChildAt(0);
                                                if (innerRecyclerView instanceof IPointInForbiddenArea) {
                                                    ((IPointInForbiddenArea) innerRecyclerView).firstTimeGetForbiddenArea();
                                                    // Coordinates are this layout's event coordinates,
                                                    // truncated to int.
                                                    isInForbiddenArea = ((IPointInForbiddenArea) innerRecyclerView).isInForbiddenArea((int) ev.getX(), (int) ev.getY());
                                                    // With no slider involved, any touch in the area
                                                    // blocks the drawer. With a slider, the decision is
                                                    // fixed at DOWN. For example, a DOWN outside sets
                                                    // isStartedForbidden false, so a later MOVE into the
                                                    // area still reaches the drawer.
                                                    if (!hasSliderUpdatedRet) {
                                                        if (isInForbiddenArea) {
                                                            hasEnabledDrawer = false;
                                                        }
                                                    } else {
                                                        if ((ev.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_DOWN) {
                                                            if (isInForbiddenArea) {
                                                                isStartedForbidden = true;
                                                            } else {
                                                                isStartedForbidden = false;
                                                            }
                                                        }

                                                        if (isInForbiddenArea && isStartedForbidden) {
                                                            hasEnabledDrawer = false;
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                                break;
                            }
                        }
                    } catch (Throwable th) {
                        Exception exception = new Exception("DREFlexLayoutImpl dispatchTouchEvent forbiddenArea", th);
                        mContext.getExceptionCallback().onException(exception);
                    }
                    // Only the first drawer child is fed, and only when the checks left it
                    // enabled.
                    for (int i = 0; i < getChildCount(); i++) {
                        View childView = getChildAt(i);
                        if (childView instanceof GXDrawerImpl && hasEnabledDrawer) {
                            childView.onTouchEvent(ev);
                            break;
                        }
                    }
                } else {
                    // Without the recycler/drawer pair, every drawer child receives the event with
                    // no area check.
                    for (int i = 0; i < getChildCount(); i++) {
                        View childView = getChildAt(i);
                        if (childView instanceof GXDrawerImpl) {
                            childView.onTouchEvent(ev);
                        }
                    }
                }
            } catch (Throwable th) {
                // Any error is reported and the event still reaches normal dispatch below.
                mContext.getExceptionCallback().onException(new Exception("DREFlexLayoutImpl dispatchTouchEvent", th));
            }
        } else {
            // With the feature off, every drawer child receives every event unconditionally.
            for (int i = 0; i < getChildCount(); i++) {
                View childView = getChildAt(i);
                if (childView instanceof GXDrawerImpl) {
                    childView.onTouchEvent(ev);
                }
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // This layout never intercepts on its own. In scroll mode it stops ancestors from
        // intercepting, so the nested scroll views keep the gesture.
        if (super.onInterceptTouchEvent(ev)) {
            return true;
        } else {
            // Parent will be called with requestDisallowInterceptTouchEvent(true)
            if (isScrollMode() && horizontalScrollView != null) {
                // Only asks once the scroller is attached; after leaving scroll mode it is removed
                // and this is skipped.
                if (horizontalScrollView.isAttachedToWindow()) {
                    requestDisallowInterceptTouchEvent(true);
                }
            }
        }
        return false;
    }

    public VafContext getmContext() {
        return mContext;
    }

    public void setVafContext(VafContext context) {
        this.mContext = context;
    }

    public GXDreViewAbilityConfig getViewAbilityMode() {
        return viewAbilityMode;
    }

    /**
     * Static entry point used by the lambda posted in onVideoEligible.
     */
    public static void forwardEligibleEvent(DREFlexLayoutImpl view, EventData ed) {
        view.emitEligibleEvent(ed);
    }

    /**
     * Static entry point used by the lambda posted in onVideoIneligible.
     */
    public static void forwardIneligibleEvent(DREFlexLayoutImpl view, EventData ed) {
        view.emitIneligibleEvent(ed);
    }

    //重置缓存的属性
    public void onReset() {
        // Clears the inherited viewIsInDrawer so a reused instance does not keep the value from
        // its previous binding.
        viewIsInDrawer = null;
    }
}
