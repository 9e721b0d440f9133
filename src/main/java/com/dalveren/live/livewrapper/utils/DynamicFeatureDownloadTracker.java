/*
 * Turns download-session state updates for one fixed plugin into start, success, cancel and
 * failure tracking events. An update must name exactly one module, and the plugin must not already
 * be listed in DynamicFeatureManager.readyPlugins. DynamicFeatureManager.downloadState works as a
 * two-value latch shared with that class. A start event sets it to 1 and records the start time
 * and zero progress. Each terminal event fires only while it is 1 and resets it to 0, so repeated
 * terminal updates report once. Progress updates only refresh the stored percentage, and the later
 * events attach the getProgress and getDuration values.
 */
package com.dalveren.live.livewrapper.utils;

import android.os.SystemClock;
import android.text.TextUtils;

import com.dalveren.addon.common.AddonResponses;
import com.dalveren.addon.dynamicfeatures.proto.DownloadSessionState;
import com.dalveren.addon.dynamicfeatures.proto.DownloadStateListener;
import com.dalveren.addon.dynamicfeatures.proto.ResultCode;
import com.dalveren.live.livewrapper.tracker.EventTracker;
import com.dalveren.live.livewrapper.tracker.TrackerEvent;
import com.dalveren.sz.sztrackingkit.entity.UpLoadEventEntity;

import java.util.List;

