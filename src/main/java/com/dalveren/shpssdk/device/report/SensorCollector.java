/*
 * Samples sensor types 1, 2 and 4 (the platform's accelerometer, magnetic field and gyroscope
 * constants) during a short window and publishes the readings under flag 4341 in
 * SingletonFlagCache. result() posts pollRunnable once per run. pollRunnable resets the buffers,
 * registers this listener for each sensor and schedules stopRunnable. onSensorChanged fills the
 * buffers. start() ends the run by cancelling the timer, unregistering, publishing and clearing
 * started, whether it is reached through the timeout, through all buffers filling up, or because
 * no registration succeeded.
 */
package com.dalveren.shpssdk.device.report;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.dalveren.luban.module.cpu.business.CpuAsmEntry;
import com.dalveren.monitor.trace.TraceHelper;
import com.dalveren.shpssdk.codec.HexXorCodec;
import com.dalveren.shpssdk.util.CallbackDispatcher;
import com.dalveren.shpssdk.util.LogUtils;
import com.dalveren.shpssdk.vvvuuuuuw.callback.RiskTokenTask;
import com.dalveren.shpssdk.vvvuuuuuw.callback.SingletonFlagCache;
import com.dalveren.shpssdk.data.Attribute;
import com.dalveren.shpssdk.data.BatchBuffer;
import com.dalveren.shpssdk.data.Keyframe;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

public final class SensorCollector implements SensorEventListener, RiskTokenTask {
    /**
     * Fires when the collection window ends and closes the run through start().
     */
    private final Runnable stopRunnable;

    private final Runnable pollRunnable;



    /**
     * Keyed by sensor type and filled only in the constructor; holds one buffer for each type that
     * has a default sensor.
     */
    private final Map<Integer, BatchBuffer> buffers;



    /**
     * Set by result() and cleared by start(), so at most one poll is in flight per run.
     */
    private final AtomicBoolean started;
    private SensorManager sensorManager;
    private Handler handler;

    public SensorCollector(Context ctx) {
        this.sensorManager = null;
        this.buffers = new ConcurrentHashMap<>();
        this.started = new AtomicBoolean(false);

        this.pollRunnable = new Runnable() {

            @Override
            public void run() {
                // The timing calls wrap the body; TraceHelper begin and end run only on the main
                // looper.
                long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
                boolean onMainThread = Looper.getMainLooper() == Looper.myLooper();
                if (onMainThread) {
                    TraceHelper.begin("run", "com/dalveren/shpssdk/vvvuuuuuw/wvuwvuuuv/uwuvvuuwu/wvuuuuuuu$1",
                            "runnable");
                }
                boolean registered = false;
                for (BatchBuffer b : SensorCollector.this.buffers.values()) {
                    try {
                        b.reset();
                        // The int argument is the sampling period in microseconds, so a delayMs of
                        // 1 asks for the fastest rate the sensor allows. Callbacks are delivered
                        // on handler.
                        if (SensorCollector.this.sensorManager.registerListener((SensorEventListener) SensorCollector.this, SensorCollector.this.sensorManager.getDefaultSensor(b.id), (int) b.delayMs, SensorCollector.this.handler)) {
                            registered = true;
                        }
                    } catch (Throwable t) {
                        LogUtils.logError(t);
                    }
                }
                // When no sensor could be registered, the run ends at once and publishes the
                // empty, freshly reset buffers.
                if (!registered) {
                    SensorCollector.this.start();
                } else {
                    // collect for five seconds, then stop and report
                    SensorCollector.this.handler.postDelayed(SensorCollector.this.stopRunnable, 5000L);
                }
                if (onMainThread) {
                    TraceHelper.end("run", "com/dalveren/shpssdk/vvvuuuuuw/wvuwvuuuv/uwuvvuuwu/wvuuuuuuu$1",
                            "runnable");
                }
                CpuAsmEntry.asmRunnableEntry(currentThreadTimeMillis,
                        "java/lang/Object-com/dalveren/shpssdk/vvvuuuuuw/wvuwvuuuv/uwuvvuuwu/wvuuuuuuu$1");
            }
        };

        this.stopRunnable = new Runnable() {

            @Override
            public void run() {
                long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
                boolean onMainThread = Looper.getMainLooper() == Looper.myLooper();
                if (onMainThread) {
                    TraceHelper.begin("run", "com/dalveren/shpssdk/vvvuuuuuw/wvuwvuuuv/uwuvvuuwu/wvuuuuuuu$2",
                            "runnable");
                }
                SensorCollector.this.start();
                if (onMainThread) {
                    TraceHelper.end("run", "com/dalveren/shpssdk/vvvuuuuuw/wvuwvuuuv/uwuvvuuwu/wvuuuuuuu$2",
                            "runnable");
                }
                CpuAsmEntry.asmRunnableEntry(currentThreadTimeMillis,
                        "java/lang/Object-com/dalveren/shpssdk/vvvuuuuuw/wvuwvuuuv/uwuvvuuwu/wvuuuuuuu$2");
            }
        };
        // Without a context the manager stays null, every registerSensor call fails and the buffer
        // map stays empty.
        if (ctx != null) {
            this.sensorManager = (SensorManager) ctx.getSystemService(HexXorCodec.decodeHexXor("06101B051907", "uuuvvuwwv"));
        }
        int[] tl = {1, 2, 4};
        for (int i = 0; i < 3; i++) {
            int t = tl[i];
            // Each type gets delay 1, mode 0 and room for 5 frames.
            registerSensor(t, 1L, 0, 5);
        }
        // Falls back to the main looper when the dispatcher has no handler.
        this.handler = CallbackDispatcher.getInstance().getHandler();
        if (this.handler == null) {
            this.handler = new Handler(Looper.getMainLooper());
        }
    }

