/*
 * Decides when one DREVideoImpl may autoplay, and drives its start, pause and stop calls from
 * several signals. applyRules wires it up: listeners on every ancestor RecyclerView and ViewPager,
 * a connectivity receiver, and an attach listener that hooks activity lifecycle callbacks,
 * followed by a first refreshPlaying pass. Scroll, lifecycle and Wi-Fi-up signals all end in
 * refreshPlaying. refreshPlaying pauses the video at once when any condition fails, and otherwise
 * schedules a start 500 ms later that is skipped if a scroll happened in the meantime.
 * registerListeners separately lets page-level play, pause and stop events drive the video by id,
 * innerStatusListener relays child video status to the caller's listener on the main thread, and
 * release undoes all registrations.
 */
package com.dalveren.leego.renderv2.vaf.virtualview.view.video;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.dalveren.leego.renderv2.vaf.virtualview.helper.DREPerfHelper;
import androidx.lifecycle.g0;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.dalveren.leego.renderv2.vaf.virtualview.helper.RenderExceptionHelper;

import com.dalveren.leego.render.common.IVVCallback;
import com.dalveren.leego.render.common.VVNotifyCenter;
import com.dalveren.leego.renderv2.vaf.framework.VafContext;
import com.dalveren.leego.renderv2.vaf.virtualview.core.DREFlexBase;
import com.dalveren.leego.renderv2.vaf.virtualview.core.DREViewBase;
import com.dalveren.leego.renderv2.vaf.virtualview.core.IContainer;
import com.dalveren.leego.renderv2.vaf.virtualview.template.GXVideoConfig;
import com.dalveren.leego.renderv2.vaf.virtualview.view.nlayout.gxcontainer.GXItemContainer;
import com.dalveren.monitor.trace.MethodTrace;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class DREStandalonePlayingController {
    public static final String TAG = "StandalonePlayingCtrl";
    /**
     * The single video this controller manages; findOutVideos, the notify callbacks,
     * pauseAllVideos and release all act on this one view only.
     */
    public DREVideoImpl video;
    public final VafContext context;
    /**
     * Compared with the first argument of playVideo, pauseVideo and stopVideo events; events
     * carrying another page id are ignored.
     */
    public final long pageId;
    /**
     * Bound to the main looper, so delayed starts and forwarded status events run on the UI
     * thread; release clears everything still queued on it.
     */
    public final Handler handler;
    /**
     * While this stays null, findOutVideos treats the activity as started and onActivityStopped
     * ignores every activity.
     */
    public Activity hostActivity; // the host activity, initialized only when the video is attached
    /**
     * Ancestor RecyclerView and ViewPager views found by collectAllScrollContainers, nearest
     * first; kept so the same listener objects can be removed later.
     */
    public List<View> scrollContainers = new ArrayList<>();
    private final DREStatusListener outerStatusListener; // the listener that is from the callback of the library users

    /**
     * Set only by NetReceiver, true on Wi-Fi and false otherwise; until a broadcast arrives it
     * stays false, so the video autoplays only if its config sets alwaysAutoplay.
     */
    private boolean networkAvailable = false;

    /**
     * Wall-clock time in ms of the latest scroll-state change; the delayed start runnable compares
     * against it to hold off starts while the user is scrolling.
     */
    public long lastScrollEvent = 0;
    /**
     * Starts true so the video is playable before any lifecycle callback arrives; cleared when
     * hostActivity stops and set again when the page's current activity starts.
     */
    public boolean activityStarted = true;
    /**
     * Used both as the delay before a scheduled start runs and as the quiet period after the last
     * scroll event that the start requires.
     */
    public static final long START_WAITING_INTERVAL = 500;

    /**
     * These three hold the instances registerListeners added, so unRegisterEventManager can remove
     * exactly those; each is null until registerListeners runs.
     */
    public IVVCallback playVideoVVICallback;
    public IVVCallback pauseVideoVVICallback;
    public IVVCallback stopVideoVVICallback;

    public View.OnAttachStateChangeListener attachListener = new View.OnAttachStateChangeListener() {
        @Override
        public void onViewAttachedToWindow(View v) {
            // Walks from the attached view up through View parents until one whose context is an
            // Activity is found; if a non-View parent is reached first, nothing is registered and
            // hostActivity keeps its previous value.
            View childToFind = v;
            while (true) {
                if (childToFind.getContext() instanceof Activity) {
                    hostActivity = (Activity) childToFind.getContext();
                    // The callbacks are registered on the Application, so they fire for every
                    // activity; the lifecycle handlers below filter by activity themselves.
                    hostActivity.getApplication().registerActivityLifecycleCallbacks(lifecycleCallbacks);
                    break;
                }
                ViewParent tmpParent = childToFind.getParent();
                if (tmpParent instanceof View) {
                    childToFind = (View) tmpParent;
                } else {
                    break;
                }
            }
        }
        @Override
        public void onViewDetachedFromWindow(View v) {
            // hostActivity is not cleared here, so findOutVideos still reads activityStarted while
            // the video is detached, and a later attach registers the callbacks again.
            if (hostActivity != null) {
                // the anonymous ActivityLifecycleCallbacks will be unregistered
                hostActivity.getApplication().unregisterActivityLifecycleCallbacks(lifecycleCallbacks);
            }
        }
    };

    public Application.ActivityLifecycleCallbacks lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle bundle) {
            MethodTrace.begin("onActivityCreated", "com/dalveren/leego/renderv2/vaf/virtualview/view/video/DREStandalonePlayingController$5", "lifecycle");
            MethodTrace.end("onActivityCreated", "com/dalveren/leego/renderv2/vaf/virtualview/view/video/DREStandalonePlayingController$5", "lifecycle");
        }
        @Override
        public void onActivityStarted(Activity activity) {
            MethodTrace.begin("onActivityStarted", "com/dalveren/leego/renderv2/vaf/virtualview/view/video/DREStandalonePlayingController$5", "lifecycle");
            // Matches against the page's current activity from the VafContext, whereas
            // onActivityStopped matches hostActivity; playback is re-evaluated whenever either
            // matches.
            if (context != null && activity == context.getCurActivity()) {
                activityStarted = true;
                refreshPlaying();
            }
            MethodTrace.end("onActivityStarted", "com/dalveren/leego/renderv2/vaf/virtualview/view/video/DREStandalonePlayingController$5", "lifecycle");
        }
        @Override
        public void onActivityResumed(Activity activity) {
            MethodTrace.begin("onActivityResumed", "com/dalveren/leego/renderv2/vaf/virtualview/view/video/DREStandalonePlayingController$5", "lifecycle");
            MethodTrace.end("onActivityResumed", "com/dalveren/leego/renderv2/vaf/virtualview/view/video/DREStandalonePlayingController$5", "lifecycle");
        }
        @Override
        public void onActivityPaused(Activity activity) {}

        @Override
        public void onActivityStopped(Activity activity) {
            // Stops of unrelated activities are ignored, as is every stop while hostActivity is
            // still null.
            if (activity != hostActivity) {
                return;
            }
            // With activityStarted false, findOutVideos puts the video in the stop list, so
            // refreshPlaying pauses it and the delayed start finds nothing to start.
            activityStarted = false;
            refreshPlaying();
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {}

        @Override
        public void onActivityDestroyed(Activity activity) {}
    };

    /**
     * Only scroll-state transitions count as scroll events, so refreshPlaying runs when dragging
     * starts, settles and ends rather than on every scrolled pixel.
     */
    public RecyclerView.OnScrollListener onScrollListener  = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView view, int scrollState) {
           onScroll();
        }

        @Override
        public void onScrolled(RecyclerView view, int dx, int dy) {

        }
    };

    /**
     * Page scroll-state changes of an ancestor ViewPager are treated exactly like RecyclerView
     * scroll-state changes.
     */
    public ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageScrollStateChanged(int state) {
            onScroll();
        }
    };


    /**
     * Reads the VafContext and page id from the video once; nothing is registered here, so
     * applyRules and registerListeners must be called before the controller reacts to anything.
     */
    public DREStandalonePlayingController(DREVideoImpl video, DREStatusListener listener) {
        this.video = video;
        this.context = video.getVafContext();
        this.pageId = video.getVafContext().getPageId();
        this.handler = new Handler(Looper.getMainLooper());
        this.netReceiver = new NetReceiver();
        this.outerStatusListener = listener;
    }

    /**
     * Status listener that setStatusListener hands to child videos; every event except onReady is
     * re-posted to the main-looper handler and then delivered to the listener passed to the
     * constructor, and release drops deliveries not yet made.
     */
    public DREStatusListener innerStatusListener = new DREStatusListener() {
        // onReady is swallowed and never reaches the outer listener.
        @Override
        public void onReady(VideoInfo info, VafContext vafContext, DREViewBase viewBase) {

        }

        @Override
        public void onStart(VideoInfo info, VafContext vafContext, DREViewBase viewBase) {
            // onStart is posted without delay like the other events, so the outer listener
            // receives them in the order they happened.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // MethodTrace sections are only opened and closed on the main thread, always
                    // in matching pairs.
                    boolean onMainThread = Looper.getMainLooper() == Looper.myLooper();
                    if (onMainThread) {
                        MethodTrace.begin("run", "com/dalveren/leego/renderv2/vaf/virtualview/view/video/DREStandalonePlayingController$8$2", "runnable");
                    }
                    // Delivered from the main looper, regardless of the thread the video reported
                    // the event from.
                    outerStatusListener.onStart(info, vafContext, viewBase);
                    if (onMainThread) {
                        MethodTrace.end("run", "com/dalveren/leego/renderv2/vaf/virtualview/view/video/DREStandalonePlayingController$8$2", "runnable");
                    }
                }
            });
        }

        @Override
        public void onPause(VideoInfo info, VafContext vafContext, DREViewBase viewBase) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    boolean onMainThread = Looper.getMainLooper() == Looper.myLooper();
                    if (onMainThread) {
                        MethodTrace.begin("run", "com/dalveren/leego/renderv2/vaf/virtualview/view/video/DREStandalonePlayingController$8$1", "runnable");
                    }
                    outerStatusListener.onPause(info, vafContext, viewBase);
                    if (onMainThread) {
                        MethodTrace.end("run", "com/dalveren/leego/renderv2/vaf/virtualview/view/video/DREStandalonePlayingController$8$1", "runnable");
                    }
                }
            });
        }

        @Override
        public void onRelease(VideoInfo info, VafContext vafContext, DREViewBase viewBase) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    boolean onMainThread = Looper.getMainLooper() == Looper.myLooper();
                    if (onMainThread) {
                        MethodTrace.begin("run", "com/dalveren/leego/renderv2/vaf/virtualview/view/video/DREStandalonePlayingController$8$4", "runnable");
                    }
                    outerStatusListener.onRelease(info, vafContext, viewBase);
                    if (onMainThread) {
                        MethodTrace.end("run", "com/dalveren/leego/renderv2/vaf/virtualview/view/video/DREStandalonePlayingController$8$4", "runnable");
                    }
                }
            });
        }

        @Override
        public void onComplete(VideoInfo info, VafContext vafContext, DREViewBase viewBase) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    boolean onMainThread = Looper.getMainLooper() == Looper.myLooper();
                    if (onMainThread) {
                        MethodTrace.begin("run", "com/dalveren/leego/renderv2/vaf/virtualview/view/video/DREStandalonePlayingController$8$3", "runnable");
                    }
                    outerStatusListener.onComplete(info, vafContext, viewBase);
                    if (onMainThread) {
                        MethodTrace.end("run", "com/dalveren/leego/renderv2/vaf/virtualview/view/video/DREStandalonePlayingController$8$3", "runnable");
                    }
                }
            });
        }

        @Override
        public void onError(VideoInfo info, VafContext vafContext, DREViewBase viewBase) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    boolean onMainThread = Looper.getMainLooper() == Looper.myLooper();
                    if (onMainThread) {
                        MethodTrace.begin("run", "com/dalveren/leego/renderv2/vaf/virtualview/view/video/DREStandalonePlayingController$8$5", "runnable");
                    }
                    outerStatusListener.onError(info, vafContext, viewBase);
                    if (onMainThread) {
                        MethodTrace.end("run", "com/dalveren/leego/renderv2/vaf/virtualview/view/video/DREStandalonePlayingController$8$5", "runnable");
                    }
                }
            });
        }

        @Override
        public void onTimeout(VideoInfo info, VafContext vafContext, DREViewBase viewBase) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    boolean onMainThread = Looper.getMainLooper() == Looper.myLooper();
                    if (onMainThread) {
                        MethodTrace.begin("run", "com/dalveren/leego/renderv2/vaf/virtualview/view/video/DREStandalonePlayingController$8$6", "runnable");
                    }
                    outerStatusListener.onTimeout(info, vafContext, viewBase);
                    if (onMainThread) {
                        MethodTrace.end("run", "com/dalveren/leego/renderv2/vaf/virtualview/view/video/DREStandalonePlayingController$8$6", "runnable");
                    }
                }
            });
        }
    };

    /**
     * to be called when lifecycleCallbacks and the change listeners are already assigned
     */
    public void applyRules() {
        // Scroll listeners and the receiver are in place before the first refreshPlaying; the
        // attach handler is called by hand when the video is already attached, because the
        // listener would otherwise only fire on a later attach.
        addScrollEventListeners();
        registerNetwork();
        video.addOnAttachStateChangeListener(attachListener);
        if (video.isAttachedToWindow()) {
            attachListener.onViewAttachedToWindow(video);
        }
        // First evaluation; without it nothing would start until a scroll, lifecycle or network
        // event arrived.
        refreshPlaying();
    }


    /**
     * find and list all videos which can start or pause according to current condition. The video must not be configured autoplay disabled.
     * @param listToStart the target list to be staffed with the videos to be started
     * @param listToStop the target list to be staffed with the videos to be stopped
     */
    public void findOutVideos(List<DREVideoImpl> listToStart, List<DREVideoImpl> listToStop) {

        // Only this.video is examined, so each call adds one entry to exactly one of the two
        // lists, and only if that list is non-null. Example: on Wi-Fi, activity started, autoplay
        // on but only 60% visible, so the visibility check fails and the video goes to listToStop.
        boolean networkAvailable = isNetworkAvailable();
        // A null hostActivity means no host activity has been found yet, which counts as started.
        boolean isActivityStarted = hostActivity == null || activityStarted;
        if (networkAvailable && isActivityStarted && canBeAutoPlayed(video) && isAvailableForPlaying(video)) {
            if (listToStart != null) {
                listToStart.add(video);
            }
        } else {// not match the condition of all the limitations, mark as should-be-stopped
            if (listToStop != null) {
                listToStop.add(video);
            }
        }
    }

    /**
     * Contains the video when every start condition holds right now, otherwise empty.
     */
    public List<DREVideoImpl> getVideosToStart() {
        List<DREVideoImpl> list = new ArrayList<>();
        findOutVideos(list, null);
        return list;
    }

    /**
     * Contains the video when any start condition fails right now, otherwise empty.
     */
    public  List<DREVideoImpl> getVideosToStop() {
        List<DREVideoImpl> list = new ArrayList<>();
        findOutVideos(null, list);
        return list;
    }

    public boolean isNetworkAvailable() {
        GXVideoConfig videoConfig = video.getVideoModel();
        // alwaysAutoplay in the video config bypasses the Wi-Fi requirement; a null config falls
        // back to the receiver's last reading.
        if (videoConfig != null && videoConfig.getAlwaysAutoplay()) {
            return true;
        } else {
            return networkAvailable;
        }
    }

    // check if the video is configured to be autoplayed
    public boolean canBeAutoPlayed(DREVideoImpl video) {
        // Delegates to the video's own autoplay setting.
        return video.canBeAutoPlayed();
    }

    /**
     * Call this function when the controller is not going to be used anymore.
     */
    public void release() {
        // Pending delayed starts and undelivered status events are dropped first, so none of them
        // runs against the video after teardown.
        handler.removeCallbacksAndMessages(null);
        removeScrollEventListeners();
        unregisterNetwork();
        unRegisterEventManager();
        video.destroyVideoPlayer();
        video.removeOnAttachStateChangeListener(attachListener);
        video.setStatusListener(null);
        if (hostActivity != null) {
            // The lifecycle callbacks are unregistered here too because detach may never fire;
            // clearing hostActivity makes findOutVideos treat the activity as started again.
            hostActivity.getApplication().unregisterActivityLifecycleCallbacks(lifecycleCallbacks);
            hostActivity = null;
        }
    }

    public void onScroll() {
        // The time is recorded before refreshing, so the start scheduled by this very call is also
        // measured against it.
        lastScrollEvent = System.currentTimeMillis();
        refreshPlaying();
    }

    /**
     * refresh current playing videos, by first stop the should-be-stop videos, and delay start the should-be-playing videos
     */
    public void refreshPlaying() {
        // Pausing is immediate while starting is deferred, so a video that leaves the visible area
        // stops at once, but one that enters it waits for scrolling to settle.
        List<DREVideoImpl> videosToStop = getVideosToStop();
        for(DREVideoImpl v : videosToStop) {
            v.pause(false);
        }
        // A start is scheduled even when the video was just paused; the runnable re-checks the
        // conditions when it runs, so it then starts nothing.
        delay2Start();
    }

    /**
     * verify if the video is still legal to be started
     */
    public void delay2Start() {
        // Each call posts its own runnable, so several may be queued at once; each decides on its
        // own when it runs.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                boolean onMainThread = Looper.getMainLooper() == Looper.myLooper();
                if (onMainThread) {
                    MethodTrace.begin("run", "com/dalveren/leego/renderv2/vaf/virtualview/view/video/DREStandalonePlayingController$9", "runnable");
                }
                long now = System.currentTimeMillis();
                // Example: scroll-state changes at t=0 and t=300 post runnables due at t=500 and
                // t=800; the first sees 200 ms since the last scroll and returns, the second sees
                // 500 ms, which is not under 500, and proceeds.
                if (now - lastScrollEvent < START_WAITING_INTERVAL) {
                    if (onMainThread) {
                        MethodTrace.end("run", "com/dalveren/leego/renderv2/vaf/virtualview/view/video/DREStandalonePlayingController$9", "runnable");
                    }
                    return;
                }
                // The conditions are evaluated at run time, not when the start was scheduled, so a
                // video that scrolled away or lost Wi-Fi in between is not started.
                for(DREVideoImpl v : getVideosToStart()) {
                    v.start();
                }
                if (onMainThread) {
                    MethodTrace.end("run", "com/dalveren/leego/renderv2/vaf/virtualview/view/video/DREStandalonePlayingController$9", "runnable");
                }
            }
        }, START_WAITING_INTERVAL);
    }

    public boolean isAvailableForPlaying(DREVideoImpl v) {
        // The video counts only when at least minPercentageIfVisible percent of it is visible, as
        // measured by VisibleAreaCalculator.
        return VisibleAreaCalculator.INSTANCE.isVisibleWithMinPercent(v, minPercentageIfVisible());
    }

    public int minPercentageIfVisible() {
        // Fixed threshold of 75 percent; the method is public and non-final, so a subclass can
        // override it.
        return 75;
    }


    //<editor-fold desc="about scroll event">

    /**
     * collect parent RecyclerView and ViewPager and add OnScrollListener, so we can stop/pause
     * video based on their visible.
     */
    public void addScrollEventListeners() {
        // Every RecyclerView and ViewPager ancestor gets a listener, so scrolling an outer pager
        // or an inner list both reach onScroll.
        collectAllScrollContainers(video);
        for(View container : scrollContainers) {
            if (container instanceof RecyclerView) {
                ((RecyclerView) container).addOnScrollListener(onScrollListener);
            } else if (container instanceof ViewPager) {
                ((ViewPager) container).addOnPageChangeListener(onPageChangeListener);
            }
        }
    }

    public void removeScrollEventListeners() {
        removeAllScrollListeners();
    }

    public void collectAllScrollContainers(DREVideoImpl child) {
        View childToFind = child;
        // Listeners from an earlier collection are detached and the list cleared first, so calling
        // this twice does not register the listeners twice.
        removeAllScrollListeners();
        try {
            // The walk ends at the first non-View parent; any exception ends it early, keeping the
            // containers already added.
            while (childToFind.getParent() instanceof View) {
                childToFind = (View)childToFind.getParent();
                if (childToFind instanceof RecyclerView || childToFind  instanceof ViewPager) {
                    scrollContainers.add(childToFind);
                }
            }
        } catch (Exception e) {
        }
    }

    public void removeAllScrollListeners() {
        for(View container : scrollContainers) {
            if (container instanceof RecyclerView) {
                ((RecyclerView) container).removeOnScrollListener(onScrollListener);
            } else if (container instanceof ViewPager) {
                ((ViewPager) container).removeOnPageChangeListener(onPageChangeListener);
            }
        }
        // Because the list is cleared, a second call does nothing.
        scrollContainers.clear();
    }

    //</editor-fold desc="~scroll event">

    //<editor-fold desc="about network">

    private final NetReceiver netReceiver;

    /**
     * Registered on the application context, which unregisterNetwork also uses, since a receiver
     * must be unregistered from the context it was registered with.
     */
    private void registerNetwork() {
        Context context = getContext();
        IntentFilter filter = new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE");
        context.registerReceiver(netReceiver, filter);
    }

    public void unregisterNetwork() {
        // Exceptions are swallowed so release still completes when the receiver was never
        // registered; Android throws IllegalArgumentException in that case.
        try {
            Context context = getContext();
            context.unregisterReceiver(netReceiver);
        } catch (Exception e) {
        }
    }


    /**
     * Only Wi-Fi counts as an available network; mobile data and no network both block autoplay
     * unless alwaysAutoplay is set.
     */
    public class NetReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            MethodTrace.begin("onReceive", "com/dalveren/leego/renderv2/vaf/virtualview/view/video/DREStandalonePlayingController$NetReceiver", "broadcast");
            ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetwork = getActiveNetworkInfo(connMgr);
            boolean hasWifi = activeNetwork != null && activeNetwork.getType() == ConnectivityManager.TYPE_WIFI;
            if (!hasWifi) {
                networkAvailable = false;
                // Losing Wi-Fi stops the video outright through pauseAllVideos instead of going
                // through refreshPlaying.
                pauseAllVideos();
            } else {
                networkAvailable = true;

                if (networkAvailable) {
                    // On Wi-Fi, refreshPlaying runs inside a DREPerfHelper section whenever the
                    // companion is present.
                    DREPerfHelper.Companion m = DREPerfHelper.Companion;
                    if (m != null) {
                        m.beginSection("onReceive refreshPlaying");
                    }

                    refreshPlaying();

                    if (m != null) {
                        m.endSection();
                    }

                }
            }
            MethodTrace.end("onReceive", "com/dalveren/leego/renderv2/vaf/virtualview/view/video/DREStandalonePlayingController$NetReceiver", "broadcast");
        }

        public static NetworkInfo getActiveNetworkInfo(ConnectivityManager connMgr) {
            // When g0.n() returns true the lookup goes through ConnectivityManagerProxy, otherwise
            // ConnectivityManager is asked directly; a null result means no active network and is
            // treated as no Wi-Fi.
            if (g0.n()) {
                return com.dalveren.app.asm.binder.ConnectivityManagerProxy.getInstance().getActiveNetworkInfo(connMgr);
            } else {
                return connMgr.getActiveNetworkInfo();
            }
        }
    }

    public Context getContext() {
        // Application context of the video view, shared by receiver registration and removal.
        return video.getContext().getApplicationContext();
    }

    //</editor-fold desc="~network">


    //<editor-fold desc="about controlling">

    public void pauseAllVideos() {
        // Calls stop on the one managed video; NetReceiver uses this when Wi-Fi is lost.
        video.stop();
    }

    public void registerListeners() {
        // Registers three callbacks on the page's VVNotifyCenter; each expects args[0] to be a
        // Double page id and args[1] a JSON string carrying videoId, and acts only when both the
        // page id and the video id match.
        VVNotifyCenter vvNotifyCenter = context.getService(VVNotifyCenter.class);

        {
            vvNotifyCenter.addEventListener("playVideo", playVideoVVICallback = new IVVCallback() {
                // Dedup state belonging to this callback alone, so a play and a pause for the same
                // id do not suppress each other.
                public String lastVideoId = "";
                public long lastVideoIdTime = 0L;

                @Override
                public Object call(Object... args) {
                    try {
                        // Events for other pages or with unexpected argument types fall through
                        // and return null with no effect; an array shorter than two throws and is
                        // reported below.
                        if (args[0] instanceof Double && args[1] instanceof String && ((Double) args[0]).longValue() == pageId) {
                            JSONObject jsonObject = new JSONObject((String) args[1]);

                            String videoId = jsonObject.optString("videoId");

                            // The same videoId again within 100 ms is dropped and does not refresh
                            // the timestamp. Example: "v1" at t=1000 is accepted, "v1" at t=1050
                            // is dropped, and "v1" at t=1150 is 150 ms after 1000 and accepted.
                            if (TextUtils.equals(lastVideoId, videoId)) {
                                if (TextUtils.equals(lastVideoId, videoId) && System.currentTimeMillis() - lastVideoIdTime > 100L) {
                                    lastVideoId = videoId;
                                    lastVideoIdTime = System.currentTimeMillis();
                                }else {
                                    return null;
                                }
                            } else {
                                lastVideoId = videoId;
                                lastVideoIdTime = System.currentTimeMillis();
                            }

                            DREVideoImpl curVideo = video;
                            // Acts only when the id equals the managed video's model id; other ids
                            // still update the dedup state above.
                            if (curVideo != null && TextUtils.equals(videoId, curVideo.getVideoModel().getVideoId())) {
                                // Posted through the view so start runs on the UI thread, whatever
                                // thread delivered the event.
                                video.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        boolean onMainThread = Looper.getMainLooper() == Looper.myLooper();
                                        if (onMainThread) {
                                            MethodTrace.begin("run", "com/dalveren/leego/renderv2/vaf/virtualview/view/video/DREStandalonePlayingController$1$1", "runnable");
                                        }
                                        video.start();
                                        if (onMainThread) {
                                            MethodTrace.end("run", "com/dalveren/leego/renderv2/vaf/virtualview/view/video/DREStandalonePlayingController$1$1", "runnable");
                                        }
                                    }
                                });
                            }

                        }
                    } catch (Throwable e) {
                        // Any failure, malformed JSON included, is caught and reported to the
                        // page's exception callback, and the call still returns null.
                        if (context != null) {
                            VafContext vafContext = context;
                            RenderExceptionHelper.report("playVideoVVICallback error", e, vafContext.getExceptionCallback());
                        }
                    }


                    return null;
                }
            });
        }
        {
            // Same page filter, 100 ms same-id dedup and error reporting as playVideo; a matching
            // event posts pause(true) to the video.
            vvNotifyCenter.addEventListener("pauseVideo", pauseVideoVVICallback = new IVVCallback() {
                public String lastVideoId = "";
                public long lastVideoIdTime = 0L;

                @Override
                public Object call(Object... args) {
                    try {
                        if (args[0] instanceof Double && args[1] instanceof String && ((Double) args[0]).longValue() == pageId) {
                            JSONObject jsonObject = new JSONObject((String) args[1]);
                            String videoId = jsonObject.optString("videoId");

                            if (TextUtils.equals(lastVideoId, videoId)) {
                                if (TextUtils.equals(lastVideoId, videoId) && System.currentTimeMillis() - lastVideoIdTime > 100L) {
                                    lastVideoId = videoId;
                                    lastVideoIdTime = System.currentTimeMillis();
                                }else {
                                    return null;
                                }
                            } else {
                                lastVideoId = videoId;
                                lastVideoIdTime = System.currentTimeMillis();
                            }

                            DREVideoImpl curVideo = video;
                            if (curVideo != null && TextUtils.equals(videoId, curVideo.getVideoModel().getVideoId())) {
                                video.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        boolean onMainThread = Looper.getMainLooper() == Looper.myLooper();
                                        if (onMainThread) {
                                            MethodTrace.begin("run", "com/dalveren/leego/renderv2/vaf/virtualview/view/video/DREStandalonePlayingController$2$1", "runnable");
                                        }
                                        video.pause(true);
                                        if (onMainThread) {
                                            MethodTrace.end("run", "com/dalveren/leego/renderv2/vaf/virtualview/view/video/DREStandalonePlayingController$2$1", "runnable");
                                        }
                                    }
                                });
                            }

                        }
                    } catch (Throwable e) {
                        if (context != null) {
                            VafContext vafContext = context;
                            RenderExceptionHelper.report("playVideoVVICallback error", e, vafContext.getExceptionCallback());
                        }
                    }
                    return null;
                }
            });
        }

        {
            // Same page filter, 100 ms same-id dedup and error reporting as playVideo; a matching
            // event posts stop to the video.
            vvNotifyCenter.addEventListener("stopVideo", stopVideoVVICallback = new IVVCallback() {
                public String lastVideoId = "";
                public long lastVideoIdTime = 0L;

                @Override
                public Object call(Object... args) {
                    try {
                        if (args[0] instanceof Double && args[1] instanceof String && ((Double) args[0]).longValue() == pageId) {
                            JSONObject jsonObject = new JSONObject((String) args[1]);
                            String videoId = jsonObject.optString("videoId");
                            if (TextUtils.equals(lastVideoId, videoId)) {
                                if (TextUtils.equals(lastVideoId, videoId) && System.currentTimeMillis() - lastVideoIdTime > 100L) {
                                    lastVideoId = videoId;
                                    lastVideoIdTime = System.currentTimeMillis();
                                }else {
                                    return null;
                                }
                            } else {
                                lastVideoId = videoId;
                                lastVideoIdTime = System.currentTimeMillis();
                            }

                            DREVideoImpl curVideo = video;
                            if (curVideo != null && TextUtils.equals(videoId, curVideo.getVideoModel().getVideoId())) {
                                video.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        boolean onMainThread = Looper.getMainLooper() == Looper.myLooper();
                                        if (onMainThread) {
                                            MethodTrace.begin("run", "com/dalveren/leego/renderv2/vaf/virtualview/view/video/DREStandalonePlayingController$3$1", "runnable");
                                        }
                                        video.stop();
                                        if (onMainThread) {
                                            MethodTrace.end("run", "com/dalveren/leego/renderv2/vaf/virtualview/view/video/DREStandalonePlayingController$3$1", "runnable");
                                        }
                                    }
                                });
                            }
                        }
                    } catch (Throwable e) {
                        if (context != null) {
                            VafContext vafContext = context;
                            RenderExceptionHelper.report("playVideoVVICallback error", e, vafContext.getExceptionCallback());
                        }
                    }
                    return null;
                }
            });
        }
    }

    /**
     * The null checks let release run before registerListeners ever has; only callbacks that were
     * actually added are removed.
     */
    private void unRegisterEventManager() {
        VVNotifyCenter vvNotifyCenter = context.getService(VVNotifyCenter.class);
        if (playVideoVVICallback != null) {
            vvNotifyCenter.removeEventListener("playVideo", playVideoVVICallback);
        }
        if (pauseVideoVVICallback != null) {
            vvNotifyCenter.removeEventListener("pauseVideo", pauseVideoVVICallback);
        }
        if (stopVideoVVICallback != null) {
            vvNotifyCenter.removeEventListener("stopVideo", stopVideoVVICallback);
        }
    }
    //</editor-fold desc="~controlling">

    public List<DREVideoImpl> getAllNVideoChildrenAndUpdateListener(RecyclerView rv) {
        // Finds every DREVideoImpl under the RecyclerView's current children and points their
        // status events at innerStatusListener, which relays them to the outer listener.
        List<DREVideoImpl> children = getAllNVideoChildren(rv);
        setStatusListener(children);
        return children;
    }

    private void setStatusListener(List<DREVideoImpl> videos) {
        for (DREVideoImpl v : videos) {
            v.setStatusListener(innerStatusListener);
        }
    }

    private List<DREVideoImpl> getAllNVideoChildren(RecyclerView rv) {
        List<DREVideoImpl> results = new ArrayList<>();
        traverseAndFindAllNVideoImpl(results, rv);
        return results;
    }

    private void traverseAndFindAllNVideoImpl(List<DREVideoImpl> container, ViewGroup viewGroup) {
        // Depth-first over the children attached right now; a DREVideoImpl is collected without
        // searching inside it.
        for(int i =  0; i < viewGroup.getChildCount(); i++) {
            View v = viewGroup.getChildAt(i);
            if (v instanceof DREVideoImpl) {
                container.add((DREVideoImpl) v);
            } else if (v instanceof ViewGroup){
                traverseAndFindAllNVideoImpl(container, (ViewGroup) v);
            }
        }
    }


    public View getCardRoot(DREVideoImpl video) {
        // Returns the outermost native container reached, or null when no IContainer or
        // GXItemContainer parent exists; an exception, such as a virtual view that is not a
        // DREViewBase, ends the search and returns what was found so far.
        View result = null;
        boolean goOn = false;
        DREFlexBase virtualView = video.getVirtualView();
        try {
            do {
                goOn = false;
                // Climbs the virtual tree to its root, then up native parents that are IContainer
                // or GXItemContainer, switching to the container's virtual view; repeats until
                // the virtual view no longer changes.
                while (virtualView.getParent() != null) {
                    virtualView = virtualView.getParent();
                    goOn = true;
                }
                View nv = virtualView.getNativeView();
                // Each step up records the parent as result, so a GXItemContainer can be the
                // answer even though only an IContainer switches the virtual view and forces
                // another pass.
                while(nv != null && (nv.getParent() instanceof IContainer || nv.getParent() instanceof GXItemContainer)) {
                    nv = (View) nv.getParent();
                    if (nv instanceof IContainer) {
                        virtualView = (DREViewBase) ((IContainer) nv).getVirtualView();
                        goOn = true;
                    }
                    if (nv != null) {
                        result = nv;
                    }
                }
            } while (goOn);
        } catch (Exception e) {
        }
        return result;
    }

}
