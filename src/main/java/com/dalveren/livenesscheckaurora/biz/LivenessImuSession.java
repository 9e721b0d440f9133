package com.dalveren.livenesscheckaurora.biz;

import android.content.Context;

import androidx.annotation.NonNull;

import com.dalveren.iv.utils.Logger2;
import com.dalveren.livenesscheckaurora.StringDecoder;
import com.dalveren.livenesscheckaurora.imu.ImuRecorder;

import java.io.File;

import org.json.JSONObject;

/**
 * Owns an optional {@link ImuRecorder} for a liveness check session. The recorder is created
 * only when at least one of the two capture flags in the config is set.
 */
public class LivenessImuSession {

  @NonNull
  public static final String logTag = StringDecoder.decode("");
  public final ImuRecorder imuRecorder;
  public int sessionState = -1;

  public LivenessImuSession(
      @NonNull Context context,
      JSONObject captureConfig,
      @NonNull File imuBaseFile,
      @NonNull String imuSessionId) {
    final boolean enableAccel =
        captureConfig != null && captureConfig.optBoolean(StringDecoder.decode(""));
    final boolean enableGyro =
        captureConfig != null && captureConfig.optBoolean(StringDecoder.decode(""));
    final int sampleRateMs;
    Object raw = captureConfig != null ? captureConfig.opt(StringDecoder.decode("")) : null;
    // Only a positive whole number that fits into an int replaces the default of 50.
    if (raw instanceof Number) {
      double rate = ((Number) raw).doubleValue();
      sampleRateMs =
          (Double.isNaN(rate)
              || Double.isInfinite(rate)
              || rate <= 0
              || rate != Math.rint(rate)
              || rate > Integer.MAX_VALUE)
              ? 50
              : (int) rate;
    } else {
      sampleRateMs = 50;
    }
    imuRecorder =
        !enableAccel && !enableGyro
            ? null
            : new ImuRecorder(context, imuBaseFile, imuSessionId, sampleRateMs);
    Logger2.log(
        logTag,
        StringDecoder.decode("")
            + enableAccel
            + StringDecoder.decode("")
            + enableGyro
            + StringDecoder.decode("")
            + (imuRecorder != null)
            + StringDecoder.decode("")
            + sampleRateMs
            + StringDecoder.decode("")
            + imuBaseFile.getAbsolutePath());
  }

  /**
   * Stops the IMU recorder, if there is one, and resets the session state.
   */
  public void stop() {
    Logger2.log(
        logTag,
        StringDecoder.decode("") + (imuRecorder != null) + StringDecoder.decode("") + sessionState);
    if (imuRecorder == null) {
      return;
    }
    imuRecorder.stop();
    sessionState = -1;
  }

}
