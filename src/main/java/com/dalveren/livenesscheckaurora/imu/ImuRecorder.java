/*
 * Records accelerometer, gyroscope and orientation readings to a text file while recording is on.
 * start2 opens the writer, starts a background handler thread and then registers sensors, so their
 * callbacks run on that thread. onSensorChanged copies each event into the shared value arrays,
 * derives orientation in degrees and calls writeSample, which throttles to the sampling period and
 * appends a row through ImuFormatter. stop releases the listener, the thread and the writer, then
 * resets the arrays to the missing marker. start2, stop and onSensorChanged are synchronized on
 * the recorder, so setup, teardown and writes never interleave.
 */
package com.dalveren.livenesscheckaurora.imu;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Handler;
import android.os.HandlerThread;

import androidx.annotation.NonNull;

import com.dalveren.iv.utils.Logger2;
import com.dalveren.livenesscheckaurora.StringDecoder;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Arrays;
import java.util.List;

public class ImuRecorder implements SensorEventListener {

    public static final String TAG;
    public static final String FILE_PREFIX;
    public static final String FILE_SUFFIX;
    /**
     * Marks an axis with no reading; resets and copyValues fill arrays with it, and ImuFormatter
     * tests for it by exact equality.
     */
    static final float MISSING_VALUE = -9999f;

    static {
        StringDecoder.decode("");
        TAG = StringDecoder.decode("");
        FILE_PREFIX = StringDecoder.decode("");
        FILE_SUFFIX = StringDecoder.decode("");
    }

    public final SensorManager sensorManager;
    public final File outputFile;
    public final int samplingPeriodUs;
    public final long samplingPeriodNs;

    public final float[] accel = new float[3];
    public final float[] gyro = new float[3];
    public final float[] magnetic = new float[3];
    public final float[] orientation = new float[3];
    /**
     * Scratch buffers reused by every event rather than allocated per event.
     */
    public final float[] rotationMatrix = new float[9];
    public final float[] orientationRadians = new float[3];

    /**
     * These exist only between a successful start2 and releaseResources, which sets them back to
     * null.
     */
    public HandlerThread handlerThread;
    public Handler handler;
    public BufferedWriter writer;

    /**
     * Event-clock nanoseconds of the last written row; -1 means none yet, so the first sample is
     * never throttled.
     */
    public long lastTimestamp = -1L;
    /**
     * Counters are zeroed by start2 and reported by releaseResources.
     */
    public long eventCount;
    public long accelCount;
    public long gyroCount;
    public long rotationCount;
    public long magCount;
    public long writtenCount;
    public long skippedCount;
    public long writeErrors;
    public int registerAttempts;
    public int registeredCount;
    public int failedRegistrations;
    /**
     * Written as the second field of every row; resetValues restores 1000.
     */
    public volatile int interval = 1000;
    public boolean recording;

    public ImuRecorder(@NonNull Context context, @NonNull File outputDirectory,
                       @NonNull String captureType, int samplingRateHz) {
        Context appContext = context.getApplicationContext();
        // getSystemService can return null; start2 checks for this and refuses to record.
        sensorManager = (SensorManager) appContext.getSystemService(
                StringDecoder.decode(""));
        outputFile = new File(outputDirectory, FILE_PREFIX + captureType + FILE_SUFFIX);
        // Integer division: 50 Hz gives 1000000 / 50 = 20000 µs and 20000000 ns; rates above
        // 1000000 Hz would round to 0, so Math.max keeps at least 1, while a rate of 0 throws
        // ArithmeticException.
        samplingPeriodUs = Math.max(1, 1000000 / samplingRateHz);
        samplingPeriodNs = Math.max(1L, 1000000000L / samplingRateHz);
    }

    /**
     * Fills the target with the missing marker, then copies as many source values as fit.
     */
    public static void copyValues(float[] source, float[] target) {
        // A shorter source leaves the tail as the marker: a two-value source into three slots
        // gives {a, b, -9999}; a null source leaves all three as the marker.
        Arrays.fill(target, MISSING_VALUE);
        if (source == null) {
            return;
        }
        System.arraycopy(source, 0, target, 0, Math.min(source.length, target.length));
    }

