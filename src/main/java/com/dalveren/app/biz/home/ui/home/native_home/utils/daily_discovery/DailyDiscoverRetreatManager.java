/*
 * Runs a one-shot preload of a replacement feed card. preloadRetreatApi checks the clicked item
 * and the url, then tears down any earlier attempt through cancelRetreat. It then records the card
 * location, subscribes to RETREAT_TRIGGER_EVENT and queues a RetreatPreloadTask on
 * DailyDiscoveryService's executor. The static fields hold state shared with those tasks and
 * callbacks: the pending future, a main-thread timeout, the retreatActive flag and the subscriber.
 * cancelRetreat and resetState must leave that state empty so the next preload starts clean.
 */
package com.dalveren.app.biz.home.ui.home.native_home.utils.daily_discovery;

import android.os.Handler;
import android.os.Looper;

import com.ixtefen.android.appkit.logging.AppLogger;
import com.dalveren.app.biz.home.ui.home.native_home.cell.virtualview.DailyDiscoveryCell;
import com.dalveren.app.biz.home.ui.home.native_home.engine.LocationChecker;
import com.dalveren.app.biz.home.ui.home.native_home.experiment.HomepageFeatureToggleManager;
import com.dalveren.app.biz.home.ui.home.native_home.service.DailyDiscoveryService;
import com.dalveren.app.biz.home.ui.home.native_home.utils.HomepageLogUtil;
import com.dalveren.app.infra.utils.ApmTracker;
import com.dalveren.app.infra.utils.apm.utils.GsonUtils;
import com.dalveren.luban.LuBanSDK;
import com.dalveren.sdk.SdkManager;
import com.dalveren.sdk.event.EventObserver;

import io.reactivex.disposables.CompositeDisposable;

import java.util.List;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.text.z;

import org.jetbrains.annotations.NotNull;
import org.json.JSONObject;

public final class DailyDiscoverRetreatManager {
    public static volatile Runnable timeoutRunnable = null;
    /**
     * Volatile so that a future stored from one thread is seen by whichever thread later calls
     * cancelRetreat.
     */
    public static volatile Future<?> preloadFuture = null;

    @NotNull
    public static final DailyDiscoverRetreatManager INSTANCE = new DailyDiscoverRetreatManager();

    @NotNull
    public static final AtomicBoolean retreatActive = new AtomicBoolean(false);

    @NotNull
    public static final List<Integer> retreatIds = com.facebook.react.a.a();

    /**
     * Bound to the main looper, so timeoutRunnable runs on the UI thread and can only be removed
     * through this same handler.
     */
    @NotNull
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static final class RetreatEvents {

        @NotNull
        public static final Function1<com.google.gson.s, Unit> eventHandler = new RetreatEventHandler();

        // Observer registered on the retreat trigger channel, null while not subscribed
        public static EventObserver subscriber;
    }

    /**
     * Every step tolerates nothing being in progress, so calling this with no active preload only
     * resets state and logs.
     */
    public final void cancelRetreat() {
        HomepageLogUtil.INSTANCE.log("RETREAT, cancelRetreat called");
        ApmTracker apmTracker = DailyDiscoveryService.apmTracker;
        apmTracker.disposables.dispose();
        if (apmTracker.disposables.isDisposed()) {
            apmTracker.disposables = new CompositeDisposable();
        }
        // The volatile field is copied to a local once, so the null check and the cancel act on
        // the same future.
        Future<?> future = preloadFuture;
        if (future != null) {
            future.cancel(true);
        }
        preloadFuture = null;
        Runnable runnable = timeoutRunnable;
        if (runnable != null) {
            mainHandler.removeCallbacks(runnable);
        }
        timeoutRunnable = null;
        resetState();
        EventObserver observer = RetreatEvents.subscriber;
        if (observer != null) {
            SdkManager.get().unregister("RETREAT_TRIGGER_EVENT", observer);
        }
        RetreatEvents.subscriber = null;
    }

    public final void preloadRetreatApi(@NotNull com.google.gson.s item, @NotNull String url, String extra, @NotNull JSONObject data) {
        Long value;
        try {
            // optInt yields 0 when location is absent or not a number, and that 0 is what gets
            // checked and stored.
            int optInt = data.optInt("location");
            if (!kotlin.text.d0.O(url, "BGB_VIDEO_PAGE_MIX_TIMELINE", false, 2, null) || LocationChecker.INSTANCE.isSpecialLocation(optInt) || !HomepageFeatureToggleManager.INSTANCE.isHomepageDdRetreatEnabled()) {
                return;
            }
            long catId = -1;
            long itemId = (value = GsonUtils.getLong(item, "itemid")) == null ? -1L : value;
            long shopId = (value = GsonUtils.getLong(item, "shopid")) == null ? -1L : value;
            Long parsedCatId = z.o(kotlin.text.d0.E0(2, null, kotlin.text.d0.x0(url, "catId=", url), "&", null));
            if (parsedCatId != null) {
                catId = parsedCatId;
            }
            // Example: itemid 123, shopid 45 and catId=11 in the url start a preload; if any of
            // them stays -1, the method ends without touching the earlier preload.
            if (itemId != -1 && shopId != -1 && catId != -1) {
                // Runs before setRetreatLocation because its resetState sets the location back to
                // -1.
                cancelRetreat();
                DailyDiscoveryCell.Companion.setRetreatLocation(optInt);
                if (RetreatEvents.subscriber != null) {
                    HomepageLogUtil.INSTANCE.log("RETREAT, RetreatEvents.register() skipped - observer already registered");
                } else {
                    HomepageLogUtil.INSTANCE.log("RETREAT, RetreatEvents.register() - subscribing to channel=RETREAT_TRIGGER_EVENT");
                    RetreatEvents.subscriber = new RetreatEventObserver();
                    SdkManager.get().register("RETREAT_TRIGGER_EVENT", RetreatEvents.subscriber);
                }
                DailyDiscoveryService dailyDiscoveryService = DailyDiscoveryService.INSTANCE;
                // The observer is registered before the task is queued, so a trigger sent as soon
                // as the preload finishes already has a listener.
                preloadFuture = DailyDiscoveryService.executor.submit(new RetreatPreloadTask(shopId, itemId, catId, extra));
            }
        } catch (Exception e) {
            AppLogger.logException(e);
            LuBanSDK.nonFatal().reportException(new Exception(com.facebook.stetho.dumpapp.plugins.a.a("DailyDiscoverRetreatManager preloadRetreatApi Exception: ", e)));
        }
    }

    /**
     * Clears only the service data, both in-progress flags and the stored location; futures,
     * timeouts and the subscription are left to cancelRetreat.
     */
    public final void resetState() {
        DailyDiscoveryService.INSTANCE.reset();
        DailyDiscoveryService.retreatInProgress = false;
        retreatActive.set(false);
        DailyDiscoveryCell.Companion.setRetreatLocation(-1);
    }
}
