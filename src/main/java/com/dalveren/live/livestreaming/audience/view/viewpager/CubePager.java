/*
 * Hosts the vertical pager of live rooms and turns ViewPager scroll events into calls on a
 * PagerController and its PagerCallback. setupPager registers a listener that reports the scroll
 * direction relative to where a drag began, and locks scrolling while a drag is under way. When
 * scrolling goes idle, the listener applies any session switch that updateSession recorded in the
 * pending fields. updateSession either switches at once or animates one page away and leaves the
 * target in those fields for the idle handler. The pending fields are therefore shared state
 * written by updateSession and consumed by the scroll listener.
 */
package com.dalveren.live.livestreaming.audience.view.viewpager;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.dalveren.live.livestreaming.audience.fragment.AudienceRoomBaseFragment;
import com.dalveren.live.livestreaming.audience.perf.PageRenderOptimizer;
import com.dalveren.live.livestreaming.audience.perf.PerfAbTest;
import com.dalveren.live.livestreaming.audience.view.LiveSessionOverLayer;
import com.dalveren.live.livestreaming.base.delegate.LiveDelegate;
import com.dalveren.live.livestreaming.util.ActivityUtils;
import com.dalveren.live.livestreaming.video.VideoPage;
import com.dalveren.live.livewrapper.abtest.AbTestConfig;
import com.dalveren.sz.endpoint.Preconditions;
import com.dalveren.sz.serviceinterface.video.VideoComponent;

import java.util.ArrayList;

public class CubePager extends BaseCubePager {

    /**
     * Assigned by setupPager; the listener reads this field on every callback, so swapping the
     * controller takes effect on the next scroll event.
     */
    public PagerController pagerController;

    /**
     * Target of a deferred switch; a switch is pending while either id is nonzero or the source is
     * non-empty, and the idle branch resets all four to 0, 0, "" and false after offering them to
     * onPendingSwitch.
     */
    public long pendingSessionId = 0;
    public long pendingLiveId = 0;
    public String pendingSource = "";
    public boolean pendingFlag;
    /**
     * Set by any scroll callback with a nonzero pixel offset and cleared once scrolling reaches
     * SCROLL_STATE_IDLE.
     */
    public boolean userScrolled = false;
    /** False while a page is dragged or settling. */
    public boolean isIdle = true;

    public CubePager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Adds the page listener, builds the adapter, jumps without animation to the controller's
     * currentIndex and sets the allowed swipe edge to ScrollEdge.NONE; the render optimizer joins
     * the listeners only when the perf experiment value is "yes".
     */
    public final void setupPager(FragmentManager fm, PagerController pagerController) {
        this.pagerController = pagerController;
        ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int offsetPx) {
                PagerController controller = CubePager.this.pagerController;
                // Without a callback, direction tracking and drag locking are skipped, but
                // userScrolled below is still updated.
                if (controller.callback != null) {
                    int current = controller.currentIndex;
                    CubePageItem page = controller.findPage(current, current, 0);
                    long sessionId = page instanceof AudienceRoomBaseFragment
                            ? ((AudienceRoomBaseFragment) page).getSessionId() : -1L;
                    // -1 means no drag start was recorded; the current page then serves as the
                    // reference.
                    if (controller.dragStartIndex == -1) {
                        controller.dragStartIndex = controller.currentIndex;
                    }
                    // Combines page index and fraction into one position, e.g. dragStartIndex 3
                    // with i 3, v 0.4 gives 3.4, so direction 1; i 2, v 0.7 gives 2.7, so
                    // direction -1. Each direction is reported only when it changes.
                    float position = i + v;
                    int start = controller.dragStartIndex;
                    if (position > start) {
                        if (controller.scrollDirection != 1) {
                            controller.scrollDirection = 1;
                            controller.callback.onScrollDirectionChanged(start, 1,
                                    controller.scrollState, sessionId);
                        }
                    } else if (position < start) {
                        if (controller.scrollDirection != -1) {
                            controller.scrollDirection = -1;
                            controller.callback.onScrollDirectionChanged(start, -1,
                                    controller.scrollState, sessionId);
                        }
                        // A backward move whose previous state was DRAGGING and whose current
                        // state is not means the finger was lifted while heading to a lower page;
                        // that triggers the delegate's swipe-back with a 250 ms value, the last
                        // argument following the swipe-back experiment.
                        if (controller.scrollDirection == -1
                                && controller.scrollState != ViewPager.SCROLL_STATE_DRAGGING
                                && controller.lastScrollState == ViewPager.SCROLL_STATE_DRAGGING) {
                            LiveDelegate delegate = ActivityUtils.getDelegate();
                            if (delegate != null) {
                                if (!AbTestConfig.isSwipeBackExperiment()) {
                                    delegate.onSwipeBack(controller.callback.getHost(), true, 250L, false);
                                } else {
                                    delegate.onSwipeBack(controller.callback.getHost(), true, 250L, true);
                                }
                            }
                        }
                        // lastScrollState is refreshed only on backward scrolls, so the release
                        // check above compares against the state seen on the previous backward
                        // callback.
                        controller.lastScrollState = controller.scrollState;
                    } else if (controller.scrollDirection != 0) {
                        controller.scrollDirection = 0;
                        controller.callback.onScrollDirectionChanged(controller.currentIndex, 0,
                                controller.scrollState, sessionId);
                    }

                    // a drag that has just started locks scrolling and skips the release check below
                    boolean dragStarted = false;
                    // Starts a drag lock when the visible page is the selected one or the one just
                    // before it and the offset is not zero; e.g. selected 5, i 5, v 0.2 gives
                    // dragDirection 2, while i 4 gives 1. dragDirection 0 guards against
                    // restarting a lock mid-drag.
                    if (Math.abs(i - controller.currentIndex) < 2 && Math.abs(v) > 1e-05F
                            && controller.dragDirection == 0) {
                        int selected = controller.currentIndex;
                        if (i == selected) {
                            controller.dragDirection = 2;
                            controller.setScrollLocked(true);
                            dragStarted = true;
                        } else if (i < selected) {
                            controller.dragDirection = 1;
                            controller.setScrollLocked(true);
                            dragStarted = true;
                        }
                    }
                    // An offset at or under 0.001 means the pager rests on a page, so the lock is
                    // released unless one was taken in this same callback.
                    if (!dragStarted && Math.abs(v) <= 0.001F) {
                        controller.dragDirection = 0;
                        controller.setScrollLocked(false);
                    }
                }

                if (offsetPx != 0) {
                    userScrolled = true;
                }
            }