    /**
     * Logs each available sensor's properties; a RuntimeException from the manager is logged
     * instead of aborting start2.
     */
    public final void logSensors() {
        String tag = TAG;
        try {
            List<Sensor> sensors = sensorManager.getSensorList(Sensor.TYPE_ALL);
            Logger2.log(tag, StringDecoder.decode("") + sensors.size());
            for (Sensor sensor : sensors) {
                Logger2.log(tag, StringDecoder.decode("") + sensor.getType()
                        + StringDecoder.decode("") + sensor.getName()
                        + StringDecoder.decode("") + sensor.getVendor()
                        + StringDecoder.decode("") + sensor.getVersion()
                        + StringDecoder.decode("") + sensor.getPower()
                        + StringDecoder.decode("") + sensor.getResolution()
                        + StringDecoder.decode("") + sensor.getMinDelay());
            }
        } catch (RuntimeException e) {
            Logger2.log(tag, StringDecoder.decode("") + e.getMessage());
        }
    }

    /**
     * When the device has no default sensor of this type, only the type is logged, so that
     * sensor's array stays at the marker.
     */
    public final void registerSensorByType(int sensorType) {
        Sensor sensor = sensorManager.getDefaultSensor(sensorType);
        if (sensor != null) {
            registerSensor(sensor);
        } else {
            Logger2.log(TAG, StringDecoder.decode("") + sensorType);
        }
    }

    /**
     * Relies on start2 having created handler first, so events are delivered on the recorder's own
     * thread; each attempt and its outcome are counted.
     */
    public final void registerSensor(Sensor sensor) {
        registerAttempts++;
        boolean registered = sensorManager.registerListener(this, sensor, samplingPeriodUs, handler);
        String tag = TAG;
        if (registered) {
            registeredCount++;
            Logger2.log(tag, StringDecoder.decode("") + sensor.getType()
                    + StringDecoder.decode("") + sensor.getName());
        } else {
            failedRegistrations++;
            Logger2.log(tag, StringDecoder.decode("") + sensor.getType()
                    + StringDecoder.decode("") + sensor.getName());
        }
    }

