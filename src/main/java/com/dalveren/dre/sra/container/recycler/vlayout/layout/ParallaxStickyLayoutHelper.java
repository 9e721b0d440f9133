/*
 * Extends the sticky layout so that, while a view is stuck, each vertical scroll slides it up by
 * mScrollScale times the scroll delta until it is fully out, then marks it INVISIBLE; scrolling
 * back slides it in and makes it VISIBLE again. The constructor installs a StickyListener:
 * onSticky records the view and attaches one scroll listener to its parent RecyclerView, and
 * onUnSticky resets translation and visibility. onClear defers the parent's clearing to a task
 * posted at the front of the main queue, and layoutViews runs that task first if it is still
 * pending. A feature flag read at construction turns off every visibility change, leaving only the
 * translation.
 */
package com.dalveren.dre.sra.container.recycler.vlayout.layout;

import android.os.Looper;
import android.os.SystemClock;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dalveren.dre.sra.container.recycler.vlayout.LayoutManagerHelper;
import com.dalveren.dre.sra.container.recycler.vlayout.VirtualLayoutManager;
import com.dalveren.leego.renderv3.vaf.virtualview.DRERenderSDK;
import com.dalveren.leego.renderv3.vaf.virtualview.helper.ThreadUtils;
import com.dalveren.luban.module.cpu.business.CpuAsmEntry;
import com.dalveren.monitor.trace.Tracer;

public class ParallaxStickyLayoutHelper extends StickyLayoutHelper {
    protected static final String TAG = "SlideOutStickyLayout";
    /**
     * Set true in onSticky and false in onUnSticky; the scroll listener uses it to choose between
     * sliding the view and resetting it.
     */
    protected boolean isStickyNow;
    /**
     * Replaced on each onSticky, so at most one listener is attached; onClear removes it and sets
     * it to null.
     */
    protected RecyclerView.OnScrollListener listener;
    /**
     * When true, resetStickyViewVisibleStatus returns at once and the scroll listener never
     * changes visibility, only translation.
     */
    private boolean notSetInvisibleWhenUnseen;
    /**
     * Fraction of each dy applied to the translation: with 0.5, a dy of 40 moves the view up by 20
     * pixels.
     */
    protected float mScrollScale = 0.5f;
    /**
     * Whether this helper has set the view INVISIBLE, so that visibility is only written when it
     * actually changes.
     */
    private boolean isInvisible = false;
    private View stickyView = null;
    /**
     * Pending task from onClear; null when none is pending or once that task has run through
     * layoutViews or by itself.
     */
    Runnable clearRunnable = null;

    public ParallaxStickyLayoutHelper() {
        this(true);
    }

    @Override
    public void layoutViews(RecyclerView.Recycler recycler, RecyclerView.State state, VirtualLayoutManager.LayoutStateWrapper layoutStateWrapper, LayoutChunkResult layoutChunkResult, LayoutManagerHelper layoutManagerHelper) {
        // Runs a pending clear synchronously before laying out, so the deferred clear never lands
        // after this layout pass instead of before it.
        Runnable runnable = this.clearRunnable;
        if (runnable != null) {
            runnable.run();
            this.clearRunnable = null;
        }
        super.layoutViews(recycler, state, layoutStateWrapper, layoutChunkResult, layoutManagerHelper);
    }

