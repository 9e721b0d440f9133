/*
 * Implements LaunchMonitorApi as a singleton over shared static state in LaunchLogEnhance,
 * SubApiTracker, LaunchLooperMonitor and the homepage's HomeLaunchMonitor. startMonitoring
 * registers lifecycle callbacks and may store an enhance job, while stopMonitoring releases both
 * job references and replaces the collected log data. The record methods write per-component API
 * timings, image event timings and JSON payloads into SubApiTracker's concurrent maps, and
 * getImageInfo and snapshotLaunchData read that state back. Most recording paths catch and drop
 * exceptions so that a monitoring failure does not reach the caller.
 */
package com.dalveren.app.application.launch.adapter;

import android.app.Application;

import com.ixtefen.android.appkit.logging.AppLogger;
import com.dalveren.app.application.launch.ApplicationCreateTimeoutJob;
import com.dalveren.app.application.launch.LaunchLogEnhance;
import com.dalveren.app.application.launch.LaunchLooperMonitor;
import com.dalveren.app.application.launch.LaunchSnapshot;
import com.dalveren.app.application.launch.SubApiTracker;
import com.dalveren.app.biz.home.api.HomepageService;
import com.dalveren.app.biz.home.api.HomepageServiceProvider;
import com.dalveren.app.biz.home.api.monitor.HomeLaunchMonitor;
import com.dalveren.app.biz.launch.api.monitor.ImageEventInfo;
import com.dalveren.app.biz.launch.api.monitor.LaunchLogEnhanceData;
import com.dalveren.app.biz.launch.api.monitor.LaunchMonitorApi;
import com.dalveren.app.biz.launch.api.monitor.TimingRecorder;
import com.dalveren.app.commonbiz.baseutils.application.shopeetask.FeatureToggleManager;
import com.dalveren.app.infra.BuildConfig2;
import com.dalveren.app.infra.appcontext.AppContextProvider;
import com.dalveren.luban.LuBanSDK;
import com.dalveren.luban.api.image.IImageCallback;

import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import kotlinx.coroutines.a2;

import org.jetbrains.annotations.NotNull;

public final class LaunchMonitorAdapter implements LaunchMonitorApi {

    @NotNull
    public static final LaunchMonitorAdapter INSTANCE = new LaunchMonitorAdapter();

    @Override // com.dalveren.app.biz.launch.api.monitor.LaunchMonitorApi
    public void startMonitoring(@NotNull Application application) {
        LaunchLogEnhance launchLogEnhance = LaunchLogEnhance.INSTANCE;
        // Both flags must be on; otherwise nothing is registered and enhanceJob keeps whatever
        // value it already had.
        if (launchLogEnhance.isEnabled() && launchLogEnhance.isLifecycleEnabled()) {
            // The reference is cleared first so that a job stored by an earlier call is not kept
            // when shouldStartJob now returns false.
            LaunchLogEnhance.enhanceJob = null;
            if (launchLogEnhance.shouldStartJob()) {
                LaunchLogEnhance.enhanceJob = kotlinx.coroutines.g.c(kotlinx.coroutines.n0.a(kotlinx.coroutines.d1.a), null, null, new ApplicationCreateTimeoutJob(null), 3, null);
            }
            application.registerActivityLifecycleCallbacks(LaunchLogEnhance.lifecycleCallbacks);
        }
    }

