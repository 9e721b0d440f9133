/*
 * Reacts to native home scroll callbacks by choosing the home tab's icon state. Icon state 0 is
 * shown while the daily discover cell is below the top bar, and state 1 once it has scrolled under
 * the bar. onScrolled decides the state and records it in isSwipeUpIconShown. onPageShow and
 * onHomeTabClick act only while that flag is set: the first posts a delayed tab impression, the
 * second scrolls the list to the top and resets scroll state. The other lifecycle callbacks do
 * nothing.
 */
package com.dalveren.app.biz.home.ui.home.native_home.utils;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixtefen.android.appkit.logging.AppLogger;
import com.dalveren.app.biz.home.ui.home.HomeActivity;
import com.dalveren.app.biz.home.ui.home.HomeActivityView;
import com.dalveren.app.biz.home.ui.home.handler.HomeTabIconHandler;
import com.dalveren.app.biz.home.ui.home.native_home.HomeActivityWeakReference;
import com.dalveren.app.biz.home.ui.home.native_home.NativeHomeScrollHelper;
import com.dalveren.app.biz.home.ui.home.native_home.engine.DSLDataLoader;
import com.dalveren.app.biz.home.ui.home.native_home.engine.NativeHomeViewHolder;
import com.dalveren.app.biz.home.ui.home.tracking.HomeTabImpressionTask;
import com.dalveren.app.biz.home.ui.home.tracking.HomeTabTracker;
import com.dalveren.app.commonbiz.baseui.util.theme.StatusBarHelper;
import com.dalveren.leego.vlayout.VirtualLayoutManager;
import com.dalveren.tw.R;

import kotlin.Lazy;
import kotlin.LazyKt;

import org.jetbrains.annotations.NotNull;

/**
 * Switches the home tab icon between the home icon and the swipe-up icon depending on whether the
 * daily discover section has scrolled under the top bar, and scrolls back to the top on tab click.
 */
public final class HomeTabIconController implements NativeHomeScrollCallback {
    @NotNull public final Context context;
    @NotNull public final NativeHomeViewHolder engine;
    /**
     * True while icon state 1 is active, and the gate for both onPageShow and onHomeTabClick.
     */
    public boolean isSwipeUpIconShown;
    /**
     * Set once the swipe-up icon has first appeared and never cleared here, so onScrolled triggers
     * the impression from onPageShow only on the first switch.
     */
    public boolean swipeUpIconShown;
    /**
     * Reused output buffer for getLocationOnScreen, so a new array is not allocated on every
     * scroll.
     */
    @NotNull public final int[] tabLocation;
    /**
     * The handler is created on first use by HomeTabIconHandlerProvider and may be null, so every
     * use is null-checked.
     */
    @NotNull public final Lazy tabIconHandler;

    public HomeTabIconController(@NotNull Context context, @NotNull NativeHomeViewHolder engine) {
        this.context = context;
        this.engine = engine;
        this.tabLocation = new int[2];
        this.tabIconHandler = LazyKt.lazy(new HomeTabIconHandlerProvider());
    }

    @Override
    public void onPageHide() {}

    @Override
    public void onDestroy() {}

