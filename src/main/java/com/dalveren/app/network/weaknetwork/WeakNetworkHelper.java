/*
 * Holds the shared weak-network state and feeds samples from HTTP traffic into
 * WeakNetworkDetector. That state is the lazily loaded config, a lazy poller executor, a lazy
 * request cache and a status override. addHttpSample filters by config, request id, URL rules and
 * app state before reporting. addExceedTimeSample reports only for request ids found in the cache.
 * getNetworkStatus turns the detector's quality into the string callers see.
 */
package com.dalveren.app.network.weaknetwork;

import com.ixtefen.android.appkit.logging.Logger;
import com.dalveren.app.infra.utils.inject.AppState;
import com.dalveren.app.infra.utils.inject.InfraInjector;
import com.dalveren.app.network.util.WeakNetworkConfig;
import com.dalveren.core.servicerouter.ServiceRouter;
import com.dalveren.weaknetwork.NetworkQuality;
import com.dalveren.weaknetwork.WeakNetworkDetector;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.functions.Function0;
import kotlin.text.a0;

import org.jetbrains.annotations.NotNull;

public final class WeakNetworkHelper {
    /**
     * When non-empty, getNetworkStatus returns this text instead of the detector's quality; the
     * initializer sets it to "initFailed".
     */
    public static String overrideStatus;
    @NotNull
    public static final WeakNetworkHelper instance = new WeakNetworkHelper();
    @NotNull
    public static final AtomicBoolean initialized = new AtomicBoolean(false);
    @NotNull
    public static final AtomicBoolean enabled = new AtomicBoolean(true);
    @NotNull
    public static final Lazy configLazy = LazyKt.lazy(new WeakNetworkConfigLoader());
    @NotNull
    public static final Lazy exceedTimePollerLazy = LazyKt.lazy(new ExceedTimePollerFactory());
    @NotNull
    public static final Lazy sampleCacheLazy = LazyKt.lazy(new SampleCacheFactory());
    @NotNull
    public static final ConcurrentHashMap<Class<?>, SampleTracker> sampleTrackers = new ConcurrentHashMap<>();

    /**
     * Nothing is recorded when the config is disabled, the request id is null or empty, or the URL
     * matches no filter. In background the RTT is not fed to the detector, yet
     * addExceedTimeSample(requestId, false) still runs.
     */
    public static final void addHttpSample(WeakNetworkHelper helper, String url, String requestId, long rtt) {
        if (helper.getConfig().isEnabled()) {
            if (requestId == null || requestId.length() == 0) {
                Logger.log("WeakNetwork requestID is null");
            } else if (helper.isUrlMatched(url)) {
                if (!helper.isInBackground()) {
                    Logger.log(com.google.firebase.crashlytics.luban.a.a("WeakNetwork addHttpSample ",
                            url, " rtt:", rtt));
                    WeakNetworkDetector.instance.addHttpSample(rtt);
                }
                helper.addExceedTimeSample(requestId, false);
            }
        }
    }

    /**
     * addHttpSample calls this with false once a matched request completes; the flag is passed to
     * the detector unchanged.
     */
    public final void addExceedTimeSample(String requestId, boolean exceeded) {
        Lazy cacheLazy = WeakNetworkHelper.sampleCacheLazy;
        // Only requests still tracked in the cache are reported
        if (((com.google.common.cache.b) cacheLazy.getValue()).e(requestId) != null) {
            ((com.google.common.cache.b) cacheLazy.getValue()).h(requestId);
            Logger.log("WeakNetwork addExceedTimeSample " + requestId + " rtt:" + exceeded);
            WeakNetworkDetector.instance.addExceedTimeSample(exceeded);
        }
    }

    @NotNull
    public final WeakNetworkConfig getConfig() {
        return (WeakNetworkConfig) configLazy.getValue();
    }

    /**
     * Returns false whenever the InfraInjector, its app-state supplier or the state is missing, so
     * an unknown state counts as foreground and RTT samples are still taken.
     */
    public final boolean isInBackground() {
        InfraInjector injector = ServiceRouter.instance.get(InfraInjector.class);
        boolean z = false;
        if (injector != null) {
            Function0<AppState> function = injector.getAppStateSupplier();
            if (function != null) {
                AppState state = function.invoke();
                if (state != null && state.isInBackground()) {
                    z = true;
                }
            }
        }
        return z;
    }

    /**
     * Checks exact URLs, then each rule with a0.J, then each pattern with a0.x, returning true at
     * the first hit. With all three collections empty every URL is rejected, so addHttpSample
     * records nothing.
     */
    public final boolean isUrlMatched(String url) {
        if (getConfig().getFilter().getExactUrls().contains(url)) {
            return true;
        }
        Iterable<String> rules = (Iterable<String>) getConfig().getFilter().getUrlRules();
        for (String rule : rules) {
            if (a0.J(url, rule, false)) {
                return true;
            }
        }
        Iterable<String> patterns = (Iterable<String>) getConfig().getFilter().getUrlPatterns();
        for (String pattern : patterns) {
            if (a0.x(url, pattern, false)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns null while the config is disabled, so even "initFailed" is hidden then. Otherwise a
     * non-empty override wins. Failing that, the detector's quality maps to "unknown", "offline",
     * "weak" or "good".
     */
    public final String getNetworkStatus() {
        if (!getConfig().isEnabled()) {
            return null;
        }
        CharSequence status = WeakNetworkHelper.overrideStatus;
        if (status != null && status.length() != 0) {
            return WeakNetworkHelper.overrideStatus;
        }
        NetworkQuality quality = WeakNetworkDetector.instance.getNetworkQuality();
        String result;
        switch (quality) {
            case UNKNOWN:
                result = "unknown";
                break;
            case OFFLINE:
                result = "offline";
                break;
            case WEAK:
                result = "weak";
                break;
            case GOOD:
                result = "good";
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }
        return result;
    }
}