    /**
     * Each call posts a new task and replaces the field; an older task still in the queue runs
     * too, because each has its own done flag.
     */
    @Override
    public void onClear(final LayoutManagerHelper layoutManagerHelper) {
        // Runs once: at the front of the main queue, or earlier from layoutViews if still pending
        Runnable runnable = new Runnable() {
            // Guards the body so a task invoked both from layoutViews and from the main queue acts
            // only once.
            boolean done;

            @Override // java.lang.Runnable
            public void run() {
                // Timing and tracing wrap the body; tracing runs only on the main thread, while
                // the CPU entry at the end always receives the start time.
                long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
                boolean isMainThread = false;
                if (Looper.getMainLooper() == Looper.myLooper()) {
                    isMainThread = true;
                }
                if (isMainThread) {
                    Tracer.begin("run", "com/dalveren/dre/sra/container/recycler/vlayout/layout/ParallaxStickyLayoutHelper$2", "runnable");
                }
                ParallaxStickyLayoutHelper parallaxStickyLayoutHelper = ParallaxStickyLayoutHelper.this;
                // Clears the field only if it still points at this task, so a newer task set by a
                // later onClear stays pending.
                if (parallaxStickyLayoutHelper.clearRunnable == this) {
                    parallaxStickyLayoutHelper.clearRunnable = null;
                }
                if (!this.done) {
                    if (parallaxStickyLayoutHelper.isInvisible) {
                        ParallaxStickyLayoutHelper.this.resetStickyViewVisibleStatus();
                    }
                    RecyclerView recyclerView = layoutManagerHelper.getRecyclerView();
                    // super.onClear is skipped when the RecyclerView is gone or detached, yet done
                    // is still set, so it is never retried by this task.
                    if (recyclerView != null && recyclerView.isAttachedToWindow()) {
                        ParallaxStickyLayoutHelper.super.onClear(layoutManagerHelper);
                    }
                    this.done = true;
                }
                if (isMainThread) {
                    Tracer.end("run", "com/dalveren/dre/sra/container/recycler/vlayout/layout/ParallaxStickyLayoutHelper$2", "runnable");
                }
                CpuAsmEntry.asmRunnableEntry(currentThreadTimeMillis, "java/lang/Object-com/dalveren/dre/sra/container/recycler/vlayout/layout/ParallaxStickyLayoutHelper$2");
            }
        };
        this.clearRunnable = runnable;
        ThreadUtils.Main.postAtFrontOfQueue(runnable);
        // The scroll listener is removed right away, not deferred like the clear.
        if (this.listener != null) {
            layoutManagerHelper.getRecyclerView().removeOnScrollListener(this.listener);
            this.listener = null;
        }
    }

    @Override
    public void onStickyViewStateResetAtTop() {
        resetStickyViewVisibleStatus();
    }

    /**
     * Prefers the recorded stickyView and forgets it afterwards; otherwise falls back to
     * getFixedView without clearing anything. Sets VISIBLE (0) and does nothing when the feature
     * flag is on.
     */
    public void resetStickyViewVisibleStatus() {
        if (this.notSetInvisibleWhenUnseen) {
            return;
        }
        View view = this.stickyView;
        if (view != null) {
            view.setVisibility(0);
            this.isInvisible = false;
            this.stickyView = null;
        } else if (getFixedView() != null) {
            getFixedView().setVisibility(0);
            this.isInvisible = false;
        }
    }

    public void setScrollScale(float mScrollScale) {
        // Zero and negative values are ignored and the previous scale is kept, so
        // setScrollScale(0) leaves 0.5.
        if (mScrollScale > 0.0f) {
            this.mScrollScale = mScrollScale;
        }
    }

