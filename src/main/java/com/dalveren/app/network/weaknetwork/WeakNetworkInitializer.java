/*
 * Starts weak-network detection by logging the config as JSON and initializing WeakNetworkDetector
 * with the application and the config's detector settings. Only if that init succeeds does it set
 * the detector callback, install WeakNetworkRequestListener as the request hook and start the
 * exceed-time poller. On failure nothing is wired, and WeakNetworkHelper.overrideStatus becomes
 * "initFailed". While the config is enabled, getNetworkStatus returns that text in place of the
 * measured quality.
 */
package com.dalveren.app.network.weaknetwork;

import com.ixtefen.android.appkit.logging.Logger;
import com.google.gson.Gson;
import com.dalveren.app.application.schedule.ScheduleType;
import com.dalveren.app.application.schedule.TaskScheduleService;
import com.dalveren.app.infra.appcontext.AppContextHolder;
import com.dalveren.app.network.NetworkConfig;
import com.dalveren.sdk.util.JsonSerializer;
import com.dalveren.shopeenetwork.common.utils.NetworkHooks;
import com.dalveren.weaknetwork.WeakNetworkDetector;

import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class WeakNetworkInitializer implements Function0 {
    public final TaskScheduleService scheduleService;

    public WeakNetworkInitializer(TaskScheduleService taskScheduleService) {
        this.scheduleService = taskScheduleService;
    }

    @Override
    public final Object invoke() {
        Gson gson = JsonSerializer.gson;
        WeakNetworkHelper helper = WeakNetworkHelper.instance;
        Logger.log("WeakNetwork init config: " + gson.toJson(helper.getConfig()));
        WeakNetworkDetector detector = WeakNetworkDetector.instance;
        Unit result;
        if (!detector.init(AppContextHolder.getInstance().getApplication(),
                helper.getConfig().getInitConfig().getDetectorConfig())) {
            WeakNetworkHelper.overrideStatus = "initFailed";
            Logger.log("WeakNetwork Init failed");
            result = Unit.INSTANCE;
        } else {
            // The global NetworkConfig switch is copied into WeakNetworkHelper.enabled once here;
            // on the failure path the flag keeps its initial true.
            WeakNetworkHelper.enabled.set(NetworkConfig.isEnabled());
            detector.setCallback(new WeakNetworkCallback());
            NetworkHooks.requestListener = new WeakNetworkRequestListener();
            TaskScheduleService taskService = this.scheduleService;
            ScheduledExecutorService service;
            // Prefer the shared scheduler, fall back to the helper's own poller
            if (taskService == null || (service = taskService.acquireScheduledExecutorService(ScheduleType.NET,
                    "WeakNetworkHelper.exceedTimePoller")) == null) {
                service = (ScheduledExecutorService) WeakNetworkHelper.exceedTimePollerLazy.getValue();
            }
            // The first run is immediate, then every 500 ms measured from the end of each run, so
            // a slow ExceedTimePollTask delays the next run instead of overlapping it.
            service.scheduleWithFixedDelay(new ExceedTimePollTask(), 0L, 500L, TimeUnit.MILLISECONDS);
            result = Unit.INSTANCE;
        }
        return result;
    }
}