            @Override
            public void onPageSelected(int i) {
                CubePager.this.pagerController.onPageSelected(i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {
                PagerController controller = CubePager.this.pagerController;
                // The state is stored before any callback runs, so direction reports made here
                // carry the new state.
                controller.scrollState = i;
                isIdle = i == ViewPager.SCROLL_STATE_IDLE;
                if (i == ViewPager.SCROLL_STATE_DRAGGING) {
                    // Each new drag measures direction from the page that was current when the
                    // finger went down.
                    controller.dragStartIndex = controller.currentIndex;
                }
                if (controller.callback != null && i == ViewPager.SCROLL_STATE_IDLE) {
                    int current = controller.currentIndex;
                    CubePageItem page = controller.findPage(current, current, 0);
                    long sessionId = page instanceof AudienceRoomBaseFragment
                            ? ((AudienceRoomBaseFragment) page).getSessionId() : -1L;
                    // Reaching idle always ends the movement, so the direction returns to 0 and is
                    // reported with the current session id.
                    controller.scrollDirection = 0;
                    controller.callback.onScrollDirectionChanged(controller.currentIndex, 0,
                            controller.scrollState, sessionId);
                }
                if (i == ViewPager.SCROLL_STATE_SETTLING) {
                    controller.onSettling();
                }

                if (i == ViewPager.SCROLL_STATE_IDLE) {
                    userScrolled = false;
                    boolean hasPendingChange = false;
                    if (pendingSessionId != 0 || pendingLiveId != 0
                            || !TextUtils.isEmpty(pendingSource)) {
                        PagerCallback callback = CubePager.this.pagerController.callback;
                        // The switch counts only if a callback exists and accepts it; the fields
                        // below are cleared either way, so each recorded switch is offered once.
                        hasPendingChange = callback != null && callback
                                .onPendingSwitch(pendingSessionId, pendingLiveId, pendingSource,
                                        pendingFlag, ScrollEdge.BOTTOM);

                        // 重置 等待 跳转的 状态
                        pendingSessionId = 0;
                        pendingLiveId = 0;
                        pendingSource = "";
                        pendingFlag = false;
                    }

                    // A feed controller rebuilds its pages itself; other controllers are realigned
                    // by jumping, without animation, back to their currentIndex.
                    if (hasPendingChange || CubePager.this.pagerController.hasPendingChange()) {
                        PagerController current = CubePager.this.pagerController;
                        current.skipNextScroll = false;
                        if (current instanceof FeedPagerController) {
                            current.switchPage(CubePager.this);

                        } else {
                            int idx = current.currentIndex;
                            scrollToItem(idx, false);
                        }
                    }

                    // Idle always unlocks scrolling, even when no drag lock was taken.
                    CubePager.this.pagerController.setScrollLocked(false);

                    // The overlay learns the session of the page that is now settled.
                    OverlayListener creator = overlayListener;
                    if (null != creator) {
                        long sessionId = CubePager.this.pagerController.getSessionId();
                        ((LiveSessionOverLayer) creator).onTouchReleased(sessionId);
                    }

                    PageListener pageListener = CubePager.this.pageListener;
                    if (null != pageListener) {
                        pageListener.onPageSettled();
                    }
                }

            }
        };
        // The listener list is created on first use.
        if (onPageChangeListeners == null) {
            onPageChangeListeners = new ArrayList<>();
        }
        onPageChangeListeners.add(onPageChangeListener);

        // The adapter is built before the jump below so that the position exists when the jump
        // runs.
        createAdapter(fm, pagerController);
        int idx = this.pagerController.currentIndex;
        scrollToItem(idx, false);
        setAllowedSwipeDirection(ScrollEdge.NONE);

        String res = PerfAbTest.getValue("android_avoid_off_screen_render");
        if (Preconditions.isEqual(res, "yes")) {
            if (null == renderOptimizer) {
                renderOptimizer = new PageRenderOptimizer(this);
            }
            // Removing the optimizer first keeps it registered once even when setupPager runs
            // again.
            if (onPageChangeListeners != null) {
                onPageChangeListeners.remove(renderOptimizer);
            }
            if (onPageChangeListeners == null) {
                onPageChangeListeners = new ArrayList<>();
            }
            onPageChangeListeners.add(renderOptimizer);
        }
    }