    @Override // com.dalveren.app.biz.launch.api.monitor.LaunchMonitorApi
    public void stopMonitoring() {
        LaunchLogEnhance launchLogEnhance = LaunchLogEnhance.INSTANCE;
        // Only isEnabled is checked here, so this teardown also runs when lifecycle monitoring was
        // never switched on.
        if (launchLogEnhance.isEnabled()) {
            try {
                a2 enhanceJob = LaunchLogEnhance.enhanceJob;
                if (enhanceJob != null) {
                    a2.a.a(enhanceJob, null, 1, null);
                }
                // Both job references are nulled after being handed to a2.a.a, so a later
                // startMonitoring begins with no stored job.
                LaunchLogEnhance.enhanceJob = null;
                a2 dispatchJob = LaunchLogEnhance.dispatchJob;
                if (dispatchJob != null) {
                    a2.a.a(dispatchJob, null, 1, null);
                }
                LaunchLogEnhance.dispatchJob = null;
                // logData is replaced with a new LaunchLogEnhanceData, so anything collected
                // before stopping is no longer reachable through this field.
                LaunchLogEnhance.logData = new LaunchLogEnhanceData(null, null, null, null, 15, null);
                try {
                    // compareAndSet lets only one caller do the unregister, even if stopMonitoring
                    // runs more than once or on several threads.
                    if (LaunchLooperMonitor.registered.compareAndSet(true, false)) {
                        LuBanSDK.looperMonitor().unregister(LaunchLooperMonitor.listener);
                    }
                } catch (Exception e) {
                    e.getMessage();
                }
                // The records are cleared whether or not unregistering succeeded, because the
                // inner try catches that failure on its own.
                LaunchLooperMonitor.records.clear();
            } catch (Exception e) {
                // Stack traces are printed only in non-public builds, but every failure is still
                // passed to AppLogger.
                boolean forPublic = BuildConfig2.FOR_PUBLIC;
                if (!forPublic) {
                    e.printStackTrace();
                }
                AppLogger.logException(e);
            }
        }
    }

    @Override // com.dalveren.app.biz.launch.api.monitor.LaunchMonitorApi
    public void resetLaunchData() {
        LaunchLogEnhance.INSTANCE.resetData();
    }

    @Override // com.dalveren.app.biz.launch.api.monitor.LaunchMonitorApi
    @NotNull
    public Map<String, Object> snapshotLaunchData() {
        // Any exception while snapshotting returns kotlin.collections.w0.e() to the caller instead
        // of propagating.
        try {
            return LaunchSnapshot.INSTANCE.snapshot();
        } catch (Exception e) {
            return kotlin.collections.w0.e();
        }
    }

    @Override // com.dalveren.app.biz.launch.api.monitor.LaunchMonitorApi
    @NotNull
    public LaunchLogEnhanceData getLaunchLogData() {
        LaunchLogEnhance launchLogEnhance = LaunchLogEnhance.INSTANCE;
        // resetData runs before logData is read, so callers get the object as it stands after that
        // call.
        launchLogEnhance.resetData();
        return LaunchLogEnhance.logData;
    }

    @Override // com.dalveren.app.biz.launch.api.monitor.LaunchMonitorApi
    public void notifyLaunchCompleted(int code) {
        HomeLaunchMonitor monitor;
        HomepageService homepageService = HomepageServiceProvider.get();
        // Without a homepage service or its launch monitor, the completion code is dropped with no
        // error.
        if (homepageService != null && (monitor = homepageService.getLaunchMonitor()) != null) {
            monitor.notifyLaunchCompleted(code);
        }
    }

    @Override // com.dalveren.app.biz.launch.api.monitor.LaunchMonitorApi
    public boolean isLaunchCompleted() {
        HomeLaunchMonitor monitor;
        HomepageService homepageService = HomepageServiceProvider.get();
        // Returns false both when launch has not finished and when no homepage monitor is
        // available, so callers cannot tell these cases apart.
        if (homepageService == null || (monitor = homepageService.getLaunchMonitor()) == null) {
            return false;
        }
        return monitor.isLaunchCompleted();
    }

    @Override // com.dalveren.app.biz.launch.api.monitor.LaunchMonitorApi
    @NotNull
    public TimingRecorder createTimingRecorder() {
        // Each recorder gets its own new TimingState, so recorders created here never share a time
        // map.
        return new LaunchTimingRecorder(new LaunchLogEnhance.TimingState());
    }

