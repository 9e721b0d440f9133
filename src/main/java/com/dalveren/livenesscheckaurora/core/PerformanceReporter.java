/*
 * Builds a PerformanceLogEvent from the processor's session data, device info and an error code.
 * It then sends the event through TrackerFactory.getPerformance().
 */
package com.dalveren.livenesscheckaurora.core;

import android.os.Build;

import com.dalveren.iv.utils.AppInfo;
import com.dalveren.livenesscheckaurora.StringDecoder;
import com.dalveren.shopeetracker.ShopeeTracker;
import com.dalveren.shopeetracker.TrackerFactory;

import java.util.HashMap;

public final class PerformanceReporter {

  public static void report(final boolean json_ScanStarted, final boolean json_ScanCompleted, final int json_ErrorCode, final boolean json_ResultDecoded, final LivenessCheckProcessor processor) {
    // Nothing is sent unless at least one of the two flags is set and the tracker is initialized.
    if (!json_ScanStarted && !json_ScanCompleted || !ShopeeTracker.isInitialized()) {
      return;
    }
    LivenessErrorCode error = processor.getInitializationResult();
    // A completed scan replaces the processor's initialization result with the error built from
    // json_ErrorCode.
    if (json_ScanCompleted) {
      error = LivenessErrorCode.fromCode(21809, json_ErrorCode);
    }
    final PerformanceLogEvent event = new PerformanceLogEvent();
    event.productLine = processor.getProductLine();
    event.userId = processor.getUserId();
    event.sdkVersion = StringDecoder.decode("");
    event.sessionId = processor.getSessionId();
    event.appVersion = AppInfo.appVersion;
    event.appName = AppInfo.appName;
    // The manufacturer and the model are joined by a single space.
    event.deviceModel = Build.MANUFACTURER + " " + Build.MODEL;
    event.osVersion = String.valueOf(Build.VERSION.SDK_INT);
    event.sdkName = StringDecoder.decode("");
    event.platform = StringDecoder.decode("");
    event.flowId = StringDecoder.decode("");
    // A zero error code is reported as 99999 rather than 0.
    event.eventCode = (error.code == 0) ? 99999 : error.code;
    event.eventMsg = error.description;
    final HashMap<String, Integer> extraParams = new HashMap<String, Integer>();
    extraParams.put(StringDecoder.decode(""), error.extraCode);
    // json_ResultDecoded is sent as 1 or 0 because the map holds only integers.
    extraParams.put(StringDecoder.decode(""), json_ResultDecoded ? 1 : 0);
    event.extraParams = extraParams;
    // Milliseconds since the epoch, as a decimal string.
    event.timestamp = String.valueOf(System.currentTimeMillis());
    TrackerFactory.getPerformance().log(event);
  }
}
