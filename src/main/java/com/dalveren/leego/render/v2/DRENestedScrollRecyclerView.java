/*
 * A RecyclerView that acts as a nested-scroll parent and adds page-level hooks. It reports touch
 * starts to an optional script callback and to a scroll-stop listener, and it keeps flings and
 * scrolls from fixed-area children out of its own scrolling. It computes a visible exposure rect
 * that excludes the area covered by children tagged with cell type 3. It tests touch points
 * against its own forbidden rects and a shared list. When tap-to-dismiss is enabled, it turns a
 * short vertical touch into performClick.
 */
package com.dalveren.leego.render.v2;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewParent;

import com.dalveren.leego.DREConfig;
import com.dalveren.leego.DREConfigManager;
import com.dalveren.leego.dre.vlayout.layout.FixAreaLayoutHelper;
import com.dalveren.leego.js.core.engine.JSCallback;
import com.dalveren.leego.renderv2.vaf.virtualview.view.IGetExposureRect;
import com.dalveren.leego.renderv2.vaf.virtualview.view.nlayout.IGetScrolling;
import com.dalveren.leego.renderv2.vaf.virtualview.view.nlayout.gxcontainer.IPointInForbiddenArea;
import com.dalveren.leego.renderv2.vaf.virtualview.view.nlayout.gxcontainer.slider.ForbidAreas;
import com.dalveren.leego.sdk.R;

import java.util.ArrayList;
import java.util.List;

public class DRENestedScrollRecyclerView extends NestedScrollParentRecyclerView implements IGetExposureRect, IPointInForbiddenArea, IGetScrolling {
    /**
     * Local forbidden rects, replaced in whole by updateForbiddenAreaList and checked first by
     * isInForbiddenArea.
     */
    private ArrayList<Rect> forbiddenAreaList = new ArrayList<>();
    private Runnable onRequestLayoutListener;
    private IGetDRERecycleScrolling iGetDRERecycleScrolling;
    private IDRERecycleScrollStopped idreRecycleScrollStoppedByTouch;

    public void setEnableActionDownCallBack(boolean enableActionDownCallBack) {
        this.enableActionDownCallBack = enableActionDownCallBack;
    }

    private boolean enableActionDownCallBack = false;

    public DRENestedScrollRecyclerView(Context context) {
        super(context);
    }