    @Override // com.dalveren.app.biz.launch.api.monitor.LaunchMonitorApi
    public void recordTimeInfo(@NotNull Map<String, Long> map) {
        ArrayList<LaunchLogEnhanceData.TimeInfo> list;
        LaunchLogEnhance launchLogEnhance = LaunchLogEnhance.INSTANCE;
        if (launchLogEnhance.isEnabled()) {
            LaunchLogEnhanceData logData = LaunchLogEnhance.logData;
            try {
                // Every entry becomes a TimeInfo; a null value throws on longValue, which falls
                // through to the catch and leaves an empty list.
                ArrayList<LaunchLogEnhanceData.TimeInfo> arrayList = new ArrayList<>(map.size());
                for (Map.Entry<String, Long> entry : map.entrySet()) {
                    arrayList.add(new LaunchLogEnhanceData.TimeInfo(entry.getKey(), entry.getValue().longValue()));
                }
                list = new ArrayList<>();
                kotlin.collections.i0.L0(arrayList, list);
            } catch (Exception e) {
                boolean forPublic = BuildConfig2.FOR_PUBLIC;
                if (!forPublic) {
                    e.printStackTrace();
                }
                AppLogger.logException(e);
                list = new ArrayList<>();
            }
            // This runs after both the success and the failure path, so timeInfo is replaced on
            // every enabled call, with an empty list on failure.
            logData.setTimeInfo(list);
        }
    }

    @Override // com.dalveren.app.biz.launch.api.monitor.LaunchMonitorApi
    public boolean isEnabled() {
        return LaunchLogEnhance.INSTANCE.isEnabled();
    }

    @Override // com.dalveren.app.biz.launch.api.monitor.LaunchMonitorApi
    public void recordEnd(int code, @NotNull String api, @NotNull String componentId, long endTime) {
        SubApiTracker subApiTracker = SubApiTracker.INSTANCE;
        try {
            // Nothing is recorded unless recordStart already stored a record for this componentId
            // and api.
            ConcurrentHashMap<String, SubApiTracker.SubApiRecord> records = SubApiTracker.subApiRecords.get(componentId);
            if (records != null) {
                SubApiTracker.SubApiRecord subApiRecord = records.get(api);
                if (subApiRecord != null) {
                    // Example: start 1000 and endTime 1250 give a duration of 250; an endTime
                    // equal to or before the start gives -1.
                    long elapsed = endTime - subApiRecord.start;
                    long duration = -1;
                    if (elapsed > 0) {
                        duration = elapsed;
                    }
                    long start = subApiRecord.start;
                    // Three-argument replace swaps the record only if the entry still holds the
                    // record read above, and the original start time is carried over.
                    records.replace(api, subApiRecord, new SubApiTracker.SubApiRecord(subApiRecord.api, subApiRecord.componentId, start, Long.valueOf(duration), Integer.valueOf(code)));
                }
            }
        } catch (Exception ignored) {
        }
    }

    @Override // com.dalveren.app.biz.launch.api.monitor.LaunchMonitorApi
    public void recordImageEvent(@NotNull IImageCallback.ImageEventType imageEventType, @NotNull String imageKey, long start, long end) {
        SubApiTracker subApiTracker = SubApiTracker.INSTANCE;
        // Events are kept only when SubApiTracker.reportEnabled is set and the
        // launch_monitor_image_decoder feature toggle is on.
        if (SubApiTracker.reportEnabled && FeatureToggleManager.get(AppContextProvider.get().getContext()).isOn("launch_monitor_image_decoder", "64abb3cd10e45b717aebe7e2b9d18ebc6cdef3a16038f2f2d46f232c28d28fdf")) {
            ConcurrentHashMap<String, SubApiTracker.Timing> timings = SubApiTracker.timings;
            // Once timings holds maxSize keys, every further event is ignored, including events
            // for keys already present.
            if (timings.size() >= SubApiTracker.maxSize) {
                return;
            }
            timings.putIfAbsent(imageKey, new SubApiTracker.Timing());
            SubApiTracker.Timing timing = timings.get(imageKey);
            if (timing != null) {
                // DECODE fills firstMs and lastMs while DOWNLOAD fills startMs and endMs on the
                // same Timing, so the two events may arrive in either order.
                if (imageEventType == IImageCallback.ImageEventType.DECODE) {
                    timing.firstMs = start;
                    timing.lastMs = end;
                }
                if (imageEventType == IImageCallback.ImageEventType.DOWNLOAD) {
                    timing.startMs = start;
                    timing.endMs = end;
                }
            }
        }
    }

