/*
 * Drives auto-play for the video views inside a RecyclerView. On every scroll callback,
 * scroll-state change and connectivity broadcast, it walks the list's laid-out children and stops
 * each video that may not play. It then schedules a delayed pass that starts up to four videos
 * whose card is at least 75% visible, and only while Wi-Fi is up. Videos report status to this
 * controller as their listener, and it reposts each event on the main thread to the listener given
 * at construction. applyRules attaches the scroll listeners and the network receiver, and release
 * detaches them; the network flag starts false, so nothing starts until a broadcast reports Wi-Fi.
 */
package com.dalveren.leego.renderv2.vaf.virtualview.view.video;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.dalveren.leego.renderv2.vaf.virtualview.helper.DREPerfHelper;
import androidx.lifecycle.g0;
import androidx.recyclerview.widget.RecyclerView;

import com.dalveren.app.asm.binder.ConnectivityManagerProxy;
import com.dalveren.impression.dre.util.ViewVisibilityUtils;
import com.dalveren.leego.renderv2.vaf.framework.VafContext;
import com.dalveren.leego.renderv2.vaf.virtualview.core.DREViewBase;
import com.dalveren.monitor.trace.MethodTrace;

import java.util.ArrayList;
import java.util.List;

public class DREPlayingController extends RecyclerView.OnScrollListener implements DREStatusListener {
    public static final String TAG = "PlayingSearchResult";
    /**
     * Written only by NetReceiver. It stays false until the first broadcast reporting Wi-Fi, so
     * before that findOutVideos puts every video on the stop list.
     */
    private boolean networkAvailable = false;
    /**
     * Wall-clock time of the last scroll callback from either list; each delayed start task
     * compares against it and skips starting while scrolling goes on.
     */
    private long lastScrollEvent = 0L;
    private final RecyclerView parent;
    /**
     * Nearest RecyclerView ancestor of parent, or null. It is listened to as well, because
     * scrolling it also moves the inner list's cards on screen.
     */
    private final RecyclerView outerLevelRecyclerView;

    /**
     * Bound to the main looper, so forwarded status events and delayed starts run on the UI
     * thread; release clears every pending message on it.
     */
    public final Handler handler;
    private final NetReceiver netReceiver;
    private final DREStatusListener statusListener;

    public DREPlayingController(RecyclerView recyclerView, DREStatusListener dreStatusListener) {
        parent = recyclerView;
        // Must follow the parent assignment, since the walk starts from parent.getParent(); if the
        // list has no parent yet, no outer list is found and it is never listened to.
        outerLevelRecyclerView = getOuterLevelRecyclerView();
        handler = new Handler(Looper.getMainLooper());
        netReceiver = new NetReceiver();
        statusListener = dreStatusListener;
    }

    private void addListener2OuterLeverRecyclerView() {
        if (outerLevelRecyclerView != null) {
            outerLevelRecyclerView.addOnScrollListener(this);
        }
    }

    private void addScrollEventListeners() {
        parent.addOnScrollListener(this);
        addListener2OuterLeverRecyclerView();
    }

    private List<DREVideoImpl> getAllNVideoChildren(RecyclerView recyclerView) {
        List<DREVideoImpl> list = new ArrayList<>();
        traverseAndFindAllNVideoImpl(list, recyclerView);
        return list;
    }

    /**
     * Returns the first RecyclerView met while climbing, so with lists nested three deep only the
     * next one up is used.
     */
    private RecyclerView getOuterLevelRecyclerView() {
        ViewParent viewParent = parent.getParent();
        while (viewParent != null) {
            if (viewParent instanceof RecyclerView) {
                return (RecyclerView) viewParent;
            } else {
                viewParent = viewParent.getParent();
            }
        }

        return null;
    }

    private void removeOuterLevelListener() {
        if (outerLevelRecyclerView != null) {
            outerLevelRecyclerView.removeOnScrollListener(this);
        }
    }

    /**
     * Runs on every scan, so videos bound after applyRules also get this controller as their
     * listener.
     */
    private void setStatusListener(List<DREVideoImpl> videoCells) {
        for (DREVideoImpl nVideoImpl : videoCells) {
            nVideoImpl.setStatusListener(this);
        }
    }

    /**
     * Depth-first in child order, so the result order, and with it which videos win the four play
     * slots, follows layout order. It does not look inside a DREVideoImpl, and it sees only the
     * children currently attached to the list.
     */
    private void traverseAndFindAllNVideoImpl(List<DREVideoImpl> list, ViewGroup rootLayout) {
        for (int i = 0; i < rootLayout.getChildCount(); i++) {
            View childView = rootLayout.getChildAt(i);
            if ((childView instanceof DREVideoImpl)) {
                list.add((DREVideoImpl) childView);
            } else if (childView instanceof ViewGroup) {
                traverseAndFindAllNVideoImpl(list, (ViewGroup) childView);
            }
        }
    }

