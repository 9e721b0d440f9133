/*
 * Vertical danmaku list that decides, gesture by gesture, whether an enclosing VerticalViewPager
 * may take the touch. Each down records the start Y and whether the list is at its top and bottom
 * ends, then holds the pager off; moves use the drag direction to decide, and up, cancel or any
 * other action releases the pager. The view also draws overscroll with DanmakuEdgeEffect, reports
 * no focused child, never fades its bottom edge, and sizes its fading edge from its height.
 */
package com.dalveren.live.livestreaming.feature.danmaku.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;
import android.widget.EdgeEffect;

import androidx.recyclerview.widget.RecyclerView;

import com.dalveren.live.livestreaming.audience.view.viewpager.VerticalViewPager;
import com.dalveren.live.livestreaming.ktx.DimenUtils;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class DanmaKuView extends DanmakuRecyclerView {

    public float touchStartY;
    public boolean recycleViewTop;
    public boolean recycleViewBottom;
    public boolean hasDisallowIntercept;


    public DanmaKuView(@NotNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DanmaKuView(@NotNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setEdgeEffectFactory(new EdgeEffectFactory() {
            @NotNull
            @Override
            public final EdgeEffect createEdgeEffect(@NotNull RecyclerView view, int direction) {
                return new DanmakuEdgeEffect(getContext());
            }
        });
    }

    @Override
    public final boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev != null) {
            int action = ev.getAction();
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    ev.getX();
                    touchStartY = ev.getY();
                    // canScrollVertically(-1) being false means nothing is left above, so the list
                    // is at its top; the +1 check does the same for the bottom.
                    recycleViewTop = !canScrollVertically(-1);
                    recycleViewBottom = !canScrollVertically(1);
                    hasDisallowIntercept = false;
                    ViewParent verticalViewPagerParent = findVerticalViewPagerParent(this);
                    if (verticalViewPagerParent != null) {
                        // The pager is held off from the first touch so it cannot take the gesture
                        // before a move shows which way it goes.
                        verticalViewPagerParent.requestDisallowInterceptTouchEvent(true);
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Once a move keeps the pager out, the flag latches and later moves skip this
                    // check until the next down; a move that lets the pager in is checked again on
                    // the next move.
                    if (!hasDisallowIntercept) {
                        ev.getX();
                        float y1 = ev.getY();
                        float dy = y1 - touchStartY;
                        boolean disallowIntercept = true;
                        // At both ends the content fits, so the pager may take any swipe. At the
                        // top only, the list keeps moves with dy < 0, so a 30 px drag downward (dy
                        // = 30) lets the pager intercept. At the bottom only, the rule is
                        // reversed. In between, the list always keeps the gesture.
                        if (recycleViewTop && recycleViewBottom) {
                            disallowIntercept = false;
                        } else if (recycleViewTop) {
                            disallowIntercept = dy < 0;
                        } else if (recycleViewBottom) {
                            disallowIntercept = dy > 0;
                        }
                        ViewParent verticalParent = findVerticalViewPagerParent(this);
                        if (verticalParent != null) {
                            verticalParent.requestDisallowInterceptTouchEvent(disallowIntercept);
                        }
                        if (disallowIntercept) {
                            hasDisallowIntercept = true;
                        }
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                default:
                    ViewParent verticalParent = findVerticalViewPagerParent(this);
                    if (verticalParent != null) {
                        verticalParent.requestDisallowInterceptTouchEvent(false);
                    }
                    break;
            }
        }
        return super.dispatchTouchEvent(ev);
    }


    /**
     * Walks up the parent chain and returns the nearest VerticalViewPager, or null when there is
     * none.
     */
    public final ViewParent findVerticalViewPagerParent(View view) {
        ViewParent parent = view.getParent();
        while (!(parent instanceof VerticalViewPager)) {
            parent = parent != null ? parent.getParent() : null;
            if (parent == null) {
                break;
            }
        }
        return parent;
    }


    public final boolean getHasDisallowIntercept() {
        return hasDisallowIntercept;
    }

    public final void setHasDisallowIntercept(boolean hasDisallowIntercept) {
        this.hasDisallowIntercept = hasDisallowIntercept;
    }

    public final void setRecycleViewTop(boolean recycleViewTop) {
        this.recycleViewTop = recycleViewTop;
    }

    public final void setRecycleViewBottom(boolean recycleViewBottom) {
        this.recycleViewBottom = recycleViewBottom;
    }

    @Nullable
    @Override
    public final View findFocus() {
        return null;
    }

    @Override
    public float getBottomFadingEdgeStrength() {
        return 0f;
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // 渐隐边缘长度取80dp与高度三分之一中的较小值
        int height = getMeasuredHeight();
        // For example, if 80 dp converts to 240 px and the view is 600 px tall, height / 3 = 200
        // is used; at 900 px tall the 240 px value is kept.
        float maxEdge = 80;
        float designData = DimenUtils.dpToPx(maxEdge);
        float ratioData = height / 3f;
        if (designData > ratioData) {
            designData = ratioData;
        }
        setFadingEdgeLength((int) designData);
    }

    @Override
    public final void onLayout(boolean changed, int l, int t, int r, int b) {
        // Any Throwable from RecyclerView's layout pass is caught and dropped here, so it does not
        // propagate.
        try {
            super.onLayout(changed, l, t, r, b);
        } catch (Throwable ignored) {

        }
    }
}