    public PageRenderOptimizer renderOptimizer;

    /**
     * Separate from setupPager so another adapter can be supplied by overriding this method.
     */
    public void createAdapter(FragmentManager fm, PagerController pagerController) {
        setAdapter(new CubePagerAdapter(fm, pagerController));
    }

    /**
     * Destroys the video views of every VideoPage held by a feed controller, in both its page
     * array and its page list, and clears their component fields. A Throwable from any page ends
     * the walk and is swallowed.
     */
    public final void releaseVideoViews() {
        if (this.pagerController instanceof FeedPagerController) {
            FeedPagerController controller = (FeedPagerController) this.pagerController;
            try {
                for (int index = 0; index < controller.pageArray.size(); index++) {
                    CubePageItem page = controller.pageArray.valueAt(index);
                    if (page instanceof VideoPage) {
                        VideoPage videoPage = (VideoPage) page;
                        VideoComponent component = videoPage.videoComponent;
                        if (component != null) {
                            component.onDestroyView();
                        }
                        videoPage.videoComponent = null;
                    }
                }
                for (int index = 0; index < controller.pageList.size(); index++) {
                    CubePageItem page = (CubePageItem) controller.pageList.get(index);
                    if (page instanceof VideoPage) {
                        VideoPage videoPage = (VideoPage) page;
                        VideoComponent component = videoPage.videoComponent;
                        if (component != null) {
                            component.onDestroyView();
                        }
                        videoPage.videoComponent = null;
                    }
                }
            } catch (Throwable ignored) {
            }
        }
    }

    /**
     * Converts the adapter's item index to the controller's position through toPosition; without a
     * controller the result is 0.
     */
    public int getCurrentIndex() {
        PagerIndexer indexer = this.pagerController;
        return null != indexer ? indexer.toPosition(getCurrentItem()) : 0;
    }

    /**
     * Applies a new session when it differs from the old one; for the same session, it scrolls one
     * page and records the target so the scroll listener applies it once idle.
     */
    public final void updateSession(long oldSession, long newSession, final long oldLive,
            final long newLive, boolean restore, String old, final String s) {
        // A change means a first load with no source, or a different session, live id or source;
        // e.g. session 7 to 7, live 2 to 2, source "a" to "a" is unchanged.
        boolean changed = (oldSession == 0 && TextUtils.isEmpty(s)) || oldSession != newSession
                || oldLive != newLive || !TextUtils.equals(s, old);
        if (changed) {
            // A zero target session never reaches the callback, but a pending change already held
            // by the controller still triggers the realignment below.
            if (newSession != 0 && pagerController != null) {
                PagerCallback callback = pagerController.callback;
                changed = callback != null && callback
                        .onPendingSwitch(newSession, newLive, old, restore, ScrollEdge.BOTTOM);
            } else {
                changed = false;
            }

            if (pagerController != null && (changed || pagerController.hasPendingChange())) {
                pagerController.skipNextScroll = false;

                if (pagerController instanceof FeedPagerController) {
                    pagerController.switchPage(CubePager.this);

                } else {
                    int idx = pagerController.currentIndex;
                    scrollToItem(idx, false);
                }

            }
        } else {
            boolean jumping = false;
            if (restore && pagerController != null) {
                PagerCallback callback = pagerController.callback;
                jumping = callback != null && callback.canRestore(newSession, newLive, old);
            }

            // With restore allowed by canRestore, the pager animates one page back; otherwise it
            // goes one forward, e.g. from position 4 to 3 or to 5, clamped to the valid range.
            if (jumping) {
                populatePending = true;
                VerticalViewPager.ItemInfo info = infoForCurrentItem();
                if (null != info) {
                    int pos = clampPosition(info.position - 1);
                    setCurrentItemInternal(pos, true, true, 5);
                }
            } else {
                populatePending = true;
                VerticalViewPager.ItemInfo info = infoForCurrentItem();
                if (null != info) {
                    int pos = clampPosition(info.position + 1);
                    setCurrentItemInternal(pos, true, true, 5);
                }
            }
            // 需要等待 触摸和滑动事件结束之后再跳转
            pendingSessionId = newSession;
            pendingLiveId = newLive;
            pendingSource = old;
            pendingFlag = restore;
        }
    }

}
