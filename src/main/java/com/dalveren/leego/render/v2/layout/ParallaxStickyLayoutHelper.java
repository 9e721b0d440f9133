/*
 * Extends the sticky layout so a stuck view slides away with the scroll at half speed. While a
 * view is sticky, a scroll listener on its RecyclerView moves the view's translationY against each
 * vertical delta, kept between minus its measured height and zero, and unsticking resets the
 * offset. Clearing is deferred by posting a runnable at the front of the main queue, and
 * layoutViews runs any still-pending clear first, so the parent's clear happens before the next
 * layout.
 */
package com.dalveren.leego.render.v2.layout;

import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dalveren.leego.dre.vlayout.LayoutManagerHelper;
import com.dalveren.leego.dre.vlayout.VirtualLayoutManager;
import com.dalveren.leego.dre.vlayout.layout.LayoutChunkResult;
import com.dalveren.leego.dre.vlayout.layout.StickyLayoutHelper;
import com.dalveren.leego.utils.ThreadUtils;
import com.dalveren.monitor.trace.TraceHelper;

public class ParallaxStickyLayoutHelper extends StickyLayoutHelper {
    public static final String TAG = "SlideOutStickyLayout";
    public static final float SCROLL_SCALE = 0.5f;

    /**
     * Set by onSticky and reset by onUnSticky; the scroll listener does nothing while it is false.
     */
    public boolean isStickyNow;

    public RecyclerView.OnScrollListener listener;
    private View stickyView;
    /**
     * Pending deferred clear from onClear, or null once it has run from layoutViews or from the
     * main queue.
     */
    public Runnable clearRunnable = null;

    @Override
    public void layoutViews(RecyclerView.Recycler recycler, RecyclerView.State state, VirtualLayoutManager.LayoutStateWrapper layoutState, LayoutChunkResult result, LayoutManagerHelper helper) {
        // Running the clear here keeps it from landing after this layout; the posted copy later
        // sees done and returns.
        if (clearRunnable != null) {
            clearRunnable.run();
            clearRunnable = null;
        }
        super.layoutViews(recycler, state, layoutState, result, helper);
    }

    @Override
    public void onClear(final LayoutManagerHelper helper) {
        //清理post到主线程队首执行；若下次layoutViews时仍未执行，则在layoutViews中先执行
        Runnable runnable = clearRunnable = new Runnable() {
            public boolean done;

            @Override
            public void run() {
                boolean isMainThread = Looper.getMainLooper() == Looper.myLooper();
                if (isMainThread) {
                    TraceHelper.begin("run", "com/dalveren/leego/render/v2/layout/ParallaxStickyLayoutHelper$2", "runnable");
                }
                // The field is reset only if no newer clear has replaced this one since it was
                // posted.
                if (ParallaxStickyLayoutHelper.this.clearRunnable == this) {
                    ParallaxStickyLayoutHelper.this.clearRunnable = null;
                }
                // The same runnable can run twice, once from layoutViews and once from the queue,
                // so the second run does nothing.
                if (done) {
                    if (isMainThread) {
                        TraceHelper.end("run", "com/dalveren/leego/render/v2/layout/ParallaxStickyLayoutHelper$2", "runnable");
                    }
                    return;
                }
                RecyclerView rv = helper.getRecyclerView();
                // The parent clear is skipped when the RecyclerView is gone or detached, but the
                // runnable is still marked done.
                if (rv != null && rv.isAttachedToWindow()) {
                    ParallaxStickyLayoutHelper.super.onClear(helper);
                }
                done = true;
                if (isMainThread) {
                    TraceHelper.end("run", "com/dalveren/leego/render/v2/layout/ParallaxStickyLayoutHelper$2", "runnable");
                }
            }
        };

        ThreadUtils.Main.postAtFrontOfQueue(runnable);
        // The scroll listener is removed at once rather than in the deferred runnable, so no
        // parallax update runs between the clear and the next stick.
        if (listener != null) {
            helper.getRecyclerView().removeOnScrollListener(listener);
            listener = null;
        }
    }

    public ParallaxStickyLayoutHelper() {
        this(true);
    }

    public ParallaxStickyLayoutHelper(boolean stickyStart) {
        super(stickyStart);
        setStickyListener(new StickyListener() {
            @Override
            public void onSticky(int position, View stickView) {
                RecyclerView parent;
                // If the parent is not a RecyclerView the cast throws and the view is ignored,
                // leaving isStickyNow unchanged.
                try {
                    parent = (RecyclerView) stickView.getParent();
                } catch (Exception e) {
                    return;
                }

                isStickyNow = true;
                if (stickyView != null && stickyView != stickView) {
                    stickyView.setTranslationY(0);
                }
                stickyView = stickView;

                // One listener is attached per helper until onClear removes it, so repeated
                // onSticky calls do not stack listeners.
                if (listener == null) {
                    listener = new RecyclerView.OnScrollListener() {
                        @Override
                        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

                            if (!isStickyNow) {
                                return;
                            }
                            View stickView = stickyView;
                            //需要判断一下上下滑动，下拉的dy为负数，上滑的dy为正数
                            //滚动偏移与dy都为0时复位
                            if (recyclerView.computeVerticalScrollOffset() == 0 && dy == 0) {
                                stickView.setTranslationY(0);
                            } else {
                                float factor = 0.5f;

                                // 偏移系数0.5，位移限制在[-高度, 0]
                                float slided = stickView.getTranslationY() - dy * factor;
                                // Example with height 100: translationY -10 and dy 30 gives -10 -
                                // 15 = -25; then dy -60 gives -25 + 30 = 5, clamped to 0.
                                slided = Math.max(slided, -stickView.getMeasuredHeight());
                                slided = Math.min(slided, 0);
                                stickView.setTranslationY(slided);
                            }
                        }
                    };

                    parent.addOnScrollListener(listener);
                }
            }

            @Override
            public void onUnSticky(int position, View stickView) {
                isStickyNow = false;
                // 恢复距离
                stickView.setTranslationY(0);
            }
        });
    }
}
