/*
 * Decides whether the recorded liveness-check videos are archived and uploaded, and sends the
 * final tracking event for a check. runLivenessCheck first tests a config flag, then requires at
 * least two entries in videoFiles and an optional list of request codes. It then resolves a region
 * code from a JSON file in the model directory or from the built-in table in resolveRegionCode,
 * and stops if none is found. Each early exit queues a report task through submitVideoTask,
 * notifies the listener and queues a StopRecordingTask. The success path queues an ArchiveTask
 * with a BizSession, and all tasks run on the executor of the VideoUploader in the
 * LivenessRecordHolder. reportTracking turns a started UbtTrackingSession into one final event
 * that carries the network type and exit state.
 */
package com.dalveren.livenesscheckaurora.biz;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dalveren.app.asm.binder.BinderProxySwitch;
import com.dalveren.app.asm.binder.ConnectivityManagerProxy;
import com.dalveren.app.infra.BuildConfig2;
import com.dalveren.iv.model.ModelUtils;
import com.dalveren.iv.utils.Env;
import com.dalveren.iv.utils.Logger2;
import com.dalveren.iv.utils.Monitor;
import com.dalveren.livenesscheckaurora.LivenessCheckListener;
import com.dalveren.livenesscheckaurora.StringDecoder;
import com.dalveren.livenesscheckaurora.core.ProcessorCallbackAdapter;
import com.dalveren.livenesscheckaurora.tracking.UbtTrackingSession;
import com.dalveren.livenesscheckaurora.video.ArchiveTask;
import com.dalveren.livenesscheckaurora.video.ReportTask;
import com.dalveren.livenesscheckaurora.video.StopRecordingTask;
import com.dalveren.livenesscheckaurora.video.VideoUploader;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each instance is tied to one Context and one config object. A second run on the same instance
 * sees the request code that the first run stored into config.
 */
public class LivenessVideoUploader
{
    /**
     * Used only to locate the model directory when runLivenessCheck reads the region-domain file.
     */
    @NonNull
    public final Context context;
    /**
     * Both read and written: runLivenessCheck puts the request code into a nested object stored
     * under a config key, so the caller's JSONObject changes too.
     */
    @NonNull
    public final JSONObject config;
    /**
     * Starts empty and nothing in this class adds to it. runLivenessCheck gates on its size, and
     * the field itself is passed to ArchiveTask and ReportTask.
     */
    public final List<File> videoFiles = new ArrayList<>();

    /**
     * Shared tag for every Logger2 call in this class.
     */
    public static final String logTag = StringDecoder.decode("");
    /**
     * Appended to the resolved region code to build the archive file name passed to ArchiveTask.
     */
    public final String fileSuffix = StringDecoder.decode("");

    public interface TrackingSource {
    }

    public interface CheckSource {
    }

    /**
     * Declares no members. reportTracking casts any non-null holder to ProcessorCallbackAdapter,
     * so a holder passed there must be that type or a ClassCastException is thrown.
     */
    public interface ProcessorHolder {

    }

    /**
     * Keeps the given references as they are, so later config changes made by runLivenessCheck are
     * visible to anyone else holding the same JSONObject.
     */
    public LivenessVideoUploader(@NonNull Context context, @NonNull JSONObject config) {
        this.config = config;
        this.context = context;
    }