    public ParallaxStickyLayoutHelper(boolean flag) {
        super(flag);
        this.notSetInvisibleWhenUnseen = false;
        // The flag is read once here; later changes to the feature do not reach an existing
        // helper.
        this.notSetInvisibleWhenUnseen = DRERenderSDK.INSTANCE.isFeatureOn("dre_parallax_sticky_disable_set_invisible_when_unseen");
        setStickyListener(new StickyLayoutHelper.StickyListener() {

            @Override // com.dalveren.dre.sra.container.recycler.vlayout.layout.StickyLayoutHelper.StickyListener
            public void onUnSticky(int i, final View view) {
                // Returns the view to its stuck position and restores visibility; the scroll
                // listener stays attached and then only resets visibility while not sticky.
                ParallaxStickyLayoutHelper.this.isStickyNow = false;
                view.setTranslationY(0.0f);
                ParallaxStickyLayoutHelper.this.resetStickyViewVisibleStatus();
            }

            @Override // com.dalveren.dre.sra.container.recycler.vlayout.layout.StickyLayoutHelper.StickyListener
            public void onSticky(int i, final View view) {
                // The view is recorded before the cast; if its parent is not a RecyclerView, the
                // method returns with isStickyNow unchanged and no listener added.
                ParallaxStickyLayoutHelper.this.stickyView = view;
                RecyclerView recyclerView;
                try {
                    recyclerView = (RecyclerView) view.getParent();
                } catch (Exception unused) {
                    return;
                }
                ParallaxStickyLayoutHelper.this.isStickyNow = true;
                // Each onSticky replaces any existing listener, so the listener acts on the view
                // stuck now.
                if (ParallaxStickyLayoutHelper.this.listener != null) {
                    recyclerView.removeOnScrollListener(ParallaxStickyLayoutHelper.this.listener);
                    ParallaxStickyLayoutHelper.this.listener = null;
                }
                if (ParallaxStickyLayoutHelper.this.listener == null) {
                    ParallaxStickyLayoutHelper.this.listener = new RecyclerView.OnScrollListener() {

                        @Override // androidx.recyclerview.widget.RecyclerView.OnScrollListener
                        public void onScrolled(@NonNull RecyclerView recyclerView2, int dx, int dy) {
                            ParallaxStickyLayoutHelper parallaxStickyLayoutHelper = ParallaxStickyLayoutHelper.this;
                            // Not sticky: only visibility is restored, the translation is
                            // untouched.
                            if (!parallaxStickyLayoutHelper.isStickyNow) {
                                parallaxStickyLayoutHelper.resetStickyViewVisibleStatus();
                            } else if (recyclerView2.computeVerticalScrollOffset() != 0 || dy != 0) {
                                // Move the sticky view out at a fraction of the scroll distance
                                float max = Math.max(view.getTranslationY() - (ParallaxStickyLayoutHelper.this.mScrollScale * dy), -view.getMeasuredHeight());
                                // Clamps the translation to between -height and 0. With scale 0.5,
                                // translation -10, dy 40 and height 100: max(-30, -100) = -30,
                                // min(-30, 0) = -30. Scrolling back with dy -100 gives max(20,
                                // -100) = 20, clamped to 0, so the view never moves below its
                                // stuck position.
                                float min = Math.min(max, 0.0f);
                                view.setTranslationY(min);
                                if (!ParallaxStickyLayoutHelper.this.notSetInvisibleWhenUnseen) {
                                    boolean changed = true;
                                    // Exact float equality works because the max clamp yields
                                    // exactly -height once the view is fully pushed out.
                                    if (min == (-view.getMeasuredHeight())) {
                                        ParallaxStickyLayoutHelper parallaxStickyLayoutHelper2 = ParallaxStickyLayoutHelper.this;
                                        if (parallaxStickyLayoutHelper2.isInvisible) {
                                            changed = false;
                                        }
                                        if (changed) {
                                            view.setVisibility(4);
                                            ParallaxStickyLayoutHelper.this.isInvisible = true;
                                            return;
                                        }
                                        return;
                                    }
                                    // Any other translation leaves part of the view showing, so it
                                    // is made VISIBLE only if this helper had hidden it.
                                    ParallaxStickyLayoutHelper parallaxStickyLayoutHelper3 = ParallaxStickyLayoutHelper.this;
                                    if (!parallaxStickyLayoutHelper3.isInvisible) {
                                        changed = false;
                                    }
                                    if (changed) {
                                        view.setVisibility(0);
                                        ParallaxStickyLayoutHelper.this.isInvisible = false;
                                        return;
                                    }
                                    return;
                                }
                                return;
                            } else {
                                // At scroll offset 0 with dy 0 the view is put back in place and
                                // made visible.
                                view.setTranslationY(0.0f);
                                ParallaxStickyLayoutHelper.this.resetStickyViewVisibleStatus();
                            }
                        }
                    };
                    // Attached to the parent of the view stuck at the time the listener is
                    // created.
                    recyclerView.addOnScrollListener(ParallaxStickyLayoutHelper.this.listener);
                }
            }
        });
    }
}
