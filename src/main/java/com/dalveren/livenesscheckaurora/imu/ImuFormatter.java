/*
 * Turns one sensor sample into a text row: the timestamp and interval are written first, then nine
 * axis values, each passed through formatValue so the missing marker gets its own text instead of
 * a number.
 */
package com.dalveren.livenesscheckaurora.imu;

import com.dalveren.livenesscheckaurora.StringDecoder;

import java.util.Locale;

public final class ImuFormatter {

    public static String formatRow(long timestamp, int interval,
                                   float[] accel, float[] gyro, float[] orientation) {
        // Locale.US keeps a dot as the decimal separator whatever the device locale; each array
        // needs at least three entries.
        return String.format(Locale.US, StringDecoder.decode(""),
                timestamp,
                interval,
                formatValue(accel[0]),
                formatValue(accel[1]),
                formatValue(accel[2]),
                formatValue(gyro[0]),
                formatValue(gyro[1]),
                formatValue(gyro[2]),
                formatValue(orientation[0]),
                formatValue(orientation[1]),
                formatValue(orientation[2]));
    }

    public static String formatValue(float value) {
        if (value == ImuRecorder.MISSING_VALUE) {
            return StringDecoder.decode("");
        }
        return String.format(Locale.US, StringDecoder.decode(""), value);
    }
}