    /**
     * Looks up a region code in a built-in two-level table: countryCode picks a branch and subCode
     * picks an entry within it, both compared in lower case. Returns an empty string when either
     * level has no match; a null argument throws NullPointerException from toLowerCase.
     */
    public final String resolveRegionCode(String countryCode, String subCode) {
        // Despite its name, this holds subCode in lower case, and leftRegionCode1 holds
        // countryCode in lower case; the switches below test the subCode value.
        String countryCodeLowerCase = subCode.toLowerCase();
        String leftRegionCode1 = countryCode.toLowerCase();
        // Stays empty unless one inner case both hashes and compares equal; callers treat an empty
        // result as no region through TextUtils.isEmpty.
        String region = "";
        // Built-in table: the second key is matched by hash code first, then by value
        if (leftRegionCode1.equals(StringDecoder.decode(""))) {
            // Different strings can share a hash code, which is why every case checks equals again
            // before assigning a region.
            switch (countryCodeLowerCase.hashCode()) {
                case 3355:
                    if (countryCodeLowerCase.equals(StringDecoder.decode(""))) {
                        region = StringDecoder.decode("");
                    }
                    break;
                case 3576:
                    if (countryCodeLowerCase.equals(StringDecoder.decode(""))) {
                        region = StringDecoder.decode("");
                    }
                    break;
                case 3668:
                    if (countryCodeLowerCase.equals(StringDecoder.decode(""))) {
                        region = StringDecoder.decode("");
                    }
                    break;
                case 3768:
                    if (countryCodeLowerCase.equals(StringDecoder.decode(""))) {
                        region = StringDecoder.decode("");
                    }
                    break;
                case 3715:
                    if (countryCodeLowerCase.equals(StringDecoder.decode(""))) {
                        region = StringDecoder.decode("");
                    }
                    break;
                case 3499:
                    if (countryCodeLowerCase.equals(StringDecoder.decode(""))) {
                        region = StringDecoder.decode("");
                    }
                    break;
                case 3500:
                    if (countryCodeLowerCase.equals(StringDecoder.decode(""))) {
                        region = StringDecoder.decode("");
                    }
                    break;
                case 3152:
                    if (countryCodeLowerCase.equals(StringDecoder.decode(""))) {
                        region = StringDecoder.decode("");
                    }
                    break;
                case 3700:
                    if (countryCodeLowerCase.equals(StringDecoder.decode(""))) {
                        region = StringDecoder.decode("");
                    }
                    break;
                default:
                    break;
            }
        } else if (leftRegionCode1.equals(StringDecoder.decode(""))) {
            switch (countryCodeLowerCase.hashCode()) {
                case 3355:
                    if (countryCodeLowerCase.equals(StringDecoder.decode(""))) {
                        region = StringDecoder.decode("");
                    }
                    break;
                case 3500:
                    if (countryCodeLowerCase.equals(StringDecoder.decode(""))) {
                        region = StringDecoder.decode("");
                    }
                    break;
                case 3576:
                    if (countryCodeLowerCase.equals(StringDecoder.decode(""))) {
                        region = StringDecoder.decode("");
                    }
                    break;
                case 3700:
                    if (countryCodeLowerCase.equals(StringDecoder.decode(""))) {
                        region = StringDecoder.decode("");
                    }
                    break;
                case 3768:
                    if (countryCodeLowerCase.equals(StringDecoder.decode(""))) {
                        region = StringDecoder.decode("");
                    }
                    break;
                case 3152:
                    if (countryCodeLowerCase.equals(StringDecoder.decode(""))) {
                        region = StringDecoder.decode("");
                    }
                    break;
                case 3715:
                    if (countryCodeLowerCase.equals(StringDecoder.decode(""))) {
                        region = StringDecoder.decode("");
                    }
                    break;
                case 3668:
                    if (countryCodeLowerCase.equals(StringDecoder.decode(""))) {
                        region = StringDecoder.decode("");
                    }
                    break;
                default:
                    break;
            }
        } else if (leftRegionCode1.equals(StringDecoder.decode(""))) {
            switch (countryCodeLowerCase.hashCode()) {
                case 3355:
                    if (countryCodeLowerCase.equals(StringDecoder.decode(""))) {
                        region = StringDecoder.decode("");
                    }
                    break;
                case 3576:
                    if (countryCodeLowerCase.equals(StringDecoder.decode(""))) {
                        region = StringDecoder.decode("");
                    }
                    break;
                case 3768:
                    if (countryCodeLowerCase.equals(StringDecoder.decode(""))) {
                        region = StringDecoder.decode("");
                    }
                    break;
                case 3715:
                    if (countryCodeLowerCase.equals(StringDecoder.decode(""))) {
                        region = StringDecoder.decode("");
                    }
                    break;
                case 3500:
                    if (countryCodeLowerCase.equals(StringDecoder.decode(""))) {
                        region = StringDecoder.decode("");
                    }
                    break;
                case 3152:
                    if (countryCodeLowerCase.equals(StringDecoder.decode(""))) {
                        region = StringDecoder.decode("");
                    }
                    break;
                case 3700:
                    if (countryCodeLowerCase.equals(StringDecoder.decode(""))) {
                        region = StringDecoder.decode("");
                    }
                    break;
                default:
                    break;
            }
        } else if (leftRegionCode1.equals(StringDecoder.decode(""))) {
            switch (countryCodeLowerCase.hashCode()) {
                case 3355:
                    if (countryCodeLowerCase.equals(StringDecoder.decode(""))) {
                        region = StringDecoder.decode("");
                    }
                    break;
                case 3576:
                    if (countryCodeLowerCase.equals(StringDecoder.decode(""))) {
                        region = StringDecoder.decode("");
                    }
                    break;
                case 3768:
                    if (countryCodeLowerCase.equals(StringDecoder.decode(""))) {
                        region = StringDecoder.decode("");
                    }
                    break;
                case 3715:
                    if (countryCodeLowerCase.equals(StringDecoder.decode(""))) {
                        region = StringDecoder.decode("");
                    }
                    break;
                case 3500:
                    if (countryCodeLowerCase.equals(StringDecoder.decode(""))) {
                        region = StringDecoder.decode("");
                    }
                    break;
                case 3152:
                    if (countryCodeLowerCase.equals(StringDecoder.decode(""))) {
                        region = StringDecoder.decode("");
                    }
                    break;
                case 3700:
                    if (countryCodeLowerCase.equals(StringDecoder.decode(""))) {
                        region = StringDecoder.decode("");
                    }
                    break;
                default:
                    break;
            }
        } else if (leftRegionCode1.equals(StringDecoder.decode(""))) {
            switch (countryCodeLowerCase.hashCode()) {
                case 3355:
                    if (countryCodeLowerCase.equals(StringDecoder.decode(""))) {
                        region = StringDecoder.decode("");
                    }
                    break;
                case 3576:
                    if (countryCodeLowerCase.equals(StringDecoder.decode(""))) {
                        region = StringDecoder.decode("");
                    }
                    break;
                case 3668:
                    if (countryCodeLowerCase.equals(StringDecoder.decode(""))) {
                        region = StringDecoder.decode("");
                    }
                    break;
                case 3768:
                    if (countryCodeLowerCase.equals(StringDecoder.decode(""))) {
                        region = StringDecoder.decode("");
                    }
                    break;
                case 3715:
                    if (countryCodeLowerCase.equals(StringDecoder.decode(""))) {
                        region = StringDecoder.decode("");
                    }
                    break;
                case 3500:
                    if (countryCodeLowerCase.equals(StringDecoder.decode(""))) {
                        region = StringDecoder.decode("");
                    }
                    break;
                case 3152:
                    if (countryCodeLowerCase.equals(StringDecoder.decode(""))) {
                        region = StringDecoder.decode("");
                    }
                    break;
                case 3700:
                    if (countryCodeLowerCase.equals(StringDecoder.decode(""))) {
                        region = StringDecoder.decode("");
                    }
                    break;
                default:
                    break;
            }
        } else if (leftRegionCode1.equals(StringDecoder.decode(""))) {
            switch (countryCodeLowerCase.hashCode()) {
                case 3355:
                    if (countryCodeLowerCase.equals(StringDecoder.decode(""))) {
                        region = StringDecoder.decode("");
                    }
                    break;
                case 3576:
                    if (countryCodeLowerCase.equals(StringDecoder.decode(""))) {
                        region = StringDecoder.decode("");
                    }
                    break;
                case 3668:
                    if (countryCodeLowerCase.equals(StringDecoder.decode(""))) {
                        region = StringDecoder.decode("");
                    }
                    break;
                case 3768:
                    if (countryCodeLowerCase.equals(StringDecoder.decode(""))) {
                        region = StringDecoder.decode("");
                    }
                    break;
                case 3715:
                    if (countryCodeLowerCase.equals(StringDecoder.decode(""))) {
                        region = StringDecoder.decode("");
                    }
                    break;
                case 3500:
                    if (countryCodeLowerCase.equals(StringDecoder.decode(""))) {
                        region = StringDecoder.decode("");
                    }
                    break;
                case 3152:
                    if (countryCodeLowerCase.equals(StringDecoder.decode(""))) {
                        region = StringDecoder.decode("");
                    }
                    break;
                case 3700:
                    if (countryCodeLowerCase.equals(StringDecoder.decode(""))) {
                        region = StringDecoder.decode("");
                    }
                    break;
                default:
                    break;
            }
        } else if (leftRegionCode1.equals(StringDecoder.decode(""))) {
            switch (countryCodeLowerCase.hashCode()) {
                case 3355:
                    if (countryCodeLowerCase.equals(StringDecoder.decode(""))) {
                        region = StringDecoder.decode("");
                    }
                    break;
                case 3576:
                    if (countryCodeLowerCase.equals(StringDecoder.decode(""))) {
                        region = StringDecoder.decode("");
                    }
                    break;
                case 3668:
                    if (countryCodeLowerCase.equals(StringDecoder.decode(""))) {
                        region = StringDecoder.decode("");
                    }
                    break;
                case 3768:
                    if (countryCodeLowerCase.equals(StringDecoder.decode(""))) {
                        region = StringDecoder.decode("");
                    }
                    break;
                case 3715:
                    if (countryCodeLowerCase.equals(StringDecoder.decode(""))) {
                        region = StringDecoder.decode("");
                    }
                    break;
                case 3500:
                    if (countryCodeLowerCase.equals(StringDecoder.decode(""))) {
                        region = StringDecoder.decode("");
                    }
                    break;
                case 3152:
                    if (countryCodeLowerCase.equals(StringDecoder.decode(""))) {
                        region = StringDecoder.decode("");
                    }
                    break;
                case 3700:
                    if (countryCodeLowerCase.equals(StringDecoder.decode(""))) {
                        region = StringDecoder.decode("");
                    }
                    break;
                default:
                    break;
            }
        } else if (leftRegionCode1.equals(StringDecoder.decode(""))) {
            switch (countryCodeLowerCase.hashCode()) {
                case 3355:
                    if (countryCodeLowerCase.equals(StringDecoder.decode(""))) {
                        region = StringDecoder.decode("");
                    }
                    break;
                case 3576:
                    if (countryCodeLowerCase.equals(StringDecoder.decode(""))) {
                        region = StringDecoder.decode("");
                    }
                    break;
                case 3768:
                    if (countryCodeLowerCase.equals(StringDecoder.decode(""))) {
                        region = StringDecoder.decode("");
                    }
                    break;
                case 3715:
                    if (countryCodeLowerCase.equals(StringDecoder.decode(""))) {
                        region = StringDecoder.decode("");
                    }
                    break;
                case 3500:
                    if (countryCodeLowerCase.equals(StringDecoder.decode(""))) {
                        region = StringDecoder.decode("");
                    }
                    break;
                case 3152:
                    if (countryCodeLowerCase.equals(StringDecoder.decode(""))) {
                        region = StringDecoder.decode("");
                    }
                    break;
                case 3700:
                    if (countryCodeLowerCase.equals(StringDecoder.decode(""))) {
                        region = StringDecoder.decode("");
                    }
                    break;
                default:
                    break;
            }
        } else if (leftRegionCode1.equals(StringDecoder.decode(""))) {
            switch (countryCodeLowerCase.hashCode()) {
                case 3355:
                    if (countryCodeLowerCase.equals(StringDecoder.decode(""))) {
                        region = StringDecoder.decode("");
                    }
                    break;
                case 3768:
                    if (countryCodeLowerCase.equals(StringDecoder.decode(""))) {
                        region = StringDecoder.decode("");
                    }
                    break;
                case 3500:
                    if (countryCodeLowerCase.equals(StringDecoder.decode(""))) {
                        region = StringDecoder.decode("");
                    }
                    break;
                case 3152:
                    if (countryCodeLowerCase.equals(StringDecoder.decode(""))) {
                        region = StringDecoder.decode("");
                    }
                    break;
                case 3700:
                    if (countryCodeLowerCase.equals(StringDecoder.decode(""))) {
                        region = StringDecoder.decode("");
                    }
                    break;
                default:
                    break;
            }
        } else if (leftRegionCode1.equals(StringDecoder.decode(""))) {
            switch (countryCodeLowerCase.hashCode()) {
                case 3355:
                    if (countryCodeLowerCase.equals(StringDecoder.decode(""))) {
                        region = StringDecoder.decode("");
                    }
                    break;
                case 3576:
                    if (countryCodeLowerCase.equals(StringDecoder.decode(""))) {
                        region = StringDecoder.decode("");
                    }
                    break;
                case 3668:
                    if (countryCodeLowerCase.equals(StringDecoder.decode(""))) {
                        region = StringDecoder.decode("");
                    }
                    break;
                default:
                    break;
            }
        } else if (leftRegionCode1.equals(StringDecoder.decode(""))
                && countryCodeLowerCase.hashCode() == 3355
                && countryCodeLowerCase.equals(StringDecoder.decode(""))) {
            region = StringDecoder.decode("");
        }

        // Example: a countryCode that matches no branch falls through every else-if and returns
        // the initial empty string.
        return region;
    }