    @Override
    public void onScrolled() {
        // Uses the screen position of the daily discover item, falling back to the last visible position.
        int anchorIndex;
        DSLDataLoader loader = DSLDataLoader.INSTANCE;
        // Adapter position of the daily discover cell, used both to find its view and, in the
        // fallback, to compare with visible positions.
        anchorIndex = loader.getCellPositionById("daily_discover");
        RecyclerView recyclerView = engine.recyclerView;
        RecyclerView.ViewHolder holder = null;
        if (recyclerView != null) {
            // Returns null when the cell is not currently laid out, for example when it has
            // scrolled far off screen.
            holder = recyclerView.findViewHolderForAdapterPosition(anchorIndex);
        }
        View anchorView;
        if (holder == null) {
            anchorView = null;
        } else {
            anchorView = holder.itemView;
        }
        Lazy handlerLazy = tabIconHandler;
        if (anchorView != null) {
            anchorView.getLocationOnScreen(tabLocation);
            StatusBarHelper themeHelper = StatusBarHelper.getInstance();
            Context context2 = context;
            int statusBarHeight = themeHelper.getStatusBarHeight(context2);
            // Top bar bottom edge on screen. For example, a 24 px status bar plus a 48 px action
            // bar gives 72, so a cell top at y=100 shows the home icon and one at y=60 shows the
            // swipe-up icon.
            int actionBarHeight = statusBarHeight + context2.getResources()
                    .getDimensionPixelOffset(R.dimen.action_bar_height);
            if (tabLocation[1] > actionBarHeight) {
                int screenY = tabLocation[1];
                AppLogger.log("NativeHomeView handleHomeTabIconChange show home icon, " + screenY);
                HomeTabIconHandler tabHandler = (HomeTabIconHandler) handlerLazy.getValue();
                if (tabHandler != null) tabHandler.setIconState(0);
                isSwipeUpIconShown = false;
            } else {
                int screenY = tabLocation[1];
                AppLogger.log("NativeHomeView handleHomeTabIconChange show swipe up icon, " + screenY);
                HomeTabIconHandler tabHandler = (HomeTabIconHandler) handlerLazy.getValue();
                if (tabHandler != null) tabHandler.setIconState(1);
                isSwipeUpIconShown = true;
                // Only the first transition to the swipe-up icon fires the impression, because
                // swipeUpIconShown then stays true.
                if (!swipeUpIconShown) {
                    onPageShow();
                }
                swipeUpIconShown = true;
            }
        } else {
            // With no laid-out cell view, the scroll position is inferred from the layout manager
            // instead.
            RecyclerView recyclerView2 = engine.recyclerView;
            RecyclerView.LayoutManager layoutManager = null;
            if (recyclerView2 != null) {
                layoutManager = recyclerView2.getLayoutManager();
            }
            LinearLayoutManager linearLayoutManager = null;
            if (layoutManager instanceof LinearLayoutManager) {
                linearLayoutManager = (LinearLayoutManager) layoutManager;
            }
            if (linearLayoutManager != null) {
                int lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
                AppLogger.log("NativeHomeView handleHomeTabIconChange show swipe up icon");
                // A last visible position beyond the cell means the cell is above the viewport.
                // Otherwise the cell is still below, and the icon is left unchanged.
                if (lastVisibleItem > anchorIndex) {
                    HomeTabIconHandler tabHandler = (HomeTabIconHandler) handlerLazy.getValue();
                    if (tabHandler != null) tabHandler.setIconState(1);
                    isSwipeUpIconShown = true;
                    if (!swipeUpIconShown) {
                        onPageShow();
                    }
                    swipeUpIconShown = true;
                }
            }
        }
    }

    @Override
    public void onPageShow() {
        // Impressions are only tracked while the swipe-up icon is the visible state.
        if (isSwipeUpIconShown == false) {
            return;
        }
        HomeActivity homeActivity = HomeActivityWeakReference.INSTANCE.getActivity();
        if (homeActivity == null) {
            return;
        }
        HomeActivityView activityView = homeActivity.getView();
        if (activityView == null) {
            return;
        }
        HomeTabTracker tracker = activityView.homeTabTracker;
        if (tracker == null) {
            return;
        }
        // The impression is sent one second later on the tracker's handler, not at once.
        tracker.handler.postDelayed(new HomeTabImpressionTask(), 1000L);
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void onRefresh() {}

    @Override
    public void onHomeTabClick() {
        // Clicks while the home icon is shown do nothing here.
        if (isSwipeUpIconShown == false) {
            return;
        }
        RecyclerView recyclerView = engine.recyclerView;
        RecyclerView.LayoutManager layoutManager = null;
        if (recyclerView != null) {
            layoutManager = recyclerView.getLayoutManager();
        }
        VirtualLayoutManager vlayoutManager = null;
        if (layoutManager instanceof VirtualLayoutManager) {
            vlayoutManager = (VirtualLayoutManager) layoutManager;
        }
        if (vlayoutManager != null) {
            // Jumps straight to position 0 with no offset, without a smooth scroll.
            vlayoutManager.scrollToPositionWithOffset(0, 0);
        }
        NativeHomeScrollHelper scrollHelper = engine.scrollHelper;
        if (scrollHelper != null) {
            // Resetting keeps the helper's tracked scroll state in line with the jump to the top.
            scrollHelper.reset();
        }
        View hostView = engine.recyclerView;
        if (hostView == null) {
            return;
        }
        // Queued on the list's UI thread so TabIconRefreshTask runs after this click handling
        // finishes.
        hostView.post(new TabIconRefreshTask(this));
    }
}