public final class DynamicFeatureDownloadTracker implements DownloadStateListener {
    @Override
    public final void onDownloadStateChanged(AddonResponses result) {
        // Every failure inside is swallowed, including a wrong cast of the payload or a failing
        // tracker call, so the listener never throws back to its caller.
        try {
            // A null payload ends processing with nothing reported.
            DownloadSessionState listener = (DownloadSessionState) result.getData();
            if (listener == null) return;
            List<String> names = listener.getModuleNames();
            // Updates covering zero modules or several modules are ignored; e.g. a two-module
            // session produces no event even when it includes the tracked plugin.
            if (names == null || names.size() != 1) return;
            String pluginName = names.get(0);
            // Only the one fixed plugin name is tracked, and once readyPlugins holds it, later
            // updates for it are dropped.
            if (!TextUtils.equals(pluginName, "dfpluginshopee7")
                    || DynamicFeatureManager.readyPlugins.containsKey("dfpluginshopee7")) return;

            // A successful response dispatches on the session status; any other code skips the
            // switch and goes to the generic failure report below.
            if (result.getCode() == ResultCode.SUCCESS.getValue()) {
                switch (listener.getStatus()) {
                    // Status 0 while a download is latched reports a failure with the session's
                    // error code and the reason "unknown".
                    case 0:
                        if (DynamicFeatureManager.downloadState == 1) {
                            DynamicFeatureManager.downloadState = 0;
                            UpLoadEventEntity event = EventTracker.buildEntity("action_sdk_download_fail");
                            TrackerEvent eventEntity = EventTracker.buildTrackerEvent(pluginName, "sg");
                            eventEntity.params.addProperty("duration", DynamicFeatureManager.getDuration(pluginName));
                            eventEntity.params.addProperty("progress", DynamicFeatureManager.getProgress(pluginName));
                            eventEntity.params.addProperty("error_code", listener.getErrorCode());
                            eventEntity.params.addProperty("reason", "unknown");
                            EventTracker.report(event, eventEntity.params);
                        }
                        break;
                    // Status 1 counts only when no download is latched, so a repeated status 1
                    // neither resets the start time nor emits a second start event.
                    case 1:
                        if (DynamicFeatureManager.downloadState == 0) {
                            DynamicFeatureManager.downloadState = 1;
                            DynamicFeatureManager.downloadStartTime = SystemClock.elapsedRealtime();
                            UpLoadEventEntity event = EventTracker.buildEntity("action_sdk_download_start");
                            TrackerEvent eventEntity = EventTracker.buildTrackerEvent(pluginName, "sg");
                            EventTracker.report(event, eventEntity.params);
                            // Stored progress starts at 0 for this download, before any status 2
                            // update arrives.
                            DynamicFeatureManager.downloadProgress.put(pluginName, 0);
                        }
                        break;
                    // Status 2 stores the downloaded share as a whole percentage, truncated toward
                    // zero; e.g. 2,500,000 of 10,000,000 bytes gives 25. A total of zero or less
                    // skips the update, avoiding an undefined quotient. Exceptions here are
                    // ignored locally.
                    case 2:
                        try {
                            if (listener.getTotalBytesToDownload() > 0) {
                                int progress = (int) (listener.getBytesDownloaded() * 100f
                                        / listener.getTotalBytesToDownload());
                                DynamicFeatureManager.downloadProgress.put(pluginName, progress);
                            }
                        } catch (Throwable ignored) {
                        }
                        break;
                    // Status 5 reports success with progress fixed at 100 instead of the stored
                    // value.
                    case 5:
                        if (DynamicFeatureManager.downloadState == 1) {
                            DynamicFeatureManager.downloadState = 0;
                            UpLoadEventEntity event = EventTracker.buildEntity("action_sdk_download_success");
                            TrackerEvent eventEntity = EventTracker.buildTrackerEvent(pluginName, "sg");
                            eventEntity.params.addProperty("duration", DynamicFeatureManager.getDuration(pluginName));
                            eventEntity.params.addProperty("progress", 100);
                            EventTracker.report(event, eventEntity.params);
                        }
                        break;
                    // Status 7 reports a cancel with duration and stored progress but no error
                    // code or reason.
                    case 7:
                        if (DynamicFeatureManager.downloadState == 1) {
                            DynamicFeatureManager.downloadState = 0;
                            UpLoadEventEntity event = EventTracker.buildEntity("action_sdk_download_cancel");
                            TrackerEvent eventEntity = EventTracker.buildTrackerEvent(pluginName, "sg");
                            eventEntity.params.addProperty("duration", DynamicFeatureManager.getDuration(pluginName));
                            eventEntity.params.addProperty("progress", DynamicFeatureManager.getProgress(pluginName));
                            EventTracker.report(event, eventEntity.params);
                        }
                        break;
                    // Status 6 reports a failure with the session's error code and an empty
                    // reason, unlike the "unknown" reason that status 0 sends.
                    case 6:
                        if (DynamicFeatureManager.downloadState == 1) {
                            DynamicFeatureManager.downloadState = 0;
                            int errorCode = listener.getErrorCode();
                            UpLoadEventEntity event = EventTracker.buildEntity("action_sdk_download_fail");
                            TrackerEvent eventEntity = EventTracker.buildTrackerEvent(pluginName, "sg");
                            eventEntity.params.addProperty("duration", DynamicFeatureManager.getDuration(pluginName));
                            eventEntity.params.addProperty("progress", DynamicFeatureManager.getProgress(pluginName));
                            eventEntity.params.addProperty("error_code", errorCode);
                            eventEntity.params.addProperty("reason", "");
                            EventTracker.report(event, eventEntity.params);
                        }
                        break;
                }
                // Unlisted statuses, and cases whose latch condition fails, produce no event; this
                // return keeps successful responses out of the generic failure block below.
                return;
            }

            // A non-success response ends a latched download as a failure, using the response code
            // as error_code and the response message as reason; with no latched download it is
            // ignored.
            if (DynamicFeatureManager.downloadState == 1) {
                DynamicFeatureManager.downloadState = 0;
                int errorCode = result.getCode();
                String reason = result.getMessage();
                UpLoadEventEntity event = EventTracker.buildEntity("action_sdk_download_fail");
                TrackerEvent eventEntity = EventTracker.buildTrackerEvent(pluginName, "sg");
                eventEntity.params.addProperty("duration", DynamicFeatureManager.getDuration(pluginName));
                eventEntity.params.addProperty("progress", DynamicFeatureManager.getProgress(pluginName));
                eventEntity.params.addProperty("error_code", errorCode);
                eventEntity.params.addProperty("reason", reason);
                EventTracker.report(event, eventEntity.params);
            }
        } catch (Throwable ignored) {
        }
    }
}
