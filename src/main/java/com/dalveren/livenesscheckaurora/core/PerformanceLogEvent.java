/*
 * Gson payload for one performance log entry, filled by PerformanceReporter and logged through the
 * tracker's performance logger. SerializedName fixes each field's JSON key.
 */
package com.dalveren.livenesscheckaurora.core;

import com.google.gson.annotations.SerializedName;
import com.dalveren.monitor.network.model.EventData2;

import java.util.Collections;
import java.util.Map;

final class PerformanceLogEvent extends EventData2 {

  @SerializedName("product_line")
  String productLine;
  @SerializedName("user_id")
  String userId;
  @SerializedName("sdk_version")
  String sdkVersion;
  @SerializedName("session_id")
  String sessionId;
  @SerializedName("app_version")
  String appVersion;
  @SerializedName("app_name")
  String appName;
  @SerializedName("device_model")
  String deviceModel;
  @SerializedName("os_version")
  String osVersion;
  @SerializedName("sdk_name")
  String sdkName;
  @SerializedName("platform")
  String platform;
  @SerializedName("flow_id")
  String flowId;
  @SerializedName("event_code")
  Integer eventCode;
  @SerializedName("event_msg")
  String eventMsg;
  /**
   * Defaults to an empty map, so the field is never null when left unset.
   */
  @SerializedName("extraParams")
  Map<String, Integer> extraParams = Collections.emptyMap();
  @SerializedName("timestamp")
  String timestamp;

  /**
   * Fixed type tag for this event class.
   */
  @Override
  public int getType() {
    return 7;
  }
}
