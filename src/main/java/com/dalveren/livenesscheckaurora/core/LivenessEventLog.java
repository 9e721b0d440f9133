/*
 * Carries one performance record whose JSON keys come from the @SerializedName annotations, not
 * the Java field names. Fields from reason down are nullable boxed types, and Gson leaves null
 * fields out by default, so each event carries only the metrics its caller set. Those fields must
 * be set before populate, because populate serializes and sends the event at its end.
 */
package com.dalveren.livenesscheckaurora.core;

import android.os.Build;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.dalveren.iv.utils.AppInfo;
import com.dalveren.iv.utils.Logger2;
import com.dalveren.livenesscheckaurora.StringDecoder;
import com.dalveren.monitor.network.model.EventData2;
import com.dalveren.shopeetracker.ShopeeTracker;
import com.dalveren.shopeetracker.TrackerFactory;

import org.json.JSONObject;

/**
 * Performance event serialized with Gson. It is filled from the given config, the session id
 * and device data, written to the log and, when the tracker is initialized, logged through
 * {@link TrackerFactory#getPerformance()}.
 */
public final class LivenessEventLog extends EventData2 {

  @SerializedName("product_line")
  String productLine;
  @SerializedName("user_id")
  String userId;
  @SerializedName("region")
  String region;
  @SerializedName("req_id")
  String reqId;
  @SerializedName("session_id")
  String sessionId;
  @SerializedName("sdk_version")
  String sdkVersion;
  @SerializedName("app_version")
  String appVersion;
  @SerializedName("app_name")
  String appName;
  @SerializedName("device_model")
  String deviceModel;
  @SerializedName("os_version")
  String osVersion;
  @SerializedName("timestamp")
  String timestamp;
  @SerializedName("sdk_name")
  String sdkName;
  @SerializedName("platform")
  String platform;

  @SerializedName("reason")
  String reason;

  @SerializedName("rule_index")
  Integer ruleIndex;
  @SerializedName("offset_ms")
  Number offsetMs;
  @SerializedName("duration_ms")
  Number durationMs;
  @SerializedName("frames")
  Number frames;
  @SerializedName("wb_percent")
  Number wbPercent;
  @SerializedName("percentage")
  Number percentage;
  @SerializedName("sub_type")
  Integer subType;
  @SerializedName("timeout")
  Integer timeout;
  @SerializedName("no_timestamp_frames")
  Integer noTimestampFrames;
  @SerializedName("special_frames")
  Integer specialFrames;
  @SerializedName("video_size") Long videoSize;
  @SerializedName("apply_ms") Long applyMs;
  @SerializedName("restore_ms")
  Long restoreMs;
  @SerializedName("elapsed_ms")
  Long elapsedMs;
  @SerializedName("recorded_frames")
  Integer recordedFrames;

  /**
   * Every instance reports type 7, whatever its fields hold.
   */
  @Override
  public int getType() {
    return 7;
  }

  public static void populate(
      final LivenessEventLog event, final JSONObject shopData, final String sessionId) {
    // optString returns an empty string for a missing key, so these four fields are never null
    // afterwards; shopData itself must not be null.
    event.productLine = shopData.optString(StringDecoder.decode(""));
    event.userId = shopData.optString(StringDecoder.decode(""));
    event.region = shopData.optString(StringDecoder.decode(""));
    event.reqId = shopData.optString(StringDecoder.decode(""));
    event.sessionId = sessionId;
    event.sdkVersion = StringDecoder.decode("");
    event.appVersion = AppInfo.appVersion;
    event.appName = AppInfo.appName;
    // For example, manufacturer X and model Y give "X Y". The OS version is SDK_INT as text, so 33
    // becomes "33".
    event.deviceModel = Build.MANUFACTURER + " " + Build.MODEL;
    event.osVersion = String.valueOf(Build.VERSION.SDK_INT);
    event.sdkName = StringDecoder.decode("");
    event.platform = StringDecoder.decode("");
    // Wall-clock milliseconds as a decimal string, taken after the other fields, so it marks when
    // populate ran.
    event.timestamp = String.valueOf(System.currentTimeMillis());
    // Logging happens before the tracker check, so the JSON is written even when the event is not
    // sent.
    Logger2.log(
        StringDecoder.decode(""),
        StringDecoder.decode("") + new Gson().toJson(event));
    // When the tracker is not initialized, the event is not sent and populate keeps no copy of it.
    if (ShopeeTracker.isInitialized()) {
      TrackerFactory.getPerformance().log(event);
    }
  }

}