    /**
     * Order is listeners, then receiver, then a first refresh; with networkAvailable still false,
     * that refresh puts every video on the stop list.
     */
    public void applyRules() {
        if (parent != null) {
            addScrollEventListeners();
            registerNetwork();
            refreshPlaying();
        }
    }

    public boolean canBeAutoPlayed(DREVideoImpl dreVideoImpl) {
        return dreVideoImpl.canBeAutoPlayed();
    }

    // Starts the eligible videos only once scrolling has been idle for 500 ms.
    public void delay2Start() {
        // Every scroll callback posts one of these. Example: scrolls at 0 ms and 200 ms post tasks
        // for 500 ms and 700 ms; the first sees 300 ms idle and does nothing, and the second sees
        // 500 ms and starts the videos chosen at that moment.
        handler.postDelayed(new Runnable() {

            @Override
            public void run() {
                boolean onMainThread = Looper.getMainLooper() == Looper.myLooper();
                if (onMainThread) {
                    MethodTrace.begin("run",
                            "com/dalveren/leego/renderv2/vaf/virtualview/view/video/DREPlayingController$7", "runnable");
                }
                if (System.currentTimeMillis() - lastScrollEvent >= 500L) {
                    for (DREVideoImpl nVideoImpl : getVideosToStart()) {
                        nVideoImpl.start();
                    }
                }
                if (onMainThread) {
                    MethodTrace.end("run",
                            "com/dalveren/leego/renderv2/vaf/virtualview/view/video/DREPlayingController$7", "runnable");
                }
            }
        }, 500L);
    }

    /**
     * Each video lands in exactly one list. Example with Wi-Fi and six eligible videos: the first
     * four in traversal order go to toStart, and the other two go to toStop because
     * maxPlayingNumber is then 0; without Wi-Fi all six go to toStop. A null argument is replaced
     * by a local list whose contents are discarded.
     */
    public void findOutVideos(List<DREVideoImpl> toStart, List<DREVideoImpl> toStop) {
        if (toStart == null) {
            toStart = new ArrayList<>();
        }
        if (toStop == null) {
            toStop = new ArrayList<>();
        }

        int maxPlayingNumber = getPlayingVideosLimit();
        boolean isNetworkAvailable = isNetworkAvailable();
        List<DREVideoImpl> videoCells = getAllNVideoChildrenAndUpdateListener(parent);

        for (int i = 0; i < videoCells.size(); ++i) {
            DREVideoImpl nVideoImpl = videoCells.get(i);
            if (isNetworkAvailable && canBeAutoPlayed(nVideoImpl) && isAvailableForPlaying(nVideoImpl)
                    && maxPlayingNumber > 0) {
                toStart.add(nVideoImpl);
                maxPlayingNumber--;
            } else {
                toStop.add(nVideoImpl);
            }
        }
    }

    /**
     * Takes the view three levels above the video as the card root. A missing ancestor or one that
     * is not a View throws, and the catch turns that into null.
     */
    public View getCardRoot(DREVideoImpl dreVideoImpl) {
        View cardRoot = null;
        try {
            View videoWrapper = (View) dreVideoImpl.getParent();
            View videoEngineDelegate = (View) videoWrapper.getParent();
            cardRoot = (View) videoEngineDelegate.getParent();
        } catch (Exception ignore) {
        }
        return cardRoot;
    }

    public Context getContext() {
        // Both registerReceiver and unregisterReceiver go through this, so both use the same
        // application context.
        return parent.getContext().getApplicationContext();
    }

    public List<DREVideoImpl> getAllNVideoChildrenAndUpdateListener(RecyclerView recyclerView) {
        List<DREVideoImpl> allChildren = getAllNVideoChildren(recyclerView);
        setStatusListener(allChildren);
        return allChildren;
    }

    public int getPlayingVideosLimit() {
        return 4;
    }

    public List<DREVideoImpl> getVideosToStart() {
        List<DREVideoImpl> videoCells = new ArrayList<>();
        findOutVideos(videoCells, null);
        return videoCells;
    }

    public List<DREVideoImpl> getVideosToStop() {
        List<DREVideoImpl> videoCells = new ArrayList<>();
        findOutVideos(null, videoCells);
        return videoCells;
    }