    /**
     * Returns false for a non-positive maxItems, a missing manager or sensor, or an exception.
     * Otherwise it stores a buffer carrying the sensor's name, replacing any earlier buffer for
     * that type.
     */
    private boolean registerSensor(int type, long delayMs, int mode, int maxItems) {
        if (maxItems <= 0 || this.sensorManager == null) {
            return false;
        }

        try {
            Sensor s = this.sensorManager.getDefaultSensor(type);
            if (s == null) {
                return false;
            }

            String name = s.getName();
            BatchBuffer buffer = new BatchBuffer(type, name, delayMs, mode, maxItems);

            this.buffers.put(Integer.valueOf(type), buffer);
            return true;
        } catch (Throwable t) {
            LogUtils.logError(t);
            return false;
        }
    }

    /**
     * Removes this listener from every sensor at once; errors are ignored.
     */
    private void unregisterSensors() {
        try {
            if (this.sensorManager != null) {
                this.sensorManager.unregisterListener((SensorEventListener) this);
            }
        } catch (Throwable ignored) {
        }
    }

    /**
     * Also true when there are no buffers at all.
     */
    private boolean allFull() {
        for (BatchBuffer b : this.buffers.values()) {
            if (!b.isFull()) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (event == null || event.sensor == null) {
            return;
        }

        int type = event.sensor.getType();
        BatchBuffer b = this.buffers.get(Integer.valueOf(type));
        if (b == null) {
            return;
        }

        try {
            // A full buffer ends the run only once every buffer is full. A sensor that never
            // reports keeps the run going until the five-second timer fires.
            if (b.isFull()) {
                if (allFull()) {
                    start();
                }
                return;
            }
            if (b.canAdd()) {
                Keyframe frame = new Keyframe();
                // event timestamps are in nanoseconds
                frame.timestamp = event.timestamp / 1000000L;
                // The values are copied so the stored frame does not share the event's array.
                frame.values = (event.values != null) ? Arrays.copyOf(event.values, event.values.length) : null;
                b.addFrame(frame);
            }
        } catch (Throwable t) {
            LogUtils.logError(t);
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {}

    
    /**
     * Builds one Attribute per buffer. Each frame becomes its values joined by commas, for example
     * 0.1, 9.8 and 0.0 become "0.1,9.8,0.0". A frame with no values becomes "", so the number of
     * strings always matches the number of frames.
     */
    private List<Attribute> buildAttributes() {
        List<Attribute> out = new ArrayList<>();
        for (BatchBuffer b : this.buffers.values()) {
            Attribute a1 = new Attribute();
            a1.name = b.name;
            a1.type = b.id;
            for (Keyframe f : b.getFrames()) {
                if (f.values != null && f.values.length != 0) {
                    StringBuilder sb = new StringBuilder();
                    for (int i = 0; i < f.values.length; i++) {
                        if (i != 0) {
                            sb.append(',');
                        }
                        sb.append(f.values[i]);
                    }
                    a1.values.add(sb.toString());
                    continue;
                }
                a1.values.add("");
            }
            out.add(a1);
        }
        return out;
    }

    @Override
    public void start() {
        // Cancelling the timer first stops a pending stopRunnable from publishing a second time.
        // Unregistering before the readings are built stops further callbacks.
        this.handler.removeCallbacks(this.stopRunnable);
        unregisterSensors();
        reportAttributes();
        this.started.set(false);
    }

    public void reportAttributes() {
        // Each call overwrites the previous value of flag 4341.
        SingletonFlagCache.getInstance().setFlag(4341, buildAttributes());
    }

    @Override
    public String getTag() {
        return null;
    }

    @Override
    public void setParams(HashMap args) {

    }

    @Override
    public Object result() {
        // Only the first call starts a run; calls made while a run is active do nothing. The
        // readings reach callers through the flag cache, never through the return value.
        if (!this.started.getAndSet(true)) {
            this.handler.post(this.pollRunnable);
        }
        return null;
    }
}