    @Override // com.dalveren.app.biz.launch.api.monitor.LaunchMonitorApi
    public void recordJson(int componentId, @NotNull String json) {
        Object parsed;
        try {
            kotlin.s.a resultCompanion = kotlin.s.b;
            parsed = com.google.gson.u.c(json).h();
        } catch (Throwable th) {
            kotlin.s.a resultCompanion = kotlin.s.b;
            parsed = kotlin.t.a(th);
        }
        // Falls back to an empty JSON object when parsing failed
        com.google.gson.p jsonElement = (com.google.gson.s) (kotlin.s.b(parsed) != null ? new com.google.gson.s() : parsed);
        SubApiTracker subApiTracker = SubApiTracker.INSTANCE;
        // The JSON is parsed before this check, so parsing runs even while tracking is off.
        if (SubApiTracker.running) {
            try {
                String jsonText = jsonElement.toString();
                CopyOnWriteArrayList<String> entries = new CopyOnWriteArrayList<>();
                ConcurrentHashMap<Integer, CopyOnWriteArrayList<String>> componentIds = SubApiTracker.componentIds;
                // putIfAbsent makes concurrent callers with the same componentId append to one
                // shared list.
                CopyOnWriteArrayList<String> existing = componentIds.putIfAbsent(componentId, entries);
                if (existing != null) {
                    entries = existing;
                }
                entries.add(jsonText);
                // Re-checking running after the add undoes the entry if tracking stopped
                // meanwhile; two-argument remove drops the list only if it is still the mapped
                // one.
                if (!SubApiTracker.running) {
                    entries.remove(jsonText);
                    if (entries.isEmpty()) {
                        componentIds.remove(Integer.valueOf(componentId), entries);
                    }
                }
            } catch (Exception ignored) {
            }
        }
    }

    @Override // com.dalveren.app.biz.launch.api.monitor.LaunchMonitorApi
    public void recordStart(long startTime, @NotNull String api, @NotNull String componentId) {
        SubApiTracker subApiTracker = SubApiTracker.INSTANCE;
        if (SubApiTracker.enabled) {
            try {
                ConcurrentHashMap<String, SubApiTracker.SubApiRecord> records = new ConcurrentHashMap<>();
                // putIfAbsent makes concurrent starts for one componentId share a single records
                // map.
                ConcurrentHashMap<String, SubApiTracker.SubApiRecord> existing = SubApiTracker.subApiRecords.putIfAbsent(componentId, records);
                if (existing != null) {
                    records = existing;
                }
                SubApiTracker.SubApiRecord subApiRecord = new SubApiTracker.SubApiRecord(api, componentId, startTime, null, null);
                // A second start for the same api and componentId overwrites the earlier record,
                // discarding any duration recordEnd had stored.
                records.put(api, subApiRecord);
                // If tracking was switched off during the put, the record is withdrawn, and the
                // map is removed only if it is still the one mapped and is empty.
                if (!SubApiTracker.enabled) {
                    records.remove(api, subApiRecord);
                    if (records.isEmpty()) {
                        SubApiTracker.subApiRecords.remove(componentId, records);
                    }
                }
            } catch (Exception ignored) {
            }
        }
    }

    @Override // com.dalveren.app.biz.launch.api.monitor.LaunchMonitorApi
    public ImageEventInfo getImageInfo(String imageKey) {
        SubApiTracker.Timing timing;
        SubApiTracker subApiTracker = SubApiTracker.INSTANCE;
        // A null key, or a key that has no recorded events, yields null.
        if (imageKey != null) {
            timing = SubApiTracker.timings.get(imageKey);
        } else {
            timing = null;
        }
        if (timing == null) {
            return null;
        }
        return new ImageEventInfo(timing.startMs, timing.endMs, timing.firstMs, timing.lastMs);
    }
}