    /**
     * A video whose card root cannot be found counts as not visible and is stopped.
     */
    public boolean isAvailableForPlaying(DREVideoImpl videoPlayerImplUseNativeApiDelegate) {
        View cardRoot = getCardRoot(videoPlayerImplUseNativeApiDelegate);
        if (cardRoot != null) {
            return ViewVisibilityUtils.isVisibleWithMinPercent(cardRoot, minPercentageIfVisible());
        } else {
            return false;
        }
    }

    public boolean isNetworkAvailable() {
        return networkAvailable;
    }

    public int minPercentageIfVisible() {
        return 75;
    }

    /**
     * The videos call this because setStatusListener made the controller their listener. The event
     * is reposted to the main handler and then passed on, so the outer listener runs on the UI
     * thread in arrival order, and any post still pending at release is dropped.
     */
    @Override
    public void onComplete(final VideoInfo videoInfo, final VafContext vafContext,
            final DREViewBase dreViewBase) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                boolean onMainThread = Looper.getMainLooper() == Looper.myLooper();
                if (onMainThread) {
                    MethodTrace.begin("run",
                            "com/dalveren/leego/renderv2/vaf/virtualview/view/video/DREPlayingController$3", "runnable");
                }
                statusListener.onComplete(videoInfo, vafContext, dreViewBase);
                if (onMainThread) {
                    MethodTrace.end("run",
                            "com/dalveren/leego/renderv2/vaf/virtualview/view/video/DREPlayingController$3", "runnable");
                }
            }
        });
    }

    @Override
    public void onError(final VideoInfo videoInfo, final VafContext vafContext,
            final DREViewBase dreViewBase) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                boolean onMainThread = Looper.getMainLooper() == Looper.myLooper();
                if (onMainThread) {
                    MethodTrace.begin("run",
                            "com/dalveren/leego/renderv2/vaf/virtualview/view/video/DREPlayingController$5", "runnable");
                }
                statusListener.onError(videoInfo, vafContext, dreViewBase);
                if (onMainThread) {
                    MethodTrace.end("run",
                            "com/dalveren/leego/renderv2/vaf/virtualview/view/video/DREPlayingController$5", "runnable");
                }
            }
        });
    }

    @Override
    public void onPause(final VideoInfo videoInfo, final VafContext vafContext,
            final DREViewBase dreViewBase) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                boolean onMainThread = Looper.getMainLooper() == Looper.myLooper();
                if (onMainThread) {
                    MethodTrace.begin("run",
                            "com/dalveren/leego/renderv2/vaf/virtualview/view/video/DREPlayingController$1", "runnable");
                }
                statusListener.onPause(videoInfo, vafContext, dreViewBase);
                if (onMainThread) {
                    MethodTrace.end("run",
                            "com/dalveren/leego/renderv2/vaf/virtualview/view/video/DREPlayingController$1", "runnable");
                }
            }
        });
    }

    /**
     * This event is not forwarded to statusListener.
     */
    @Override
    public void onReady(VideoInfo videoInfo, VafContext vafContext, DREViewBase dreViewBase) {
    }

    @Override
    public void onRelease(final VideoInfo videoInfo, final VafContext vafContext,
            final DREViewBase dreViewBase) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                boolean onMainThread = Looper.getMainLooper() == Looper.myLooper();
                if (onMainThread) {
                    MethodTrace.begin("run",
                            "com/dalveren/leego/renderv2/vaf/virtualview/view/video/DREPlayingController$4", "runnable");
                }
                statusListener.onRelease(videoInfo, vafContext, dreViewBase);
                if (onMainThread) {
                    MethodTrace.end("run",
                            "com/dalveren/leego/renderv2/vaf/virtualview/view/video/DREPlayingController$4", "runnable");
                }
            }
        });
    }

    @Override
    public void onStart(final VideoInfo videoInfo, final VafContext vafContext,
            final DREViewBase dreViewBase) {

        // Posted without delay like the other callbacks, so the listener hears them in order.
        handler.post(new Runnable() {
            @Override
            public void run() {
                boolean onMainThread = Looper.getMainLooper() == Looper.myLooper();
                if (onMainThread) {
                    MethodTrace.begin("run",
                            "com/dalveren/leego/renderv2/vaf/virtualview/view/video/DREPlayingController$2", "runnable");
                }
                statusListener.onStart(videoInfo, vafContext, dreViewBase);
                if (onMainThread) {
                    MethodTrace.end("run",
                            "com/dalveren/leego/renderv2/vaf/virtualview/view/video/DREPlayingController$2", "runnable");
                }
            }
        });
    }

    @Override
    public void onTimeout(final VideoInfo videoInfo, final VafContext vafContext,
            final DREViewBase dreViewBase) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                boolean onMainThread = Looper.getMainLooper() == Looper.myLooper();
                if (onMainThread) {
                    MethodTrace.begin("run",
                            "com/dalveren/leego/renderv2/vaf/virtualview/view/video/DREPlayingController$6", "runnable");
                }
                statusListener.onTimeout(videoInfo, vafContext, dreViewBase);
                if (onMainThread) {
                    MethodTrace.end("run",
                            "com/dalveren/leego/renderv2/vaf/virtualview/view/video/DREPlayingController$6", "runnable");
                }
            }
        });
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        // Every state change, including settling to idle, restamps the time, stops the videos now
        // out of view and posts another delayed start.
        lastScrollEvent = System.currentTimeMillis();
        refreshPlaying();
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // Called for each scroll step, so each step stops the videos that fell out of view and
        // posts one more delayed start.
        lastScrollEvent = System.currentTimeMillis();
        refreshPlaying();
    }

    public void pauseAllVideos() {
        List<DREVideoImpl> videoCellLikeChildrenAndUpdateListener = getAllNVideoChildrenAndUpdateListener(parent);

        for (DREVideoImpl videoCellImpl : videoCellLikeChildrenAndUpdateListener) {
            videoCellImpl.stop();
        }
    }

    /**
     * Stops happen at once while starts wait for the idle delay, so a video scrolled out of view
     * halts right away.
     */
    public void refreshPlaying() {
        List<DREVideoImpl> videoCells = getVideosToStop();

        for (DREVideoImpl nVideoImpl : videoCells) {
            nVideoImpl.stop();
        }
        delay2Start();
    }

    /**
     * The scroll listeners and the receiver are removed before the players are destroyed, so no
     * further refresh is triggered from those sources. Clearing the handler last drops any pending
     * start or forwarded event.
     */
    public void release() {
        if (parent != null) {
            removeScrollEventListeners();
            unregisterNetwork();
            List<DREVideoImpl> videoCells = getAllNVideoChildrenAndUpdateListener(parent);
            for (int i = 0; i < videoCells.size(); ++i) {
                DREVideoImpl nVideoImpl = videoCells.get(i);
                nVideoImpl.destroyVideoPlayer();
            }
        }
        handler.removeCallbacksAndMessages(null);
    }

    public void removeScrollEventListeners() {
        parent.removeOnScrollListener(this);
        removeOuterLevelListener();
    }

    private void registerNetwork() {
        getContext().registerReceiver(netReceiver, new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"));
    }

    /**
     * Public and callable on its own; any exception from unregisterReceiver is swallowed, so a
     * second call has no effect.
     */
    public void unregisterNetwork() {
        try {
            getContext().unregisterReceiver(netReceiver);
        } catch (Exception e) {
            // the receiver may not be registered
        }
    }

    /**
     * Registered without a handler, so onReceive runs on the main thread alongside the scroll
     * callbacks that read networkAvailable.
     */
    public class NetReceiver extends BroadcastReceiver {
        NetReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            MethodTrace.begin("onReceive",
                    "com/dalveren/leego/renderv2/vaf/virtualview/view/video/DREPlayingController$NetReceiver", "broadcast");
            ConnectivityManager mgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo;
            // When g0.n() is true the active network info is read through
            // ConnectivityManagerProxy, otherwise straight from the ConnectivityManager; either
            // way it may be null.
            if (g0.n()) {
                networkInfo = ConnectivityManagerProxy.getInstance().getActiveNetworkInfo(mgr);
            } else {
                networkInfo = mgr.getActiveNetworkInfo();
            }
            // Videos are auto-played only on Wi-Fi
            if (networkInfo != null && networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                DREPlayingController.this.networkAvailable = true;
                boolean addToAdapter = DREPlayingController.this.networkAvailable;
                DREPerfHelper.Companion delight2PerfHelper = null;
                if (delight2PerfHelper != null) {
                    delight2PerfHelper.beginSection("onReceive refreshPlaying");
                }
                // Now that the flag allows starts, this stops any out-of-view videos and schedules
                // the delayed start.
                refreshPlaying();
                if (delight2PerfHelper != null) {
                    delight2PerfHelper.endSection();
                }
            } else {
                // Reached for a null network info or any non-Wi-Fi type; every found video is
                // stopped, and findOutVideos keeps them on the stop list until Wi-Fi returns.
                DREPlayingController.this.networkAvailable = false;
                pauseAllVideos();
            }
            MethodTrace.end("onReceive",
                    "com/dalveren/leego/renderv2/vaf/virtualview/view/video/DREPlayingController$NetReceiver", "broadcast");
        }
    }
}