    /**
     * Decides the outcome of one check. It either ends early through a report task, a listener
     * result and a StopRecordingTask, or it queues an ArchiveTask whose BizSession carries the
     * remaining state. livenessRecordHolder must be non-null, because every path dereferences its
     * recorder; the listener may be null.
     */
    public void runLivenessCheck(int requestCode, @NonNull String requestId, LivenessCheckListener livenessCheckListener, LivenessRecordHolder livenessRecordHolder, ProcessorHolder processorHolder) {
        // Remains null unless shopId and countryCode are both non-empty and a lookup yields a
        // value; a null or empty value ends the flow further down.
        String reginCode = null;
        // When this config flag is false or absent, the upload is skipped entirely. The report
        // task is still queued with requestCode as its event kind, and the listener gets the
        // two-argument onResult instead of the four-argument one used by the other early exits.
        if (!config.optBoolean(StringDecoder.decode(""))) {
            submitVideoTask(processorHolder, requestCode, livenessRecordHolder, null);
            if (livenessCheckListener != null) {
                livenessCheckListener.onResult(requestCode, requestId);
            }
            VideoUploader recorder = livenessRecordHolder.recorder;
            // Recording is stopped after the report task has been submitted to the same executor;
            // the order in which they run then depends on that executor.
            recorder.executor.execute(new StopRecordingTask(recorder));
            return;
        }
        Logger2.log(logTag, StringDecoder.decode("") + requestCode);
        Logger2.log(logTag, StringDecoder.decode("") + videoFiles.size());
        // Starts true; only the size check and the list lookup below can clear it.
        boolean allow = true;
        if (videoFiles.size() < 2) { // at least two videos are needed
            allow = false;
            Logger2.log(logTag, String.format(StringDecoder.decode(""), requestCode));
        } else {
            JSONArray array = config.optJSONArray(StringDecoder.decode(""));
            if (array == null || array.length() == 0) { //If null / empty array, allow all request codes to upload
                Logger2.log(logTag, StringDecoder.decode(""));
            } else {
                try {
                    boolean find = false;
                    // Linear search of the configured list, where optInt reads a non-numeric entry
                    // as 0. Example: with the list [101, 205], requestCode 205 matches at index 1
                    // and allow stays true; requestCode 300 matches nothing and allow becomes
                    // false.
                    for (int i = 0; i < array.length(); i++) {
                        if (requestCode == array.optInt(i)) {
                            find = true;
                            break;
                        }
                    }
                    allow = find;
                } catch (Exception ex) {
                    Logger2.log(logTag, StringDecoder.decode("") + ex.getMessage());
                    allow = false;
                }
                Logger2.log(logTag, String.format(StringDecoder.decode(""), requestCode, allow));
            }
        }
        // An allowed request reports state 25 before the region lookup, so the listener sees this
        // state even when that lookup later ends the flow with a zero result.
        if (allow) {
            Logger2.log(logTag, StringDecoder.decode(""));
            if (livenessCheckListener != null) {
                livenessCheckListener.onStateChanged(25);
            }
        } else {
            // A denied request takes the same exit as the flag-off path, except that the listener
            // receives 0 and null through the four-argument onResult.
            Logger2.log(logTag, StringDecoder.decode(""));
            submitVideoTask(processorHolder, requestCode, livenessRecordHolder, null);
            if (livenessCheckListener != null) {
                livenessCheckListener.onResult(requestCode, 0, null, requestId);
            }
            VideoUploader recorder = livenessRecordHolder.recorder;
            recorder.executor.execute(new StopRecordingTask(recorder));
            return;
        }
        // clipWidth defaults to 0 and fpsToKeep to 10 when their keys are missing; both values go
        // unchanged into ArchiveTask.
        int clipWidth = config.optInt(StringDecoder.decode(""), 0);
        int fpsToKeep = config.optInt(StringDecoder.decode(""), 10);
        // optString yields an empty string for a missing key, and the TextUtils.isEmpty checks
        // below rely on that.
        String countryCode = config.optString(StringDecoder.decode(""));
        String entanceCountry = config.optString(StringDecoder.decode(""));
        String  shopId = config.optString(StringDecoder.decode(""));
        // Records the start of the flow with code -1. The no-region exit records a second entry
        // with code 415 and the same country values.
        Monitor.monitorFlow(Monitor.MonitorType.MEMVIDEO, countryCode, entanceCountry, StringDecoder.decode(""), requestId, StringDecoder.decode(""), -1, config);

        // The lookup needs both values. If either is empty, reginCode stays null and the flow
        // exits below without reading the file.
        if (!TextUtils.isEmpty(shopId) && !TextUtils.isEmpty(countryCode)) {
            final String checkCountry = countryCode;
            final String subCode = shopId;
            // A test environment uses only the built-in table and never reads the domain file.
            if (Env.isTestEnv()) {
                reginCode =  resolveRegionCode(checkCountry, subCode);
            } else {
                // Reads the region-domain JSON from the model directory; an empty result skips
                // parsing and goes straight to the built-in fallback.
                final String data = ModelUtils.INSTANCE.readText(ModelUtils.INSTANCE.getModelDirectory(context, false),
                        "ivDatewayDomain.json"
                );
                if (!TextUtils.isEmpty(data)) {
                    try {
                        JSONObject domainsJson = new JSONObject(data);
                        // The file is keyed by lowercase country, then by uppercase subCode.
                        // Example: countryCode "Ab" and shopId "cd" read the object under "ab" and
                        // then the value under "CD". A missing country throws JSONException from
                        // getJSONObject, caught below; a missing subCode gives an empty string
                        // from optString.
                        reginCode = domainsJson.getJSONObject(checkCountry.toLowerCase()).optString(subCode.toUpperCase());
                    } catch (Exception ex) {
                        // Parse and lookup failures are swallowed so the built-in table is still
                        // consulted; the stack trace is printed only in non-public builds.
                        if (!BuildConfig2.FOR_PUBLIC) {
                            ex.printStackTrace();
                        }
                    }
                }
                // Fall back to the built-in table when the file gives no value
                if (TextUtils.isEmpty(reginCode)) {
                    // A region found in neither source leaves reginCode null or empty, and the
                    // flow takes the exit below.
                    String builtInCode = resolveRegionCode(checkCountry, subCode);
                    if (!TextUtils.isEmpty(builtInCode)) {
                        reginCode = builtInCode;
                    }
                }
            }
        }

        // Logs the environment name, the chosen region and both video parameters before the final
        // decision.
        Logger2.log(logTag, String.format(StringDecoder.decode(""), Env.current.name(), reginCode, clipWidth, fpsToKeep));
        // Without a region there is no archive name. This is the same exit as for a denied
        // request, followed by a monitor entry with code 415.
        if (TextUtils.isEmpty(reginCode)) {
            submitVideoTask(processorHolder, requestCode, livenessRecordHolder, null);
            if (livenessCheckListener != null) {
                livenessCheckListener.onResult(requestCode, 0, null, requestId);
            }
            VideoUploader recorder = livenessRecordHolder.recorder;
            recorder.executor.execute(new StopRecordingTask(recorder));
            Monitor.monitorFlow(Monitor.MonitorType.MEMVIDEO, countryCode, entanceCountry, StringDecoder.decode(""), requestId, StringDecoder.decode(""), 415, config);
            return;
        }
        try {
            // Merges requestCode into the nested object under this key, creating the object when
            // it is absent. An existing object is changed in place, so any other holder of it sees
            // the new value.
            JSONObject checkParam = config.optJSONObject(StringDecoder.decode(""));
            if (checkParam == null) {
                checkParam = new JSONObject();
            }
            checkParam.put(StringDecoder.decode(""), requestCode);
            config.put(StringDecoder.decode(""), checkParam);
        } catch (JSONException e) {
            // A JSONException here is only logged, and the archive step still runs.
            Logger2.log(logTag, StringDecoder.decode("") + e.getMessage());
        }
        // Combines the resolved region code with fileSuffix; reginCode is non-empty here because
        // the empty case returned above.
        final String filename = reginCode + fileSuffix;
        // BizSession receives this uploader together with the holder, request code, listener,
        // request id and both country values; on the success path, this is how they are passed on.
        BizSession bizSession = new BizSession(this, processorHolder, requestCode, livenessCheckListener, requestId, countryCode, entanceCountry);
        VideoUploader recorder = livenessRecordHolder.recorder;
        // Queues the archive on the recorder's executor and returns without waiting, so the
        // success path calls no listener result from this method.
        recorder.executor.execute(new ArchiveTask(recorder, filename, videoFiles, clipWidth, fpsToKeep, bizSession));
    }