    /**
     * The magnetometer is registered only when no rotation vector sensor exists, because
     * orientation then has to come from accelerometer plus magnetic field through
     * updateOrientation.
     */
    public final void registerSensors() {
        registerSensorByType(Sensor.TYPE_ACCELEROMETER);
        registerSensorByType(Sensor.TYPE_GYROSCOPE);
        // Prefer the rotation vector, fall back to the game rotation vector, then to the magnetometer
        Sensor rotationSensor = sensorManager.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR);
        if (rotationSensor == null) {
            rotationSensor = sensorManager.getDefaultSensor(Sensor.TYPE_GAME_ROTATION_VECTOR);
        }
        String tag = TAG;
        if (rotationSensor != null) {
            registerSensor(rotationSensor);
        } else {
            Logger2.log(tag, StringDecoder.decode(""));
            registerSensorByType(Sensor.TYPE_MAGNETIC_FIELD);
        }
        Logger2.log(tag, StringDecoder.decode("") + registerAttempts
                + StringDecoder.decode("") + registeredCount
                + StringDecoder.decode("") + failedRegistrations);
    }

    /**
     * Clears every reading to the marker and forgets the last row time, so the next session writes
     * its first sample at once and absent axes print as missing.
     */
    public final void resetValues() {
        Arrays.fill(accel, MISSING_VALUE);
        Arrays.fill(gyro, MISSING_VALUE);
        Arrays.fill(magnetic, MISSING_VALUE);
        Arrays.fill(orientation, MISSING_VALUE);
        lastTimestamp = -1L;
        interval = 1000;
    }

    /**
     * Returns without changes when already recording or when there is no sensor service; any
     * failure after the writer opens is undone by releaseResources.
     */
    public synchronized void start2() {
        if (recording) {
            Logger2.log(TAG, StringDecoder.decode("") + this.outputFile.getAbsolutePath());
            return;
        }
        if (this.sensorManager == null) {
            Logger2.log(TAG, StringDecoder.decode("") + this.outputFile.getAbsolutePath());
            return;
        }
        this.registerAttempts = 0;
        this.registeredCount = 0;
        this.failedRegistrations = 0;
        this.eventCount = 0L;
        this.accelCount = 0L;
        this.gyroCount = 0L;
        this.rotationCount = 0L;
        this.magCount = 0L;
        this.writtenCount = 0L;
        this.skippedCount = 0L;
        this.writeErrors = 0L;
        Logger2.log(TAG, StringDecoder.decode("") + this.outputFile.getAbsolutePath() + StringDecoder.decode("") + this.samplingPeriodUs + StringDecoder.decode("") + this.samplingPeriodNs);
        try {
            File parent = this.outputFile.getParentFile();
            // A missing directory that cannot be created ends the call before anything is opened,
            // so nothing needs releasing.
            if (parent != null && !parent.exists() && !parent.mkdirs()) {
                Logger2.log(TAG, StringDecoder.decode("") + parent.getAbsolutePath());
                return;
            }
            // false means overwrite: a new session replaces the earlier file for the same capture
            // type.
            this.writer = new BufferedWriter(new FileWriter(this.outputFile, false));
            Logger2.log(TAG, StringDecoder.decode("") + this.outputFile.getAbsolutePath() + StringDecoder.decode("") + this.outputFile.exists() + StringDecoder.decode("") + this.outputFile.length());
            this.handlerThread = new HandlerThread(StringDecoder.decode(""));
            this.handlerThread.start();
            this.handler = new Handler(this.handlerThread.getLooper());
            this.recording = true;
            resetValues();
            logSensors();
            registerSensors();
            Logger2.log(TAG, StringDecoder.decode("")
                    + this.registerAttempts + StringDecoder.decode("")
                    + this.registeredCount + StringDecoder.decode("")
                    + this.failedRegistrations);
        } catch (Exception e) {
            releaseResources();
            Logger2.log(TAG, StringDecoder.decode("") + e.getMessage());
        } catch (OutOfMemoryError oom) {
            releaseResources();
            Logger2.log(TAG, StringDecoder.decode(""));
        }
    }

    /**
     * Synchronized so it cannot run during an onSensorChanged callback.
     */
    public synchronized void stop() {
        releaseResources();
    }

    /**
     * Each resource is checked for null, so this serves both stop and start2's failure paths on
     * partly built state; recording is cleared first so later events are ignored.
     */
    public final void releaseResources() {
        boolean wasRecording = recording;
        recording = false;
        if (sensorManager != null) {
            try {
                sensorManager.unregisterListener(this);
            } catch (RuntimeException e) {
                Logger2.log(TAG, StringDecoder.decode("") + e.getMessage());
            }
        }
        if (handlerThread != null) {
            // quitSafely lets messages already due finish before the looper stops; nulling the
            // fields lets a later start2 build a fresh thread.
            handlerThread.quitSafely();
            handlerThread = null;
            handler = null;
        }
        if (writer != null) {
            try {
                writer.flush();
                writer.close();
            } catch (IOException e) {
                Logger2.log(TAG, StringDecoder.decode("")
                        + e.getMessage());
            } finally {
                // Nulled in finally so a failed close is not retried and writeSample sees no
                // writer.
                writer = null;
            }
        }
        // The full counter report is logged when this session did anything; otherwise only the
        // file status, as for a stop without a prior start.
        if (wasRecording || this.writtenCount > 0L || this.eventCount > 0L) {
            Logger2.log(TAG, StringDecoder.decode("") + outputFile.getAbsolutePath() + StringDecoder.decode("") + outputFile.exists() + StringDecoder.decode("") + outputFile.length() + StringDecoder.decode("") + registeredCount + StringDecoder.decode("") + failedRegistrations + StringDecoder.decode("") + eventCount + StringDecoder.decode("") + accelCount + StringDecoder.decode("") + gyroCount + StringDecoder.decode("") + rotationCount + StringDecoder.decode("") + magCount + StringDecoder.decode("") + writtenCount + StringDecoder.decode("") + skippedCount + StringDecoder.decode("") + writeErrors);
        } else {
            Logger2.log(TAG, StringDecoder.decode("") + outputFile.getAbsolutePath() + StringDecoder.decode("") + outputFile.exists() + StringDecoder.decode("") + outputFile.length());
        }
        resetValues();
    }

    public final void updateOrientation() {
        // Needs both accelerometer and magnetometer readings to derive a rotation matrix
        if (!(accel[0] == MISSING_VALUE && accel[1] == MISSING_VALUE && accel[2] == MISSING_VALUE)
                && !(magnetic[0] == MISSING_VALUE && magnetic[1] == MISSING_VALUE && magnetic[2] == MISSING_VALUE)
                && SensorManager.getRotationMatrix(rotationMatrix, null, accel, magnetic)) {
            // getRotationMatrix returns false when the readings cannot give a matrix, such as in
            // free fall, leaving orientation at its previous values; an array counts as missing
            // only when all three entries hold the marker.
            computeOrientation();
        }
    }

    /**
     * Stores pitch, roll and azimuth in degrees.
     */
    public final void computeOrientation() {
        SensorManager.getOrientation(rotationMatrix, orientationRadians);
        // getOrientation yields azimuth, pitch, roll in radians; the indices are rotated, so
        // radians {π/2, 0, 0} become degrees {0, 0, 90}.
        orientation[0] = (float) Math.toDegrees(orientationRadians[1]);
        orientation[1] = (float) Math.toDegrees(orientationRadians[2]);
        orientation[2] = (float) Math.toDegrees(orientationRadians[0]);
    }

    /**
     * At 50 Hz the period is 20000000 ns: events at 0 ms, 5 ms and 21 ms write, skip, then write,
     * since 21000000 - 0 >= 20000000.
     */
    public final void writeSample(long timestamp) {
        // Throttle rows to the sampling period
        if (lastTimestamp >= 0L && timestamp - lastTimestamp < samplingPeriodNs) {
            skippedCount++;
            return;
        }
        // A missing writer is counted as a write error and logged with the event count instead of
        // throwing.
        if (writer == null) {
            writeErrors++;
            Logger2.log(TAG, StringDecoder.decode("") + eventCount);
            return;
        }
        try {
            // The row carries wall-clock milliseconds, while throttling uses the event's own
            // nanosecond clock.
            String row = ImuFormatter.formatRow(System.currentTimeMillis(), interval, accel, gyro, orientation);
            writer.write(row);
            writer.newLine();
            // Advanced only after a successful write, so a failed write does not delay the next
            // attempt.
            lastTimestamp = timestamp;
            // Logs once per session, at the first row written.
            if (++writtenCount == 1L) {
                Logger2.log(TAG, StringDecoder.decode("") + outputFile.getAbsolutePath()
                        + StringDecoder.decode("") + eventCount);
            }
        } catch (IOException e) {
            writeErrors++;
            Logger2.log(TAG, StringDecoder.decode("") + e.getMessage());
        }
    }

    /**
     * Each event updates only its own sensor's array, and the row then uses whatever the others
     * last held, so a row can mix fresh and older axes. Accelerometer and magnetometer events
     * retry orientation from both arrays; rotation vector events compute it directly. Unknown
     * types return before writeSample, so they neither write a row nor affect throttling.
     */
    @Override
    public synchronized void onSensorChanged(SensorEvent event) {
        if (!recording || event == null || event.sensor == null) {
            return;
        }
        eventCount++;
        int sensorType = event.sensor.getType();
        switch (sensorType) {
            case Sensor.TYPE_ACCELEROMETER:
                accelCount++;
                copyValues(event.values, accel);
                updateOrientation();
                break;
            case Sensor.TYPE_MAGNETIC_FIELD:
                magCount++;
                copyValues(event.values, magnetic);
                updateOrientation();
                break;
            case Sensor.TYPE_GYROSCOPE:
                gyroCount++;
                copyValues(event.values, gyro);
                break;
            case Sensor.TYPE_ROTATION_VECTOR:
            case Sensor.TYPE_GAME_ROTATION_VECTOR:
                rotationCount++;
                SensorManager.getRotationMatrixFromVector(rotationMatrix, event.values);
                computeOrientation();
                break;
            default:
                return;
        }
        writeSample(event.timestamp);
    }

    /**
     * Accuracy changes are ignored; rows carry no accuracy.
     */
    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