    public DRENestedScrollRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlopOfSys = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public DRENestedScrollRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // This and the two-argument constructor read the system touch slop; the one-argument
        // constructor leaves it at 0 for the tap check in onTouchEvent.
        mTouchSlopOfSys = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        try {
            // The script callback runs only on a down and only after
            // setEnableActionDownCallBack(true); its exceptions are swallowed so the event still
            // reaches super.
            if (enableActionDownCallBack && ev.getAction() == MotionEvent.ACTION_DOWN) {
                if (actionDownCallBack != null) {
                    try {
                        actionDownCallBack.call();
                    } catch (Exception e) {
                    }
                }
            }
            // This runs for every dispatched event, not just downs: the listener is told the stop
            // came from touch, and any smooth scroll the layout manager is running is halted.
            if (idreRecycleScrollStoppedByTouch != null) {
                idreRecycleScrollStoppedByTouch.onScrollStopped(true);
                if (getLayoutManager().isSmoothScrolling()) {
                    stopScroll();
                }
            }
        } catch (Throwable throwable) {
            DREConfig config = DREConfigManager.getHummerConfig("");
            if (config != null) {
                config.getExceptionCallback().onException(new Exception("DRENestedScrollRecyclerView#dispatchTouchEvent", throwable));
            }
        }
        return super.dispatchTouchEvent(ev);

    }

    public void setIGetDRERecycleScrolling(IGetDRERecycleScrolling iGetDRERecycleScrolling) {
        this.iGetDRERecycleScrolling = iGetDRERecycleScrolling;
    }

    public void setIdreRecycleScrollStoppedByTouch(IDRERecycleScrollStopped idreRecycleScrollStoppedByTouch) {
        this.idreRecycleScrollStoppedByTouch = idreRecycleScrollStoppedByTouch;
    }

    @Override
    public boolean onNestedFling(View target, float velocityX, float velocityY, boolean consumed) {
        // A fling that a child already consumed, or one from inside a fixed-area view, is not
        // handled here and returns false.
        if (!consumed && !isFromFixedView(target)) {
            return super.onNestedFling(target, velocityX, velocityY, consumed);
        }
        return false;
    }

    @Override
    public void onNestedScrollInternal(View target, int dxUnconsumed, int dyUnconsumed, int[] offsetInWindow) {
        // A target inside a fixed-area view sends its unconsumed distances on through
        // dispatchNestedScroll, and this list does not scroll.
        if (isFromFixedView(target)) {
            // 不让子view消耗滚动距离
            dispatchNestedScroll(0, 0, 0, dxUnconsumed, null, dyUnconsumed, offsetInWindow);
        } else {
            super.onNestedScrollInternal(target, dxUnconsumed, dyUnconsumed, offsetInWindow);
        }
    }

    @Override
    public void requestLayout() {
        super.requestLayout();
        // The listener runs after super, so it fires on every layout request made to this view.
        if (onRequestLayoutListener != null) {
            onRequestLayoutListener.run();
        }
    }


    public void setOnRequestLayoutListener(Runnable onRequestLayoutListener) {
        this.onRequestLayoutListener = onRequestLayoutListener;
    }


    @Override
    public Rect getExposureRect() {
        // Any exception while measuring returns null rather than a rect.
        try {
            int childCount = getChildCount();
            Rect rect = new Rect();
            getGlobalVisibleRect(rect);
            if (childCount == 0) {
                return rect;
            }
            // The result starts as this view's global visible rect. If a type-3 child's visible
            // bottom reaches below the top, the top moves to the lowest such bottom. For example,
            // a top of 100 and sticky bottoms of 150 and 180 give a top of 180.
            int stickyViewBottom = rect.top;
            for (int i = 0; i < childCount; i++) {
                View childAt = getChildAt(i);
                Object tag = childAt.getTag(R.id.TANGRAM_ITEM_CELL_TYPE_TAG);
                if (tag != null && tag instanceof Integer) {
                    int type = (int) tag;
                    if (type == 3) {
                        // sticky有用时，top不展示，获取可展示区域，进行有效展示
                        Rect stickyViewRect = new Rect();
                        childAt.getGlobalVisibleRect(stickyViewRect);
                        if (stickyViewRect.bottom > stickyViewBottom) {
                            stickyViewBottom = stickyViewRect.bottom;
                        }
                    }
                }
            }
            // 默认全部展示，有sticky区域，top将被置顶向下移动
            if (stickyViewBottom > rect.top) {
                rect.top = stickyViewBottom;
            }
            return rect;
        } catch (Exception e) {
        }
        return null;
    }

    @Override
    public void firstTimeGetForbiddenArea() {
       // firstTouch is set only here and never cleared, so the callback fires on the first call
       // only.
       if(!firstTouch){
           if(firstTouchEventCallback != null){
               firstTouchEventCallback.onFirstTouchEvent();
           }
       }
       firstTouch = true;
    }

    @Override
    public boolean isInForbiddenArea(int x, int y) {
        // Hits are checked in order: local rects, then the shared ForbidAreas list, then x < 0. A
        // point left of this view's origin counts as forbidden even when no rect holds it.
        for (int i = 0; i < forbiddenAreaList.size(); i++) {
            if (forbiddenAreaList.get(i).contains(x, y)) {
                return true;
            }
        }
        List<Rect> forbidAreasList = ForbidAreas.INSTANCE.getList();
        if (forbidAreasList == null) {
            return false;
        }
        for (int i = 0; i < forbidAreasList.size(); i++) {
            if (forbidAreasList.get(i).contains(x, y)) {
                // A hit in the shared list calls clsRect on it before returning true.
                ForbidAreas.INSTANCE.clsRect();
                return true;
            }
        }
        return x < 0 ;
    }

    public void updateForbiddenAreaList(List<Rect> rects) {
        // The list is copied into the field, so later changes to the caller's list do not affect
        // hit tests.
        forbiddenAreaList.clear();
        forbiddenAreaList.addAll(rects);
    }

    /**
     * The walk starts with the view itself and climbs parents until a fixed view is found. It
     * returns false on reaching this list or a parent that is not a View, such as null for a
     * detached view.
     */
    public boolean isFromFixedView(View view) {
        while (!FixAreaLayoutHelper.isFixedView(view)) {
            ViewParent parent = view.getParent();
            if (parent == this) {
                return false;
            }
            if (parent instanceof View) {
                view = (View) parent;
            } else {
                return false;
            }
        }
        return true;
    }

    public void setFirstTouchCallback(DRERecyclerViewFirstTouchEventCallback callback) {
        this.firstTouchEventCallback = callback;
    }

    private DRERecyclerViewFirstTouchEventCallback firstTouchEventCallback;

    private boolean firstTouch = false;

    public interface DRERecyclerViewFirstTouchEventCallback{
        void onFirstTouchEvent();
    }


    @Override
    public boolean isScrolling() {
        // This delegates to the registered provider and gives false when none is set or the
        // provider throws; a throw is reported like in dispatchTouchEvent.
        try {
            if (iGetDRERecycleScrolling != null) {
                return iGetDRERecycleScrolling.isDRERecycleScrolling();
            }
        } catch (Throwable throwable) {
            DREConfig config = DREConfigManager.getHummerConfig("");
            if (config != null) {
                config.getExceptionCallback().onException(new Exception("DRENestedScrollRecyclerView#isScrolling", throwable));
            }
        }
        return false;
    }

    private boolean enableTapToDismissKeyBoard = false;

    public void setEnableTapToDismissKeyBoard(Boolean enable) {
        // A null Boolean is treated as false.
        if (enable == null) {
            this.enableTapToDismissKeyBoard = false;
        } else {
            this.enableTapToDismissKeyBoard = enable.booleanValue();
        }
    }

    public void setActionDownCallBack(JSCallback actionDownCallBack) {
        this.actionDownCallBack = actionDownCallBack;
    }

    private JSCallback actionDownCallBack = null;

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // With the feature off, touch handling is exactly the superclass's.
        if (!enableTapToDismissKeyBoard) {
            return super.onTouchEvent(ev);
        }
        boolean result = super.onTouchEvent(ev);
        boolean upRecorded = false;
        // Positions are recorded only when super handled the event, so an up that super ignored
        // never counts as a tap.
        if (result) {
            int action = ev.getActionMasked();
            switch (action) {
                case MotionEvent.ACTION_DOWN: {
                    // The first pointer's id is kept so the up is measured for the same finger; +
                    // 0.5f rounds the float Y to the nearest pixel.
                    mPointerId = ev.getPointerId(0);
                    mDownTouchY = (int) (ev.getY() + 0.5f);
                } break;
                case MotionEvent.ACTION_UP: {
                    int index = ev.findPointerIndex(mPointerId);
                    // If that pointer is no longer present in the up event, upRecorded stays false
                    // and no click follows.
                    if (index >= 0) {
                        mUpTouchY = (int) (ev.getY(index) + 0.5f);
                        upRecorded = true;
                    }
                } break;
            }
        }

        // This runs only on an up whose position was just recorded. For example, down 200, up
        // 205 and slop 8 give 5 ≤ 8, so a click is performed.
        int scrollY = Math.abs(mUpTouchY - mDownTouchY);
        if (upRecorded && scrollY <= mTouchSlopOfSys) {
            performClick();
        }
        return result;
    }

    /**
     * Taps are compared against this slop in pixels; the one-argument constructor does not set it.
     */
    private int mTouchSlopOfSys;
    private int mPointerId;
    private int mUpTouchY;
    private int mDownTouchY;

}