    /**
     * Sends one final tracking event for the processor's UbtTrackingSession, combining the step
     * name, network type, session state, optional tracking event and optional call result. Does
     * nothing when processorHolder or its session is null, or when the session is not started or
     * is already finished.
     */
    public final void reportTracking(int eventKind, @Nullable ProcessorHolder processorHolder, @Nullable UbtTrackingSession.TrackingEvent2 trackingEvent2, @Nullable UbtTrackingSession.CallResult callResult) {
        if (processorHolder != null) {
            // Reaches the session through the adapter's callback and processor; a holder of any
            // other type fails this cast with ClassCastException.
            UbtTrackingSession session = ((ProcessorCallbackAdapter) processorHolder).callback.processor.ubtTrackingSession;
            if (session != null) {
                // Derives the step name from eventKind. That name ends the current step and is the
                // one reported unless a pending step replaces it.
                String event = UbtTrackingSession.stepName(eventKind);
                final long now = System.currentTimeMillis();
                // Reported at most once per started session
                if (session.started && !session.finished) {
                    // Closes the open step with the same timestamp that is reported below, so the
                    // step end and the event time match.
                    if (!session.stepEnded) {
                        session.endStep(now, event);
                    }
                    // Marked finished before the params are built, so a second call returns
                    // without reporting even if this one throws later.
                    session.finished = true;
                    String pendingStep = session.pendingStep;
                    if (pendingStep != null) {
                        event = pendingStep;
                    }
                    UbtTrackingSession.TrackingEvent2 trackingEvent;
                    // A missing event is replaced by one with all flags false, zero counters, an
                    // empty message and no extras, so the fields below can be read without a null
                    // check on the event.
                    if (trackingEvent2 == null) {
                        trackingEvent = new UbtTrackingSession.TrackingEvent2(false, false, false, 0, "", 0,
                                new ArrayList<>());
                    } else {
                        trackingEvent = trackingEvent2;
                    }
                    // Starts from the session's base parameters, then adds the session id and the
                    // same timestamp that was passed to endStep.
                    Map<String, Object> params = session.baseParams();
                    params.put(StringDecoder.decode(""), session.sessionId);
                    params.put(StringDecoder.decode(""), now);
                    String networkKey = StringDecoder.decode("");
                    String networkType;
                    // Classifies the active network by transport, then by mobile subtype
                    try {
                        // Every branch below assigns a label, so networkType is always set before
                        // it is put into params.
                        Context sessionContext = session.context;
                        if (sessionContext == null) {
                            networkType = StringDecoder.decode("");
                        } else {
                            ConnectivityManager connectivityManager = (ConnectivityManager) sessionContext.getSystemService(StringDecoder.decode(""));
                            if (connectivityManager == null) {
                                networkType = StringDecoder.decode("");
                            } else {
                                Network network;
                                // When the binder proxy switch is on, the active network and its
                                // capabilities come through ConnectivityManagerProxy; the
                                // getNetworkInfo call further down always uses the manager
                                // directly.
                                if (BinderProxySwitch.isEnabled()) {
                                    network = ConnectivityManagerProxy.getInstance().getActiveNetwork(connectivityManager);
                                } else {
                                    network = connectivityManager.getActiveNetwork();
                                }
                                if (network == null) {
                                    networkType = StringDecoder.decode("");
                                } else {
                                    NetworkCapabilities capabilities;
                                    if (BinderProxySwitch.isEnabled()) {
                                        capabilities = ConnectivityManagerProxy.getInstance().getNetworkCapabilities(connectivityManager, network);
                                    } else {
                                        capabilities = connectivityManager.getNetworkCapabilities(network);
                                    }
                                    if (capabilities == null) {
                                        networkType = StringDecoder.decode("");
                                    } else if (capabilities.hasTransport(1)) {
                                        networkType = StringDecoder.decode("");
                                    } else if (capabilities.hasTransport(3)) {
                                        networkType = StringDecoder.decode("");
                                    } else if (!capabilities.hasTransport(0)) {
                                        networkType = StringDecoder.decode("");
                                    } else {
                                        // Only cellular networks reach this point; NetworkInfo
                                        // then refines the label by legacy type and, for mobile,
                                        // by subtype.
                                        NetworkInfo networkInfo = connectivityManager.getNetworkInfo(network);
                                        if (networkInfo == null) {
                                            networkType = StringDecoder.decode("");
                                        } else {
                                            int type = networkInfo.getType();
                                            if (type != 0) {
                                                // Type 1 (Wi-Fi) and type 9 (Ethernet) get their own
                                                // labels and any other non-mobile type gets a shared
                                                // one; type 0, mobile, goes to the subtype switch.
                                                networkType = type != 1
                                                        ? type != 9 ? StringDecoder.decode("")
                                                        : StringDecoder.decode("")
                                                        : StringDecoder.decode("");
                                            } else {
                                                // Subtypes are TelephonyManager network-type
                                                // constants grouped by radio generation. For
                                                // example, 1 (GPRS) and 2 (EDGE) fall in the first
                                                // group, 3 (UMTS) in the second, 13 (LTE) in the
                                                // third, and 20 (NR) alone in the fourth; unknown
                                                // values use the default label.
                                                switch (networkInfo.getSubtype()) {
                                                    case 1:
                                                    case 2:
                                                    case 4:
                                                    case 7:
                                                    case 11:
                                                    case 16:
                                                        networkType = StringDecoder.decode("");
                                                        break;
                                                    case 3:
                                                    case 5:
                                                    case 6:
                                                    case 8:
                                                    case 9:
                                                    case 10:
                                                    case 12:
                                                    case 14:
                                                    case 15:
                                                    case 17:
                                                        networkType = StringDecoder.decode("");
                                                        break;
                                                    case 13:
                                                    case 18:
                                                    case 19:
                                                        networkType = StringDecoder.decode("");
                                                        break;
                                                    case 20:
                                                        networkType = StringDecoder.decode("");
                                                        break;
                                                    default:
                                                        networkType = StringDecoder.decode("");
                                                        break;
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    } catch (RuntimeException ex) {
                        networkType = StringDecoder.decode("");
                    }
                    params.put(networkKey, networkType);
                    String stateKey = StringDecoder.decode("");
                    String sessionState = session.state;
                    // The reported state is PRIMARY_STATE or SECONDARY_STATE when the session
                    // state equals one of them, and DEFAULT_STATE otherwise. Example: a session
                    // state equal to SECONDARY_STATE reports SECONDARY_STATE.
                    String reportedState = UbtTrackingSession.PRIMARY_STATE;
                    boolean isPrimary = reportedState.equals(sessionState);
                    String exitState = UbtTrackingSession.DEFAULT_STATE;
                    String secondaryState = UbtTrackingSession.SECONDARY_STATE;
                    if (!isPrimary) {
                        if (secondaryState.equals(sessionState)) {
                            reportedState = secondaryState;
                        } else {
                            reportedState = exitState;
                        }
                    }
                    params.put(stateKey, reportedState);
                    List<Map<String, Object>> steps = session.steps;
                    // Name of the most recently recorded step, or null when there are no steps;
                    // the value under that key must be a String or the cast throws.
                    String lastStep = steps.isEmpty() ? null
                            : (String) steps.get(steps.size() - 1).get(StringDecoder.decode(""));
                    // exitState starts as DEFAULT_STATE and is left out when the session has a
                    // negative start time. Otherwise a fixed event name forces ALTERNATE_STATE,
                    // and an event equal to SECONDARY_STATE keeps SECONDARY_STATE only if the last
                    // step has that name too. Example: event SECONDARY_STATE with a different last
                    // step gives ALTERNATE_STATE, and any other event keeps DEFAULT_STATE.
                    if (session.startTimeMs < 0L) {
                        exitState = null;
                    } else if (!StringDecoder.decode("").equals(event)) {
                        if (secondaryState.equals(event)) {
                            if (secondaryState.equals(lastStep)) {
                                exitState = secondaryState;
                            } else {
                                exitState = UbtTrackingSession.ALTERNATE_STATE;
                            }
                        }
                    } else {
                        exitState = UbtTrackingSession.ALTERNATE_STATE;
                    }
                    if (exitState != null) {
                        params.put(StringDecoder.decode(""), exitState);
                    }
                    params.put(StringDecoder.decode(""), event);
                    // The flags, attempt count and error message are copied from the tracking
                    // event as given.
                    params.put(StringDecoder.decode(""), trackingEvent.isFinal);
                    String successKey = StringDecoder.decode("");
                    boolean success = trackingEvent.success;
                    params.put(successKey, success);
                    params.put(StringDecoder.decode(""), trackingEvent.isRetry);
                    params.put(StringDecoder.decode(""), trackingEvent.attempt);
                    params.put(StringDecoder.decode(""), trackingEvent.errorMessage);
                    // The result code is reported only for successful events; failures always send
                    // 0 under the same key.
                    if (success) {
                        params.put(StringDecoder.decode(""), trackingEvent.resultCode);
                    } else {
                        params.put(StringDecoder.decode(""), 0);
                    }
                    // The extras are put as a new list, so later changes to the event's list do
                    // not alter these params.
                    params.put(StringDecoder.decode(""), new ArrayList<>(trackingEvent.extras));
                    // Without a call result none of its keys are added. With one, status and
                    // errorDetail are always put, while httpCode and message are added only when
                    // non-null.
                    if (callResult != null) {
                        params.put(StringDecoder.decode(""), callResult.status);
                        Integer httpCode = callResult.httpCode;
                        if (httpCode != null) {
                            params.put(StringDecoder.decode(""), httpCode);
                        }
                        String message = callResult.message;
                        if (message != null) {
                            params.put(StringDecoder.decode(""), message);
                        }
                        params.put(StringDecoder.decode(""), callResult.errorDetail);
                    }
                    // Hands the completed params to the session under fixed names; together with
                    // the finished flag, this is the single report for the session.
                    session.track(StringDecoder.decode(""), StringDecoder.decode(""), params);
                }
            }
        }
    }

    /**
     * Queues a ReportTask that carries a ResultCallback and the videoFiles list. runLivenessCheck
     * passes its requestCode as eventKind and a null call result.
     */
    public final void submitVideoTask(@Nullable ProcessorHolder processorHolder, int eventKind, @NonNull LivenessRecordHolder recordHolder, @Nullable UbtTrackingSession.CallResult callResult) {
        // Without a processor holder nothing is queued, so the early exits in runLivenessCheck
        // then only notify the listener and stop recording.
        if (processorHolder == null) {
            return;
        }

        // The callback carries this uploader, the holder, eventKind and callResult, keeping them
        // together until the task runs.
        ResultCallback callback = new ResultCallback(this, processorHolder, eventKind, callResult);
        VideoUploader recorder = recordHolder.recorder;
        // Runs on the same recorder executor as ArchiveTask and StopRecordingTask.
        recorder.executor.execute(new ReportTask(recorder, callback, videoFiles));
    }
}
