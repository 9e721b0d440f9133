/*
 * Collects playback and streaming performance metrics per streaming session and sends them as
 * "performance" tracking events. Per-session UploadField records sit in the static uploadFields
 * map, keyed by session id. Create methods add entries, update and receive methods merge player
 * and anchor data into them, and report methods turn an entry into an UpLoadEventEntity plus JSON
 * params for TrackingReporter. First-frame timing is kept apart in two static
 * FirstFrameUploadField slots, picked by the isFullScreen flag, and each slot holds its own
 * UploadField. That is why several methods write the same value both to the map entry and to the
 * matching slot. Almost every method catches Throwable and logs it, so tracking failures do not
 * reach the caller.
 */
package com.dalveren.live.livestreaming.feature.tracking;

import android.content.Context;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;

import androidx.annotation.Keep;

import com.google.gson.JsonObject;
import com.dalveren.live.livestreaming.LiveStreamingHolder;
import com.dalveren.live.livestreaming.anchor.coin.tool.ClickUtils;
import com.dalveren.live.livestreaming.anchor.entity.LiveStreamingParam;
import com.dalveren.live.livestreaming.audience.AudienceSessionCache;
import com.dalveren.live.livestreaming.audience.FromSourceChecker;
import com.dalveren.live.livestreaming.audience.WatchIdProvider;
import com.dalveren.live.livestreaming.log.LiveLog;
import com.dalveren.live.livestreaming.sztracking.UpLoadEventEntity;
import com.dalveren.live.livestreaming.util.PriceFormatter;
import com.dalveren.live.livestreaming.util.StreamingSession;
import com.dalveren.live.livestreaming.util.shopee.ShopeeRegionUtils;
import com.dalveren.sz.mediasdk.external.MediaSdkBridge;

import java.lang.ref.WeakReference;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class PerfTrackingManager {

    /**
     * Per-session metric records keyed by streaming session id. In this class, entries are added
     * by createAudienceTrackingObject or createAnchorTrackingObject and removed by clearSession.
     * Every getter, updater and reporter quietly does nothing when the id has no entry.
     */
    public static final HashMap<Long, UploadField> uploadFields = new HashMap<>();
    public static long lastReportSessionId = -1;
    public static long lastReportTime = -1;
    public static boolean isReporting = false;
    /**
     * Matches the first run of decimal digits; parseFirstInt uses it to pull a leading number out
     * of a string such as a resolution.
     */
    public static final Pattern NUMBER_PATTERN = Pattern.compile("(\\d+)");

    /**
     * First-frame slot used whenever a method is called with isFullScreen true.
     * createFirstFrameSession creates it only when it is null and keeps reusing it across
     * sessions.
     */
    public static FirstFrameUploadField anchorFirstFrameField;
    /** The first frame of the room the live screen opened with, outside full screen; null once it is reported or the screen goes. */
    public static FirstFrameUploadField nonFullScreenFirstFrameSession;
    /**
     * First-frame slot used when isFullScreen is false. createFirstFrameSession replaces it when a
     * different session id arrives while it is still unreported.
     */
    public static FirstFrameUploadField audienceFirstFrameField;

    /**
     * Adds one frame-rate sample of each kind to the session's running sums. Only strictly
     * positive values are counted, so a 0 texture rate in a sample leaves that average untouched.
     * getAudienceLongField later divides each sum by its count.
     */
    public static void updateAudienceFpsAndCnt(long streamingSessionId, FpsField fpsField) {
        if (streamingSessionId <= 0) {
            return;
        }
        try {
            UploadField uploadField = uploadFields.get(streamingSessionId);
            if (uploadField == null) {
                return;
            }
            int fps = fpsField.fps;
            if (fps > 0) {
                uploadField.updateFps(fps);
            }
            float textureFps = fpsField.textureFps;
            if (textureFps > 0) {
                uploadField.updateTextureFps(textureFps);
            }
            float renderFps = fpsField.renderFps;
            if (renderFps > 0) {
                uploadField.updateRenderFps(renderFps);
            }
        } catch (Throwable throwable) {
            LiveLog.e(throwable, "PerfTrackingManager#updateAudienceFpsAndCnt: " + uploadFields);
        }
    }

    /**
     * The viewer entered a room: outside full screen its first frame is timed from now (stage
     * click); withPlayParams notes that the entry brought the stream's play params along.
     */
    public static void onRoomEnter(boolean isFullScreen, boolean withPlayParams) {
        if (isFullScreen) {
            return;
        }
        FirstFrameUploadField field = new FirstFrameUploadField();
        // The click stage is stored as uptime milliseconds, the same clock updateFirstFrameStage
        // uses, so the gaps to later stages are consistent.
        field.stageTimestamps.put(Stage.click, SystemClock.uptimeMillis());
        field.firstStreaming = withPlayParams;
        // Replaces any earlier pending field, so only the most recent room entry is timed.
        nonFullScreenFirstFrameSession = field;
    }

    /**
     * Makes sure the slot for isFullScreen exists and binds it to sessionId; a slot whose first
     * frame is already reported is left alone. The full-screen slot is created only when null and
     * is never swapped for another session. The non-full-screen slot is replaced when it is
     * already bound to a different id. Example: with the non-full-screen slot bound to 5, a call
     * with 7 gives a fresh slot bound to 7, while a call with 5 keeps the old one. Binding happens
     * only for a positive id on an unbound slot, and it also sets firstStreaming to true.
     */
    public static void createFirstFrameSession(boolean isFullScreen, long sessionId) {
        try {
            if (isFullScreen) {
                if (anchorFirstFrameField == null || !anchorFirstFrameField.hadReportFirstFrame) {
                    if (anchorFirstFrameField == null) {
                        anchorFirstFrameField = new FirstFrameUploadField();
                    }
                    if (anchorFirstFrameField.sessionId == 0 && sessionId > 0) {
                        anchorFirstFrameField.sessionId = sessionId;
                        anchorFirstFrameField.firstStreaming = true;
                    }
                }
            } else {
                if (audienceFirstFrameField == null || !audienceFirstFrameField.hadReportFirstFrame) {
                    // && binds tighter than ||, so a new slot is made when none exists or when the
                    // existing one is bound (non-zero) to another session.
                    if (audienceFirstFrameField == null || audienceFirstFrameField.sessionId != 0 && audienceFirstFrameField.sessionId != sessionId) {
                        audienceFirstFrameField = new FirstFrameUploadField();
                    }
                    if (audienceFirstFrameField.sessionId == 0 && sessionId > 0) {
                        audienceFirstFrameField.sessionId = sessionId;
                        audienceFirstFrameField.firstStreaming = true;
                    }
                }
            }
        } catch (Throwable throwable) {
            LiveLog.e(throwable, buildFirstFrameLogTag(sessionId, isFullScreen));
        }
    }

    /**
     * Prepares anchor tracking when the anchor screen launches. It resets the global from-source
     * to the default tracking source and lets a non-empty param.fromSource override it. It then
     * creates or reuses the map entry for the param's session and records the click time. A null
     * param still resets the from-source but records nothing else.
     */
    public static void onLaunchAnchorActivity(LiveStreamingParam param) {
        try {
            ShopeeRegionUtils.fromSource = ShopeeRegionUtils.trackingSource;
            if (param != null && !TextUtils.isEmpty(param.fromSource)) {
                ShopeeRegionUtils.fromSource = param.fromSource;
            }
            if (param == null) {
                return;
            }
            long sessionId = param.getSessionId();
            // A missing click time is filled with the current wall-clock time and written back
            // into param. reportStreamerStreamingPreview subtracts this value from
            // System.currentTimeMillis, so the preview is measured from here.
            if (param.clickTimestamp <= 0) {
                param.clickTimestamp = System.currentTimeMillis();
            }
            createAnchorTrackingObject(sessionId, ShopeeRegionUtils.fromSource, ShopeeRegionUtils.getAccountType());
            // Must come after createAnchorTrackingObject, because updateAnchorLongField ignores
            // ids that have no map entry.
            updateAnchorLongField(sessionId, AnchorField.click_next_timestamp, param.clickTimestamp);
        } catch (Throwable throwable) {
            LiveLog.e(throwable, "#onLaunchAnchorActivity " + param);
        }
    }

    /**
     * Starts first-frame timing for a viewer launch. It binds the slot for isFullScreen to the
     * session, then records the click stage at the current uptime (0 means "now"). The click is
     * not recorded if that slot already holds a click time.
     */
    public static void onLaunchAudienceViewOrActivity(boolean isFullScreen, long streamingSessionId) {
        try {
            createFirstFrameSession(isFullScreen, streamingSessionId);
            updateFirstFrameStage(isFullScreen, streamingSessionId, Stage.click, 0L);
        } catch (Throwable throwable) {
            LiveLog.e(throwable, "#onLaunchAudienceViewOrActivity " + isFullScreen + " " + streamingSessionId);
        }
    }

    /**
     * Builds a log message from the session id, the flag and both first-frame slots;
     * FirstFrameUploadField has no toString of its own, so the slots print as class name and hash.
     */
    public static String buildFirstFrameLogTag(long sessionId, boolean isFullScreen) {
        return "PerfTrackingManagersessionId: " + sessionId + " isFullScreen " + isFullScreen + anchorFirstFrameField + " " + audienceFirstFrameField;
    }

    /**
     * Copies stream addresses into the first-frame slot's own UploadField, but only while that
     * slot is bound to this session and not yet reported. With isPlayUrl, the three values replace
     * the old ones even when empty or null. Otherwise each one replaces the old value only when
     * non-empty, so a partial update keeps earlier data. The Wi-Fi flag is refreshed on every
     * accepted call.
     */
    public static void updateFirstFrameUrls(boolean isFullScreen, long streamingSessionId, Context context,
            String videoUrl, String mpd, String cdn, boolean isPlayUrl) {
        if (streamingSessionId <= 0) {
            return;
        }
        try {
            FirstFrameUploadField firstFrameUploadField = isFullScreen ? anchorFirstFrameField : audienceFirstFrameField;
            if (firstFrameUploadField == null || firstFrameUploadField.sessionId != streamingSessionId) {
                return;
            }
            UploadField uploadField = firstFrameUploadField.uploadField;
            if (uploadField == null || firstFrameUploadField.hadReportFirstFrame) {
                return;
            }
            if (isPlayUrl) {
                uploadField.mpd = mpd;
                uploadField.cdn = cdn;
                uploadField.videoUrl = videoUrl;
            } else {
                if (!TextUtils.isEmpty(videoUrl)) {
                    uploadField.videoUrl = videoUrl;
                }
                if (!TextUtils.isEmpty(mpd)) {
                    uploadField.mpd = mpd;
                }
                if (!TextUtils.isEmpty(cdn)) {
                    uploadField.cdn = cdn;
                }
            }
            uploadField.isWifi = ClickUtils.isWifiConnected(context);
        } catch (Throwable throwable) {
            LiveLog.e(throwable, buildFirstFrameLogTag(streamingSessionId, isFullScreen));
        }
    }

    /**
     * Stores in the slot's UploadField whether the entry came with a play URL. The Boolean stays
     * null until set, only the first value is kept, and a reported slot is not touched.
     */
    public static void updateFirstFrameEntryWithUrl(boolean isFullScreen, boolean entryWithPlayUrl) {
        try {
            FirstFrameUploadField firstFrameUploadField = isFullScreen ? anchorFirstFrameField : audienceFirstFrameField;
            if (firstFrameUploadField == null) {
                return;
            }
            if (firstFrameUploadField.hadReportFirstFrame) {
                return;
            }
            UploadField uploadField = firstFrameUploadField.uploadField;
            if (uploadField.entryWithPlayUrl == null) {
                uploadField.entryWithPlayUrl = entryWithPlayUrl;
            }
        } catch (Throwable throwable) {
            LiveLog.e(throwable, "#updateFirstFrameEntryWithUrl " + isFullScreen + " " + entryWithPlayUrl);

        }
    }

    /**
     * Records the uptime at which a first-frame stage was reached; the first write for each stage
     * wins. customUptimeValue must be non-null: a positive value is stored as given, and 0 or less
     * stores the current uptime. Example: with click already stored at 5000, a later click call
     * passing 6000 is ignored. A first call for c passing 0 at uptime 5800 stores 5800. The call
     * also binds an unbound slot to a positive session id, as createFirstFrameSession does.
     */
    public static void updateFirstFrameStage(boolean isFullScreen, long streamingSessionId, Stage stage,
            Long customUptimeValue) {
        try {
            FirstFrameUploadField firstFrameUploadField = isFullScreen ? anchorFirstFrameField : audienceFirstFrameField;
            if (firstFrameUploadField == null) {
                return;
            }
            if (firstFrameUploadField.sessionId == 0 && streamingSessionId > 0) {
                firstFrameUploadField.sessionId = streamingSessionId;
                firstFrameUploadField.firstStreaming = true;
            }
            if (firstFrameUploadField.stageTimestamps == null) {
                return;
            }
            Long oldValue = firstFrameUploadField.stageTimestamps.get(stage);
            if (oldValue == null) {
                long uptimeValue =
                        customUptimeValue > 0 ? customUptimeValue : SystemClock.uptimeMillis();
                firstFrameUploadField.stageTimestamps.put(stage, uptimeValue);
            }
        } catch (Throwable throwable) {
            LiveLog.e(throwable, buildFirstFrameLogTag(streamingSessionId, isFullScreen));
        }
    }

    /**
     * Sends one "streaming_first_frame_time" event for a stage and a duration the caller has
     * already computed. URL, codec, media and network details come from the given UploadField,
     * followed by the common context fields. Gson adds a null String or Boolean as JSON null, so
     * an unset entryWithPlayUrl, preCreateViewSuccess or asyncPopulate is sent as null rather than
     * left out.
     */
    public static void streamingFirstFrameTimeStage(UploadField uploadField, long duration, Stage stage) {
        try {
            UpLoadEventEntity upLoadEventEntity = new UpLoadEventEntity();
            upLoadEventEntity.operation = "performance";
            upLoadEventEntity.page_id = "";
            upLoadEventEntity.page_type = "streaming_room";
            upLoadEventEntity.page_section = "";
            upLoadEventEntity.target_type = "streaming_first_frame_time";
            TrackingReporter.ParamsBuilder builder = new TrackingReporter.ParamsBuilder();
            builder.params.addProperty("stage", stage.name());
            builder.params.addProperty("duration", duration);
            builder.params.addProperty("video_url", uploadField.videoUrl);
            builder.params.addProperty("mpd", uploadField.mpd);
            builder.params.addProperty("cdn", uploadField.cdn);
            builder.params.addProperty("codec_type", uploadField.codecType);
            builder.params.addProperty("media_id", uploadField.mediaId);
            builder.params.addProperty("is_wifi", uploadField.isWifi);
            builder.params.addProperty("entry_with_play_url", uploadField.entryWithPlayUrl);
            builder.params.addProperty("preCreateViewSuccess", uploadField.preCreateViewSuccess);
            builder.params.addProperty("asyncPopulate", uploadField.asyncPopulate);
            TrackingReporter.report(upLoadEventEntity, withCommonField(builder, uploadField).params);
        } catch (Throwable throwable) {
            LiveLog.e(throwable, "PerfTrackingManager#streamingFirstFrameTimeStage: " + uploadField);
        }
    }

    /**
     * Reads player metadata that arrives with the first frame and copies it to the session's map
     * entry. It also copies it to the slot for isFullScreen when that slot is bound to this
     * session. media_id, bit_rate and down_speed are read as doubles and truncated to int, and
     * coding_type is read as an int; a missing key or a null bundle leaves -1. The media id is
     * always written, even as -1. Bitrate and download speed are written only when 0 or more, and
     * coding type only when positive.
     */
    public static void receiveFirstFrameData(boolean isFullScreen, long streamingSessionId, Bundle playerViewMetadata) {
        int mediaId = -1;
        try {
            if (playerViewMetadata != null) {
                mediaId = (int) playerViewMetadata.getDouble("media_id", -1);
            }
            int bitRate = -1;
            if (playerViewMetadata != null) {
                bitRate = (int) playerViewMetadata.getDouble("bit_rate", -1);
            }
            int downSpeed = -1;
            if (playerViewMetadata != null) {
                downSpeed = (int) playerViewMetadata.getDouble("down_speed", -1);
            }
            int codingType = -1;
            if (playerViewMetadata != null) {
                codingType = playerViewMetadata.getInt("coding_type", -1);
            }
            FirstFrameUploadField firstFrameUploadField = isFullScreen ? anchorFirstFrameField : audienceFirstFrameField;
            updateAudienceLongField(streamingSessionId, PlayerField.mediaId, mediaId);
            if (firstFrameUploadField != null && firstFrameUploadField.uploadField != null
                    && firstFrameUploadField.sessionId == streamingSessionId) {
                firstFrameUploadField.uploadField.mediaId = mediaId;
            }
            if (bitRate >= 0) {
                updateAudienceLongField(streamingSessionId, PlayerField.bitrate, bitRate);
                if (firstFrameUploadField != null && firstFrameUploadField.uploadField != null
                        && firstFrameUploadField.sessionId == streamingSessionId) {
                    firstFrameUploadField.uploadField.bitRate = bitRate;
                }
            }
            if (downSpeed >= 0) {
                updateAudienceLongField(streamingSessionId, PlayerField.downSpeed, downSpeed);
                if (firstFrameUploadField != null && firstFrameUploadField.uploadField != null
                        && firstFrameUploadField.sessionId == streamingSessionId) {
                    firstFrameUploadField.uploadField.downSpeed = downSpeed;
                }
            }
            // Through updateAudienceLongField the map entry keeps its first positive codec, while
            // the slot's copy is overwritten on every call.
            if (codingType > 0) {
                updateAudienceLongField(streamingSessionId, PlayerField.codec_type, codingType);
                if (firstFrameUploadField != null && firstFrameUploadField.uploadField != null
                        && firstFrameUploadField.sessionId == streamingSessionId) {
                    firstFrameUploadField.uploadField.codecType = codingType;
                }
            }
            // The data counts as complete, and the method stops, when media id, bitrate and
            // download speed are all non-zero and coding type is positive; a null bundle also
            // stops here. Defaults of -1 count as present. Example: media_id 12, bit_rate 0,
            // down_speed 300 and coding_type 1 store bitrate 0, fail this test, and go on to the
            // media SDK notice below.
            if (mediaId != 0 && bitRate != 0 && downSpeed != 0 && codingType > 0 || playerViewMetadata == null) {
                return;
            }
            playerViewMetadata.toString();
        } catch (Throwable throwable) {
            LiveLog.e(throwable, "#receiveFirstFrameData " + streamingSessionId + " bundle " + playerViewMetadata);
            // An exception ends the method here, so the incomplete-data notice is sent only after
            // a read that did not throw.
            return;
        }
        // some first frame metadata is missing
        try {
            // Tells the media SDK bridge that first-frame metadata was incomplete; any failure in
            // that call is swallowed.
            MediaSdkBridge.onFirstFrameDataIncomplete(LiveStreamingHolder.getInstance());
        } catch (Throwable ignored) {
        }
    }

    /**
     * Creates the full-screen slot if it is absent and binds it to a positive session id while it
     * is still unbound. The binding step runs even when the slot is already marked reported, but
     * it only changes a slot whose id is 0.
     */
    public static void ensureFirstFrameSession(long streamingSessionId) {
        if (anchorFirstFrameField == null) {
            createFirstFrameSession(true, streamingSessionId);
        }
        if (anchorFirstFrameField == null) {
            return;
        }
        if (streamingSessionId > 0 && anchorFirstFrameField.sessionId == 0) {
            anchorFirstFrameField.sessionId = streamingSessionId;
            anchorFirstFrameField.firstStreaming = true;
        }
    }

    /**
     * Adds the context fields shared by play and first-frame events: full-screen flag, watch id,
     * streaming id, streamer id and from-source. The getters fill unset values from the current
     * StreamingSession and store them, and getWatchId may generate and store a watch id, so
     * calling this changes the UploadField. On a failure, the builder is returned with whatever
     * had been added before it.
     */
    public static TrackingReporter.ParamsBuilder withCommonField(TrackingReporter.ParamsBuilder builder, UploadField uploadField) {
        try {
            builder.params.addProperty("is_full_screen_mode", uploadField.commonField.isFullScreenMode);
            builder.params.addProperty("watch_id", uploadField.getWatchId());
            builder.params.addProperty("ctx_streaming_id", uploadField.commonField.getCtxStreamingId());
            builder.params.addProperty("streamer_id", uploadField.commonField.getStreamerId());
            builder.addString("ctx_from_source", uploadField.commonField.getCtxFromSource());
            return builder;
        } catch (Throwable throwable) {
            LiveLog.e(throwable, "PerfTrackingManager#withCommonField: " + builder + " " + uploadField);
            return builder;
        }
    }

    /**
     * Adds the same common fields without streamer_id; the scroll-up failure event uses it.
     */
    public static TrackingReporter.ParamsBuilder withCommonFieldNoStreamerId(TrackingReporter.ParamsBuilder builder, UploadField uploadField) {
        try {
            builder.params.addProperty("is_full_screen_mode", uploadField.commonField.isFullScreenMode);
            builder.params.addProperty("watch_id", uploadField.getWatchId());
            builder.params.addProperty("ctx_streaming_id", uploadField.commonField.getCtxStreamingId());
            builder.addString("ctx_from_source", uploadField.commonField.getCtxFromSource());
            return builder;
        } catch (Throwable throwable) {
            LiveLog.e(throwable,
                    "PerfTrackingManager#withCommonFieldNoStreamerId: " + builder + " " + uploadField);
            return builder;
        }
    }

    /**
     * Sends a "scroll_up_failed" event with the given reason for a session that has a map entry; a
     * missing entry is only logged.
     */
    public static void reportScrollUpFailed(long streamingSessionId, String reason) {
        if (streamingSessionId <= 0) {
            return;
        }
        try {
            UploadField uploadField = uploadFields.get(streamingSessionId);
            if (uploadField == null) {
                LiveLog.log("reportScrollUpFailed uploadField null");
                return;
            }

            UpLoadEventEntity upLoadEventEntity = new UpLoadEventEntity();
            upLoadEventEntity.operation = "performance";
            upLoadEventEntity.page_id = "";
            upLoadEventEntity.page_type = "streaming_room";
            upLoadEventEntity.page_section = "";
            upLoadEventEntity.target_type = "scroll_up_failed";
            TrackingReporter.ParamsBuilder builder = new TrackingReporter.ParamsBuilder();
            builder.params.addProperty("fail_reason", reason);
            withCommonFieldNoStreamerId(builder, uploadField);
            TrackingReporter.report(upLoadEventEntity, builder.params);
        } catch (Throwable throwable) {
            LiveLog.e(throwable, "PerfTrackingManager#reportScrollUpFailed: " + uploadFields);
        }
    }

    /**
     * Sends the anchor's "preview" event, whose duration is now minus the click-next time, both in
     * wall-clock milliseconds. Example: a click at 10000 and a report at 12500 give 2500. Nothing
     * is sent when the click time is unset or not in the past.
     */
    public static void reportStreamerStreamingPreview(long streamingSessionId) {
        if (streamingSessionId <= 0) {
            return;
        }
        try {
            UploadField uploadField = uploadFields.get(streamingSessionId);
            if (uploadField == null) {
                return;
            }
            long clickNextTimestamp = uploadField.anchorClickNextTimestamp;
            long previewDuration = System.currentTimeMillis() - clickNextTimestamp;
            if (previewDuration <= 0 || clickNextTimestamp <= 0) {
                LiveLog.log("#reportStreamerStreamingPreview param warning " + previewDuration);
                return;
            }
            UpLoadEventEntity upLoadEventEntity = new UpLoadEventEntity();
            upLoadEventEntity.operation = "performance";
            upLoadEventEntity.page_id = "";
            upLoadEventEntity.page_type = "streamer_streaming_preview";
            upLoadEventEntity.page_section = "";
            upLoadEventEntity.target_type = "preview";

            JsonObject params = new JsonObject();
            // Gson's addProperty replaces an existing key, so the ctx_streaming_id actually sent
            // is the one added below from commonField. Its getter falls back to this same session
            // value when unset.
            params.addProperty("ctx_streaming_id", StreamingSession.getInstance().streamingId);
            params.addProperty("state", uploadField.state);
            params.addProperty("duration", previewDuration);
            params.addProperty("account_type", uploadField.accountType);
            params.addProperty("streamer_id", uploadField.commonField.getStreamerId());
            params.addProperty("ctx_streaming_id", uploadField.commonField.getCtxStreamingId());
            // The from-source getter falls back to StreamingSession's from-source when none was
            // stored.
            params.addProperty("streamer_from_source", uploadField.commonField.getCtxFromSource());

            TrackingReporter.report(upLoadEventEntity, params);
        } catch (Throwable throwable) {
            LiveLog.e(throwable, "PerfTrackingManager#reportStreamerStreamingPreview " + uploadFields);
        }
    }

    /**
     * Sends the "streaming_play" event at most once per play attempt. It needs a map entry,
     * hasReportPlayEvent false and a duration from 0 to 100000 ms; otherwise it only logs the
     * entry. Each phase duration is the gap between two consecutive timestamps and stays -1 unless
     * the earlier one is positive and the later one is larger. Example: start 1000, begin connect
     * 1200, connect success 1500, first package 1600 and first frame 1750 give 200, 300, 100 and
     * 150.
     */
    public static void reportStreamingPlay(long streamingSessionid) {
        if (streamingSessionid <= 0) {
            return;
        }
        try {
            UploadField uploadField = uploadFields.get(streamingSessionid);
            if (uploadField == null || uploadField.hasReportPlayEvent || uploadField.duration < 0 || uploadField.duration > 100 * 1000) {
                LiveLog.logValue("reportStreamingPlay", uploadField);
                return;
            }
            long playerWaitDuration = -1;
            if (uploadField.player_start_timestamp > 0) {
                // player_duration runs from the start timestamp to now in wall-clock time, so
                // player_start_timestamp has to be recorded with System.currentTimeMillis for it
                // to hold.
                playerWaitDuration = System.currentTimeMillis() - uploadField.player_start_timestamp;
            }
            long time2connectDuration = -1;
            if (uploadField.player_start_timestamp > 0 && uploadField.beginConnect > uploadField.player_start_timestamp) {
                time2connectDuration = uploadField.beginConnect - uploadField.player_start_timestamp;
            }
            long connectDuration = -1;
            if (uploadField.beginConnect > 0 && uploadField.connectSuccess > uploadField.beginConnect) {
                connectDuration = uploadField.connectSuccess - uploadField.beginConnect;
            }
            long packageDuration = -1;
            if (uploadField.connectSuccess > 0 && uploadField.firstPackage > uploadField.connectSuccess) {
                packageDuration = uploadField.firstPackage - uploadField.connectSuccess;
            }
            long frame2packageDuration = -1;
            if (uploadField.firstPackage > 0 && uploadField.firstFrame > uploadField.firstPackage) {
                frame2packageDuration = uploadField.firstFrame - uploadField.firstPackage;
            }
            // The flag is set before building and sending, so a failure during either step still
            // does not lead to a second report. updatePlayStatusFieldData clears the flag for a
            // successful retry.
            uploadField.hasReportPlayEvent = true;
            UpLoadEventEntity upLoadEventEntity = new UpLoadEventEntity();
            upLoadEventEntity.operation = "performance";
            upLoadEventEntity.page_id = "";
            upLoadEventEntity.page_type = "streaming_room";
            upLoadEventEntity.page_section = "";
            upLoadEventEntity.target_type = "streaming_play";
            TrackingReporter.ParamsBuilder builder = new TrackingReporter.ParamsBuilder();
            builder.params.addProperty("state", uploadField.state);
            builder.params.addProperty("duration", uploadField.duration);
            builder.params.addProperty("fail_code", uploadField.failCode);
            builder.params.addProperty("fail_message", uploadField.failMsg);
            builder.params.addProperty("is_first_streaming", uploadField.isFirstStreaming);
            builder.params.addProperty("video_resolution", uploadField.videoResolution);
            builder.params.addProperty("bit_rate", uploadField.bitRate);
            builder.params.addProperty("video_url", uploadField.videoUrl);
            builder.params.addProperty("mpd", uploadField.mpd);
            builder.params.addProperty("codec_type", uploadField.codecType);
            builder.params.addProperty("media_id", uploadField.mediaId);
            builder.params.addProperty("cdn", uploadField.cdn);
            builder.params.addProperty("player_duration", playerWaitDuration);
            builder.params.addProperty("connect_begin_duration", time2connectDuration);
            builder.params.addProperty("connect_duration", connectDuration);
            builder.params.addProperty("package_duration", packageDuration);
            builder.params.addProperty("frame_to_package_duration", frame2packageDuration);
            builder.params.addProperty("is_wifi", uploadField.isWifi);
            withCommonField(builder, uploadField);

            TrackingReporter.report(upLoadEventEntity, builder.params);
        } catch (Throwable throwable) {
            LiveLog.e(throwable, "PerfTrackingManager#reportStreamingPlay " + streamingSessionid + " " + uploadFields);
        }
    }

    /**
     * Sends the anchor's "streaming_push_lag" event with the stored drop count, frame rate, CDN
     * and push URL for a session that has a map entry. Unlike the preview event,
     * streamer_from_source reads the raw field without the StreamingSession fallback, so it can be
     * null.
     */
    public static void reportStreamingPushLag(long id) {
        if (id <= 0) {
            return;
        }
        try {
            UploadField uploadField = uploadFields.get(id);
            if (uploadField == null) {
                Objects.toString(uploadFields.keySet());
                return;
            }
            UpLoadEventEntity upLoadEventEntity = new UpLoadEventEntity();
            upLoadEventEntity.operation = "performance";
            upLoadEventEntity.page_id = "";
            upLoadEventEntity.page_type = "streaming_room_push";
            upLoadEventEntity.page_section = "";
            upLoadEventEntity.target_type = "streaming_push_lag";

            JsonObject params = new JsonObject();
            // As in the preview event, the commonField value added below replaces this key.
            params.addProperty("ctx_streaming_id", StreamingSession.getInstance().streamingId);
            params.addProperty("drop", uploadField.drop);
            params.addProperty("fps", uploadField.fps);
            params.addProperty("cdn", uploadField.cdn);
            params.addProperty("push_url", uploadField.pushUrl);

            params.addProperty("streamer_id", uploadField.commonField.getStreamerId());
            params.addProperty("ctx_streaming_id", uploadField.commonField.getCtxStreamingId());
            params.addProperty("streamer_from_source", uploadField.commonField.ctxFromSource);

            TrackingReporter.report(upLoadEventEntity, params);

        } catch (Throwable throwable) {
            LiveLog.e(throwable, "PerfTrackingManager#reportStreamingPushLag " + uploadFields);
        }
    }

    /**
     * Returns one stored string field of a session's entry. A missing entry, a field outside the
     * four handled here, or an exception gives "". A handled field that was never set can come
     * back null, except mpd, which starts as "".
     */
    public static String getAudienceStringField(long streamingSessionid, PlayerField playerField) {
        if (streamingSessionid <= 0) {
            return "";
        }
        try {
            UploadField uploadField = uploadFields.get(streamingSessionid);
            if (uploadField == null) {
                return "";
            }
            switch (playerField) {
                case cdn:
                    return uploadField.cdn;
                case resolution:
                    return uploadField.videoResolution;
                case videoUrl:
                    return uploadField.videoUrl;
                case mpd:
                    return uploadField.mpd;
            }
        } catch (Throwable throwable) {
            LiveLog.e(throwable, "PerfTrackingManager#getAudienceStringField: " + uploadFields);
        }
        return "";
    }

    /**
     * Returns one numeric field of a session's entry, or 0 for a missing entry, an unhandled field
     * or an exception. The frame-rate fields give the truncated mean of the collected samples, or
     * -1 when none were collected. Example: samples 30, 28 and 29 sum to 87 over 3, giving 29. An
     * unset guest time returns the current wall-clock time instead of -1.
     */
    public static long getAudienceLongField(long streamingSessionid, PlayerField playerField) {
        if (streamingSessionid <= 0) {
            return 0;
        }
        try {
            UploadField uploadField = uploadFields.get(streamingSessionid);
            if (uploadField == null) {
                return 0;
            }
            switch (playerField) {
                case fps:
                    return (uploadField.fps > 0 && uploadField.fpsCnt > 0) ? uploadField.fps / uploadField.fpsCnt : -1;
                case textureFps:
                    return (uploadField.textureFps > 0 && uploadField.textureFpsCount > 0) ? (long) (uploadField.textureFps / uploadField.textureFpsCount) : -1;
                case renderFps:
                    return (uploadField.renderFps > 0 && uploadField.renderFpsCount > 0) ? (long) (uploadField.renderFps / uploadField.renderFpsCount) : -1;
                case codec_type:
                    return uploadField.codecType;
                case bitrate:
                    return uploadField.bitRate;
                case downSpeed:
                    return uploadField.downSpeed;
                case hostTime:
                    return uploadField.hostTime;
                case guestTime:
                    if (uploadField.guestTime <= 0) {
                        return System.currentTimeMillis();
                    }
                    return uploadField.guestTime;
                case cpu:
                    return uploadField.cpu;
            }
        } catch (Throwable throwable) {
            LiveLog.e(throwable, "PerfTrackingManager#getAudienceLongField: " + uploadFields);
        }
        return 0;
    }

    /**
     * Only the go-live click time can be read here; every other anchor field returns 0.
     */
    public static long getAnchorLongField(long streamingSessionid, AnchorField anchorField) {
        if (streamingSessionid <= 0) {
            return 0;
        }
        try {
            UploadField uploadField = uploadFields.get(streamingSessionid);
            if (uploadField == null) {
                return 0;
            }
            switch (anchorField) {
                case click_go_live_timestamp:
                    return uploadField.anchorClickGoLiveTimestamp;
            }
        } catch (Throwable throwable) {
            LiveLog.e(throwable, "PerfTrackingManager#getAnchorLongField: " + uploadFields);
        }
        return 0;
    }

    /**
     * Writes one string field of a session's entry, taking null and empty values as they are.
     * Fields other than resolution, cdn, mpd and videoUrl are ignored.
     */
    public static void updateAudienceStringField(long streamingSessionid, PlayerField playerField, String value) {
        if (streamingSessionid <= 0) {
            return;
        }
        try {
            UploadField uploadField = uploadFields.get(streamingSessionid);
            if (uploadField == null) {
                return;
            }
            if (playerField == PlayerField.resolution) {
                uploadField.videoResolution = value;
            } else if (playerField == PlayerField.cdn) {
                uploadField.cdn = value;
            } else if (playerField == PlayerField.mpd) {
                uploadField.mpd = value;
            } else if (playerField == PlayerField.videoUrl) {
                uploadField.videoUrl = value;
            }
        } catch (Throwable throwable) {
            LiveLog.e(throwable, "PerfTrackingManager#updateAudienceStringField: " + uploadFields);
        }
    }

    /**
     * Writes the anchor state, push URL or CDN of a session's entry; other anchor fields are
     * ignored. Setting state here also affects updatePlayStatusFieldData, which records a first
     * status only while state is empty.
     */
    public static void updateAnchorStringField(long streamingSessionid, AnchorField anchorField, String value) {
        if (streamingSessionid <= 0) {
            return;
        }
        try {
            UploadField uploadField = uploadFields.get(streamingSessionid);
            if (uploadField == null) {
                return;
            }
            if (anchorField == AnchorField.state) {
                uploadField.state = value;
            } else if (anchorField == AnchorField.push_url) {
                uploadField.pushUrl = value;
            } else if (anchorField == AnchorField.cdn) {
                uploadField.cdn = value;
            }
        } catch (Throwable throwable) {
            LiveLog.e(throwable, "PerfTrackingManager#updateAnchorStringField: " + uploadFields);
        }
    }

    /**
     * Writes one numeric field of a session's entry, narrowing to int where the field is an int.
     * Codec type keeps the first positive value. The call-play time ignores value and stores the
     * current uptime once. Retry count starts at -1 and is overwritten only while it is not 0, so
     * once updatePlayStatusFieldData resets it to 0, later counts are not stored.
     */
    public static void updateAudienceLongField(long streamingSessionid, PlayerField playerField, long value) {
        if (streamingSessionid <= 0) {
            return;
        }
        try {
            UploadField uploadField = uploadFields.get(streamingSessionid);
            if (uploadField == null) {
                return;
            }
            switch (playerField) {
                case bitrate:
                    uploadField.bitRate = (int) value;
                    break;
                case mediaId:
                    uploadField.mediaId = (int) value;
                    break;
                case downSpeed:
                    uploadField.downSpeed = (int) value;
                    break;
                case codec_type:
                    if (uploadField.codecType <= 0 && value > 0) {
                        uploadField.codecType = (int) value;
                    }
                    break;
                case hostTime:
                    uploadField.hostTime = value;
                    break;
                case guestTime:
                    uploadField.guestTime = value;
                    break;
                case cpu:
                    uploadField.cpu = (int) value;
                    break;
                case streamerId:
                    uploadField.commonField.streamerId = value;
                    break;
                case callPlayTimestamp:
                    // Uses uptime because updatePlayStatusFieldData subtracts this value from
                    // SystemClock.uptimeMillis to get the play duration.
                    if (uploadField.callPlayTimestamp <= 0) {
                        uploadField.callPlayTimestamp = SystemClock.uptimeMillis();
                    }
                    break;
                case retryCount:
                    if (uploadField.retryCount == 0) {
                        return;
                    }
                    uploadField.retryCount = (int) value;
                    break;
                case player_start_timestamp:
                    uploadField.player_start_timestamp = value;
                    break;
                case begin_connect:
                    uploadField.beginConnect = value;
                    break;
                case connect_success:
                    uploadField.connectSuccess = value;
                    break;
                case first_package:
                    uploadField.firstPackage = value;
                    break;
                case first_frame:
                    uploadField.firstFrame = value;
                    break;
            }

        } catch (Throwable throwable) {
            LiveLog.e(throwable, "PerfTrackingManager#updateAudienceLongField: " + uploadFields);
        }

    }

    /**
     * Writes one numeric anchor field of a session's entry, narrowing fps and drop to int. The
     * anchor fps is stored directly and is not the running sum that updateFps builds.
     */
    public static void updateAnchorLongField(long streamingSessionid, AnchorField anchorField, long value) {
        if (streamingSessionid <= 0) {
            return;
        }
        try {
            UploadField uploadField = uploadFields.get(streamingSessionid);
            if (uploadField == null) {
                return;
            }
            if (uploadField.commonField == null) {
                return;
            }
            switch (anchorField) {
                case streamer_id:
                    uploadField.commonField.streamerId = value;
                    break;
                case ctx_streaming_id:
                    uploadField.commonField.ctxStreamingId = value;
                    break;
                case click_next_timestamp:
                    uploadField.anchorClickNextTimestamp = value;
                    break;
                case click_go_live_timestamp:
                    uploadField.anchorClickGoLiveTimestamp = value;
                    break;
                case fps:
                    uploadField.fps = (int) value;
                    break;
                case drop:
                    uploadField.drop = (int) value;
                    break;
            }
        } catch (Throwable throwable) {
            LiveLog.e(throwable, "PerfTrackingManager#updateAnchorLongField: " + uploadFields);
        }
    }

    /**
     * Creates the audience entry for a positive session id unless one already exists, so the first
     * call's context and full-screen flag stay until clearSession. The context is held through a
     * WeakReference, which getWatchId later uses to generate a watch id. Unlike the anchor path,
     * this sets sessionId and ctxStreamingId on the record.
     */
    public static void createAudienceTrackingObject(Context context, long streamingSessionId, boolean isFullScreen) {
        if (streamingSessionId <= 0) {
            return;
        }
        if (uploadFields.containsKey(streamingSessionId)) {
            return;
        }
        UploadField uploadField = new UploadField();
        uploadFields.put(streamingSessionId, uploadField);
        if (uploadField.commonField == null) {
            uploadField.commonField = new CommonField();
        }
        uploadField.sessionId = streamingSessionId;
        uploadField.context = new WeakReference<>(context);
        uploadField.commonField.isFullScreenMode = isFullScreen;
        uploadField.commonField.ctxStreamingId = streamingSessionId;
    }

    /**
     * Creates the anchor entry, or reuses an existing one, for a positive session id, then
     * overwrites its from-source and account type. sessionId and the context stay unset here, so
     * getWatchId cannot generate a watch id for an entry made only through this path.
     */
    public static void createAnchorTrackingObject(long streamingSessionId, String ctxFromSource, String accountType) {
        if (streamingSessionId <= 0) {
            return;
        }
        try {
            UploadField uploadField = null;
            if (uploadFields.containsKey(streamingSessionId)) {
                uploadField = uploadFields.get(streamingSessionId);
            }
            if (null == uploadField) {
                uploadField = new UploadField();
            }
            if (uploadField.commonField == null) {
                uploadField.commonField = new CommonField();
            }
            uploadFields.put(streamingSessionId, uploadField);
            uploadField.commonField.ctxFromSource = ctxFromSource;
            uploadField.accountType = accountType;
        } catch (Throwable throwable) {
            LiveLog.e(throwable, "PerfTrackingManager#createAnchorTrackingObject " + uploadFields);
        }
    }

    /**
     * Removes the session's entry; later updates and reports for that id do nothing until an entry
     * is created again.
     */
    public static void clearSession(long streamingSessionId) {
        try {
            Objects.toString(PerfTrackingManager.uploadFields.keySet());
            PerfTrackingManager.uploadFields.remove(streamingSessionId);
        } catch (Throwable throwable) {
            LiveLog.e(throwable, "PerfTrackingManager#clearSession: " + uploadFields);
        }
    }

    /**
     * Records a play status with no failure code or message; passing 0 as the duration makes it
     * come from the call-play time.
     */
    public static void updatePlayStatus(long streamingSessionId, AudiencePlayerStatus playerStatusEvent) {
        updatePlayStatusFieldData(streamingSessionId, 0, "", playerStatusEvent, 0);
    }

    /**
     * Records a play failure with its code and message; the duration comes from the call-play time
     * in the same way.
     */
    public static void reportPlayFail(long streamingSessionId, int failCode, String errorMessage) {
        updatePlayStatusFieldData(streamingSessionId, failCode, errorMessage, AudiencePlayerStatus.fail, 0);
    }

    /**
     * Marks each first-frame slot, full-screen or not, that is bound to this session id as
     * reported. updateFirstFrameUrls, updateFirstFrameEntryWithUrl and createFirstFrameSession
     * then leave that slot alone.
     */
    public static void clearFullScreenFirstFrameSession(long streamingSessionid) {
        try {
            if (anchorFirstFrameField != null && anchorFirstFrameField.sessionId == streamingSessionid) {
                anchorFirstFrameField.hadReportFirstFrame = true;
            }
            if (audienceFirstFrameField != null && audienceFirstFrameField.sessionId == streamingSessionid) {
                audienceFirstFrameField.hadReportFirstFrame = true;
            }
        } catch (Throwable e) {
            LiveLog.logFailure("#clearFullScreenFirstFrameSession: " + e);
        }
    }

    /**
     * Records a play outcome and decides whether to report it. Duration, fail code and message are
     * overwritten on every call. While state is empty, the first status is stored: none ends
     * first-frame timing for the session without a play event, any other status sends
     * streaming_play, and every status except succ also ends first-frame timing. Once state is
     * set, only a succ after retries changes anything: it sends the event again with state succ
     * and resets the retry count to 0.
     */
    public static void updatePlayStatusFieldData(long streamingSessionId, int failCode, String msg, AudiencePlayerStatus playerStatus, long streamingDuration) {
        try {
            UploadField uploadField = uploadFields.get(streamingSessionId);
            if (uploadField == null) {
                return;
            }
            if (streamingDuration > 0) {
                uploadField.duration = streamingDuration;
            } else {
                // Example: play requested at uptime 40000 and a status arriving at 41200 give 1200
                // ms. If no call-play time was stored, the result is the whole uptime, which is
                // over the 100000 ms cap in reportStreamingPlay once the device has been up that
                // long, so no play event is sent.
                uploadField.duration = SystemClock.uptimeMillis() - uploadField.callPlayTimestamp;
            }
            uploadField.failCode = failCode;
            uploadField.failMsg = TextUtils.isEmpty(msg) ? "" : msg;
            String oldState = uploadField.state;
            if (TextUtils.isEmpty(oldState)) {
                uploadField.state = playerStatus.name();
                if (playerStatus == AudiencePlayerStatus.none) {
                    clearFullScreenFirstFrameSession(streamingSessionId);
                    playerStatus.toString();
                    return;
                }
                reportStreamingPlay(streamingSessionId);
                if (playerStatus != AudiencePlayerStatus.succ) {
                    clearFullScreenFirstFrameSession(streamingSessionId);
                }
            } else {
                // A succ counts here only when a retry count above 0 was recorded; with retryCount
                // at -1 or 0, a later status changes nothing except the duration and fail fields
                // above.
                if (playerStatus == AudiencePlayerStatus.succ && uploadField.retryCount > 0) {
                    uploadField.state = playerStatus.name();
                    // Cleared so that reportStreamingPlay sends again for this retry.
                    uploadField.hasReportPlayEvent = false;
                    reportStreamingPlay(streamingSessionId);
                    //clear
                    uploadField.retryCount = 0;
                }
            }
        } catch (Throwable throwable) {
            LiveLog.e(throwable, "PerfTrackingManager#updatePlayStatusFieldData: " + uploadFields);
        }
    }

    /**
     * For a source without a play URL, points the session's entry and first-frame slot at the
     * given stream image URLs and CDN, and clears mpd. Passing true as isPlayUrl to
     * updateFirstFrameUrls lets the empty mpd overwrite the slot's old value, which the
     * non-empty-only branch would keep. When a play URL is used, nothing changes.
     */
    public static void updateServerStreamImageUrl(long streamingSessionId, boolean isFullScreen, Context context, String streamImageUrls, String cdn, boolean isPlayUrl) {
        if (!isPlayUrl) {
            updateAudienceStringField(streamingSessionId, PlayerField.mpd, "");
            updateAudienceStringField(streamingSessionId, PlayerField.videoUrl, streamImageUrls);
            updateAudienceStringField(streamingSessionId, PlayerField.cdn, cdn);
            updateFirstFrameUrls(isFullScreen, streamingSessionId, context, streamImageUrls, "", cdn, true);
        }
    }

    /**
     * Applies a quality change reported by the player to the session's entry, and also to the slot
     * for isFullScreen when that slot is bound to this session. Nothing changes if the bundle is
     * null or its "success" value converts to 0. Resolution is written only when both sizes are
     * positive; for example, 1920 and 1080 give "1920x1080". Media id, cdn, mpd and video URL are
     * written every time: an unparseable id becomes -1 and a missing string key becomes "",
     * replacing earlier values.
     */
    public static void onRcvDynamicQuality(boolean isFullScreen, long streamingSessionId, Bundle playerViewMetadata) {
        try {
            FirstFrameUploadField firstFrameUploadField = isFullScreen ? anchorFirstFrameField : audienceFirstFrameField;
            if (playerViewMetadata == null) {
                LiveLog.logTagged("PerfTrackingManager", "onRcvDynamicQuality bundle null");
                return;
            }
            if (PriceFormatter.toLong(playerViewMetadata.getString("success")) == 0) {
                LiveLog.logTagged("PerfTrackingManager", "onRcvDynamicQuality success == 0 " + playerViewMetadata);
                return;
            }
            long vaideoWidth = PriceFormatter.toLong(playerViewMetadata.getString("VIDEO_WIDTH"));
            long videoHeight = PriceFormatter.toLong(playerViewMetadata.getString("VIDEO_HEIGHT"));
            if (vaideoWidth > 0 && videoHeight > 0) {
                String resolutionContent = vaideoWidth + "x" + videoHeight;
                updateAudienceStringField(streamingSessionId, PlayerField.resolution, resolutionContent);
                if (firstFrameUploadField != null && firstFrameUploadField.uploadField != null
                        && firstFrameUploadField.sessionId == streamingSessionId) {
                    firstFrameUploadField.uploadField.videoResolution = resolutionContent;
                }
            }
            String mediaIdString = playerViewMetadata.getString("media_id");
            long mediaId = -1;
            if (!TextUtils.isEmpty(mediaIdString)) {
                try {
                    mediaId = Long.parseLong(mediaIdString);
                } catch (Throwable ignored) {
                }
            }
            updateAudienceLongField(streamingSessionId, PlayerField.mediaId, mediaId);
            if (firstFrameUploadField != null && firstFrameUploadField.uploadField != null
                    && firstFrameUploadField.sessionId == streamingSessionId) {
                firstFrameUploadField.uploadField.mediaId = mediaId;
            }
            String cdn = playerViewMetadata.getString("cdn", "");
            updateAudienceStringField(streamingSessionId, PlayerField.cdn, cdn);
            if (firstFrameUploadField != null && firstFrameUploadField.uploadField != null
                    && firstFrameUploadField.sessionId == streamingSessionId) {
                firstFrameUploadField.uploadField.cdn = cdn;
            }
            String mpd = playerViewMetadata.getString("mpd", "");
            updateAudienceStringField(streamingSessionId, PlayerField.mpd, mpd);
            if (firstFrameUploadField != null && firstFrameUploadField.uploadField != null
                    && firstFrameUploadField.sessionId == streamingSessionId) {
                firstFrameUploadField.uploadField.mpd = mpd;
            }
            String videoUrl = playerViewMetadata.getString("video_url", "");
            updateAudienceStringField(streamingSessionId, PlayerField.videoUrl, videoUrl);
            if (firstFrameUploadField != null && firstFrameUploadField.uploadField != null
                    && firstFrameUploadField.sessionId == streamingSessionId) {
                firstFrameUploadField.uploadField.videoUrl = videoUrl;
            }
        } catch (Throwable throwable) {
            LiveLog.e(throwable, "#onRcvDynamicQuality " + streamingSessionId + " bundle " + playerViewMetadata);
        }
    }

    /**
     * Reads width, height, media id and coding type with Bundle.getInt, so keys that are missing
     * or stored as another type give -1 and are skipped. A positive width and height go to
     * AudienceSessionCache and the entry as "WxH". A media id of 0 or more and a positive codec go
     * to the session's entry, where the codec keeps its first positive value. Nothing is returned.
     */
    public static void getPlayerMetaData(long streamingSessionId, Bundle metadata) {
        int codecType = -1;
        try {
            int height = -1;
            if (metadata != null) {
                height = metadata.getInt("height", -1);
            }
            int width = -1;
            if (metadata != null) {
                width = metadata.getInt("width", -1);
            }
            int mediaId = -1;
            if (metadata != null) {
                mediaId = metadata.getInt("media_id", -1);
            }
            if (metadata != null) {
                codecType = metadata.getInt("coding_type", -1);
            }
            if (height > 0 && width > 0) {
                String resolution = width + "x" + height;
                AudienceSessionCache.get(streamingSessionId).setVideoResolution(resolution);
                updateAudienceStringField(streamingSessionId, PlayerField.resolution, resolution);
            }
            if (mediaId >= 0) {
                updateAudienceLongField(streamingSessionId, PlayerField.mediaId, mediaId);
            }
            if (codecType > 0) {
                updateAudienceLongField(streamingSessionId, PlayerField.codec_type, codecType);
            }
        } catch (Throwable throwable) {
            LiveLog.e(throwable, "#getPlayerMetaData " + streamingSessionId + " bundle " + metadata);
        }
    }

    /**
     * Returns the first run of digits as an int, or -1 when there is none, the input is null, or
     * the digits overflow an int. Example: "1280x720" gives 1280 and "p720" gives 720.
     */
    public static int parseFirstInt(String resolutionVideo) {
        try {
            int result = -1;
            Matcher matcher = NUMBER_PATTERN.matcher(resolutionVideo);
            if (matcher.find()) {
                result = Integer.parseInt(matcher.group());
            }
            return result;
        } catch (Throwable ignored) {
        }
        return -1;
    }

    /**
     * Merges start-of-play data into a session's entry. Strings, bitrate, streamer id, from-source
     * and watch id replace stored values only when non-empty or positive, while isWifi and
     * isFirstStreaming are overwritten on each call. The call-play time is set to the current
     * uptime only once, and updatePlayStatusFieldData measures the play duration from that point.
     */
    public static void updateAudienceFieldData(long streamingSessionId, Context context,
            String videoUrl, String mpd, String cdn,
            int bitRate, String videoResolution, boolean isFirstStreaming,
            String ctxFromSource, String watchId, long streamerId) {
        if (streamingSessionId <= 0) {
            return;
        }
        try {
            UploadField uploadField = uploadFields.get(streamingSessionId);
            if (uploadField == null) {
                return;
            }
            if (!TextUtils.isEmpty(videoUrl)) {
                uploadField.videoUrl = videoUrl;
            }
            if (!TextUtils.isEmpty(mpd)) {
                uploadField.mpd = mpd;
            }
            if (!TextUtils.isEmpty(cdn)) {
                uploadField.cdn = cdn;
            }
            uploadField.isWifi = ClickUtils.isWifiConnected(context);
            if (bitRate > 0) {
                uploadField.bitRate = bitRate;
            }
            if (!TextUtils.isEmpty(videoResolution)) {
                uploadField.videoResolution = videoResolution;
            }
            uploadField.isFirstStreaming = isFirstStreaming;
            if (uploadField.callPlayTimestamp == 0) {
                uploadField.callPlayTimestamp = SystemClock.uptimeMillis();
            }
            if (streamerId > 0) {
                uploadField.commonField.streamerId = streamerId;
            }
            if (!TextUtils.isEmpty(ctxFromSource)) {
                uploadField.commonField.ctxFromSource = ctxFromSource;
            }
            if (!TextUtils.isEmpty(watchId)) {
                uploadField.commonField.watchId = watchId;
            }

        } catch (Throwable throwable) {
            LiveLog.e(throwable, "PerfTrackingManager#updateAudienceFieldData: " + uploadFields);
        }
    }

    /**
     * Mutable metrics for one streaming session, shared by the audience and anchor paths. Numeric
     * fields at -1 mean not yet known. The fps, textureFps and renderFps fields are running sums
     * paired with counts, and getAudienceLongField averages them.
     */
    @Keep
    public static class UploadField {

        /**
         * Initialised here, so every new UploadField starts with a CommonField; the null checks
         * elsewhere only matter if it is later set to null.
         */
        public CommonField commonField = new CommonField();

        public long sessionId;
        /**
         * Play duration in milliseconds; reportStreamingPlay only sends values from 0 to 100000.
         */
        public long duration;
        public String videoUrl;
        public int codecType = -1;
        public long mediaId = -1;
        public boolean isWifi;
        /**
         * Boxed so that null can mean "not recorded"; updateFirstFrameEntryWithUrl sets it only
         * while it is null.
         */
        public Boolean entryWithPlayUrl;
        /**
         * Empty until the first play status; updatePlayStatusFieldData uses emptiness to tell the
         * first status from later ones.
         */
        public String state;
        public int failCode;
        public String failMsg;
        public boolean isFirstStreaming;
        public String videoResolution;
        public int bitRate = -1;
        public int fps = -1;
        /**
         * Number of samples summed into fps, used as the divisor for its average.
         */
        public int fpsCnt;
        public float textureFps;
        public int textureFpsCount;
        public float renderFps;
        public int renderFpsCount;
        public int downSpeed = -1;
        public long hostTime = -1;
        public long guestTime = -1;
        /**
         * Uptime in milliseconds when play was requested, 0 while unset.
         */
        public long callPlayTimestamp;
        public int cpu = -1;

        public String accountType; //only anchor
        public String pushUrl;
        public long anchorClickNextTimestamp;
        public long anchorClickGoLiveTimestamp;
        /**
         * Set once streaming_play is sent, so repeated status updates do not send it again.
         */
        public boolean hasReportPlayEvent;

        /**
         * Starts at -1. updateAudienceLongField overwrites it only while it is not 0, and a value
         * above 0 lets a later succ status report the play again.
         */
        public int retryCount = -1;
        /**
         * Starts as an empty string rather than null, unlike the other URL fields.
         */
        public String mpd = "";
        public String cdn;
        /**
         * Held weakly, so the entry does not keep a screen alive; getWatchId gets null from it
         * once the context has been collected.
         */
        public WeakReference<Context> context;

        public int drop = -1;
        public long lagDuration;
        /**
         * Wall-clock start of playback, compared with System.currentTimeMillis in
         * reportStreamingPlay.
         */
        public long player_start_timestamp;
        /**
         * Player phase timestamps, -1 until reported; reportStreamingPlay derives a phase duration
         * only when each one is larger than the one before.
         */
        public long beginConnect = -1;
        public long connectSuccess = -1;
        public long firstPackage = -1;
        public long firstFrame = -1;
        public Boolean preCreateViewSuccess;
        public Boolean asyncPopulate;

        /**
         * Returns the stored watch id, or generates and stores one from the context and session id
         * when it is empty. When neither is available, the stored value is returned as it is and
         * may be null or empty; a missing CommonField gives "".
         */
        public String getWatchId() {
            if (commonField == null) {
                return "";
            }
            if (TextUtils.isEmpty(commonField.watchId)) {
                // generate the watch id lazily from the session
                if (context != null && sessionId > 0) {
                    // context.get() can return null after the context has been collected;
                    // WatchIdProvider receives whatever it returns.
                    commonField.watchId = WatchIdProvider.getWatchId(context.get(), sessionId);
                }
            }
            return commonField.watchId;
        }

        /**
         * True when the CommonField exists and FromSourceChecker marks its from-source as one to
         * skip.
         */
        public boolean isSkipReport() {
            return commonField != null
                    && FromSourceChecker.isSkipSource(commonField.ctxFromSource);
        }

        /**
         * Adds one sample to the running sum, first resetting the -1 "unset" marker to 0 so the
         * marker is not counted. Example: starting from -1, samples 30 and 28 give fps 58 and
         * fpsCnt 2.
         */
        public void updateFps(int fps) {
            if (this.fps < 0) {
                this.fps = 0;
            }
            this.fps += fps;
            this.fpsCnt++;
        }

        /**
         * The same running sum for texture frame rates, kept as a float.
         */
        public void updateTextureFps(float fps) {
            if (this.textureFps < 0) {
                this.textureFps = 0;
            }
            this.textureFps += fps;
            this.textureFpsCount++;
        }

        public void updateRenderFps(float fps) {
            if (this.renderFps < 0) {
                this.renderFps = 0;
            }
            this.renderFps += fps;
            this.renderFpsCount++;
        }

        /**
         * Returns all three frame-rate sums to the unset -1 with zero counts, so
         * getAudienceLongField reports -1 until new samples arrive.
         */
        public void clearAllFps() {
            this.fps = -1;
            this.fpsCnt = 0;

            this.textureFps = -1;
            this.textureFpsCount = 0;

            this.renderFps = -1;
            this.renderFpsCount = 0;
        }

        /**
         * Lists only some of the fields; mpd, cdn, the connect timestamps and the fail message do
         * not appear in log output.
         */
        @Override
        public String toString() {
            return "UploadField{ "
                    + "commonField=" + commonField
                    + ", duration=" + duration
                    + ", videoUrl='" + videoUrl + '\''
                    + ", codecType='" + codecType + '\''
                    + ", mediaId=" + mediaId
                    + ", isWifi=" + isWifi
                    + ", entryWithPlayUrl=" + entryWithPlayUrl
                    + ", state='" + state + '\''
                    + ", failCode=" + failCode
                    + ", isFirstStreaming=" + isFirstStreaming
                    + ", videoResolution='" + videoResolution + '\''
                    + ", bitRate=" + bitRate
                    + ", fps=" + fps
                    + ", downSpeed=" + downSpeed
                    + ", hostTime=" + hostTime
                    + ", guestTime=" + guestTime
                    + ", callPlayTimestamp=" + callPlayTimestamp
                    + ", accountType='" + accountType + '\''
                    + ", pushUrl='" + pushUrl + '\''
                    + ", anchorClickNextTimestamp=" + anchorClickNextTimestamp
                    + ", anchorClickGoLiveTimestamp=" + anchorClickGoLiveTimestamp
                    + ", textureFps=" + textureFps
                    + ", renderFps=" + renderFps
                    + '}';
        }
    }

    /**
     * First-frame timing for one session: its own UploadField, separate from the uploadFields map,
     * plus the uptime at which each Stage was reached. Setting hadReportFirstFrame stops the
     * updaters from changing it further.
     */
    @Keep
    public static class FirstFrameUploadField {

        public UploadField uploadField = new UploadField();
        public long sessionId;
        /**
         * Uptime milliseconds per stage; the EnumMap holds one value per stage, and
         * updateFirstFrameStage fills only stages that are absent.
         */
        public EnumMap<Stage, Long> stageTimestamps = new EnumMap<>(Stage.class);
        /**
         * Boxed and null until set, either to true when a session id is bound or to onRoomEnter's
         * withPlayParams.
         */
        public Boolean firstStreaming;
        public boolean hadReportFirstFrame;

        /**
         * Returns the time from the click stage to stage c in uptime milliseconds, or 0 when
         * either is missing. Example: click at 5000 and c at 5800 give 800.
         */
        public long getFirstFrameAllTime() {
            long result = 0;
            try {
                if (stageTimestamps != null && stageTimestamps.get(Stage.click) != null && stageTimestamps.get(Stage.c) != null) {
                    result = stageTimestamps.get(Stage.c) - stageTimestamps.get(Stage.click);
                }
            } catch (Throwable throwable) {
            }
            return result;
        }
    }

    /**
     * Context fields attached to events. Each getter fills a missing value from the current
     * StreamingSession and stores it, so later session changes no longer affect this record.
     */
    @Keep
    public static class CommonField {

        public long streamerId;
        public long ctxStreamingId;
        public String ctxFromSource;
        public boolean isFullScreenMode;
        public String watchId;

        /**
         * Private, but the outer class can still call it, because nested classes share private
         * access.
         */
        private String getCtxFromSource() {
            if (TextUtils.isEmpty(ctxFromSource)) {
                ctxFromSource = StreamingSession.getInstance().getFromSource();
            }
            return ctxFromSource;
        }

        private long getStreamerId() {
            if (streamerId <= 0) {
                streamerId = StreamingSession.getInstance().streamerId;
            }
            return streamerId;
        }

        private long getCtxStreamingId() {
            if (ctxStreamingId <= 0) {
                ctxStreamingId = StreamingSession.getInstance().streamingId;
            }
            return ctxStreamingId;
        }
    }

    /**
     * One sampling of frame rates; updateAudienceFpsAndCnt ignores each value that is 0 or below.
     */
    @Keep
    public static class FpsField {

        public int fps;
        public float textureFps;
        public float renderFps;

        public FpsField(int fps, float textureFps, float renderFps) {
            this.fps = fps;
            this.textureFps = textureFps;
            this.renderFps = renderFps;
        }
    }

    /**
     * Stages used as keys in stageTimestamps; click is the start point for getFirstFrameAllTime.
     */
    @Keep
    public enum Stage {
        click, a, b, c,
        all
    }

    /**
     * Play outcomes. The first one stored becomes UploadField.state by its name, and none is the
     * only first status that sends no streaming_play event.
     */
    @Keep
    public enum AudiencePlayerStatus {
        succ, fail, closed, cancelled, none
    }

    /**
     * Fields the audience getters and updaters accept; each method handles only a subset and
     * ignores the rest.
     */
    @Keep
    public enum PlayerField{
        resolution, bitrate,
        fps, textureFps, renderFps,
        downSpeed, codec_type,
        hostTime,
        guestTime,
        streamerId,
        cdn, mediaId,
        callPlayTimestamp,
        cpu, mpd, videoUrl,
        retryCount, player_start_timestamp,
        begin_connect, connect_success, first_package, first_frame
    }

    /**
     * Anchor fields. The string and long updaters each handle a subset, and getAnchorLongField
     * reads only click_go_live_timestamp.
     */
    @Keep
    public enum AnchorField {
        state,
        streamer_id, ctx_streaming_id, click_next_timestamp, click_go_live_timestamp, push_url,
        drop, fps, cdn
    }


}
