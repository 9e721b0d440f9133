/*
 * Samples CPU frequencies, frequency ranges, load average and memory during launch on its own
 * HandlerThread, then builds a report string when stopped. start posts one message per kind of
 * sample; the frequency message re-posts itself every 500 ms until stop quits the thread, and the
 * others run once. stop reads the main thread's schedstat, tears the thread down and calls
 * buildReport; reset clears everything for a new run. When a TaskScheduleService is registered the
 * monitor does nothing: no thread is created and start and stop return at once.
 */
package com.dalveren.app.application.launch;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.gson.JsonObject;
import com.dalveren.app.application.schedule.TaskScheduleService;
import com.dalveren.app.biz.deeplink.api.config.DeeplinkConfig;
import com.dalveren.app.infra.BuildConfig2;
import com.dalveren.app.infra.appcontext.AppContextHolder;
import com.dalveren.core.servicerouter.ServiceRouter;
import com.dalveren.monitor.trace.Tracer;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Collection;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

public class LaunchCpuMonitor {
    /**
     * Current-frequency readings of cpu0 and cpu7, one per 500 ms tick, in kHz as the kernel
     * reports them; concurrent queues because the sampler thread adds while the caller of stop
     * reads.
     */
    public final Queue<String> cpu0Freqs = new ConcurrentLinkedQueue<>();
    public final Queue<String> cpu7Freqs = new ConcurrentLinkedQueue<>();
    /**
     * Set by start and cleared only by reset; stop leaves it true and ends sampling by quitting
     * the thread instead.
     */
    public volatile boolean running = false;
    public volatile HandlerThread handlerThread;
    public volatile Handler handler;
    public volatile String cpu0FreqRange;
    public volatile String cpu7FreqRange;
    public volatile String mainThreadCpu;
    public volatile String loadAvg;
    public volatile String totalMem;
    public volatile String availMem;

    // 品牌白名单
    public static final String[] monitoredBrands = {"oppo", "vivo", "samsung"};

    public LaunchCpuMonitor() {
        // With a TaskScheduleService present, handlerThread and handler stay null, and every later
        // method checks for that.
        if (ServiceRouter.INSTANCE.getService(TaskScheduleService.class) != null) return;
        handlerThread = new HandlerThread("cpu-memory-info");
        handlerThread.start();
        handler = new Handler(handlerThread.getLooper()) {
            @Override
            public void handleMessage(@NonNull Message msg) {
                Tracer.begin("handleMessage", "com/dalveren/app/application/launch/LaunchCpuMonitor$1", "message");
                // Messages arriving while not running are dropped, but the trace span is still
                // closed.
                if (!running) {
                    Tracer.end("handleMessage", "com/dalveren/app/application/launch/LaunchCpuMonitor$1", "message");
                    return;
                }

                try {
                    switch (msg.what) {
                        case 100: {
                            String cpu0Freq = readFile("/sys/devices/system/cpu/cpu0/cpufreq/scaling_cur_freq");
                            if (!TextUtils.isEmpty(cpu0Freq)) {
                                cpu0Freqs.add(cpu0Freq);
                            }
                            String cpu7Freq = readFile("/sys/devices/system/cpu/cpu7/cpufreq/scaling_cur_freq");
                            if (!TextUtils.isEmpty(cpu7Freq)) {
                                cpu7Freqs.add(cpu7Freq);
                            }
                            // Re-reads the field so that once stop or reset nulls it, the 500 ms
                            // polling loop ends without another post.
                            Handler handler = LaunchCpuMonitor.this.handler;
                            if (handler != null) {
                                handler.sendEmptyMessageDelayed(100, 500L);
                            }
                            break;
                        }
                        // Read once per start, unlike the current frequency, which is polled.
                        case 101:
                            cpu0FreqRange = readFile("/sys/devices/system/cpu/cpu0/cpufreq/scaling_available_frequencies");
                            cpu7FreqRange = readFile("/sys/devices/system/cpu/cpu7/cpufreq/scaling_available_frequencies");
                            break;
                        case 103:
                            readLoadAvg(LaunchCpuMonitor.this);
                            break;
                        case 104:
                            readMemoryInfo(LaunchCpuMonitor.this);
                            break;
                        default:
                            break;
                    }
                } catch (Exception ignored) {
                }
                Tracer.end("handleMessage", "com/dalveren/app/application/launch/LaunchCpuMonitor$1", "message");
            }
        };
    }

    public static volatile LaunchCpuMonitor instance;

    /**
     * Double-checked locking on the volatile field creates one shared instance even when first
     * calls race.
     */
    public static LaunchCpuMonitor getInstance() {
        if (instance == null) {
            synchronized (LaunchCpuMonitor.class) {
                if (instance == null) {
                    instance = new LaunchCpuMonitor();
                }
            }
        }

        return instance;
    }

    public void start() {
        if (ServiceRouter.INSTANCE.getService(TaskScheduleService.class) != null) return;
        // Remote deeplink config can switch the monitor off; running then stays false and stop
        // returns an empty string.
        if (DeeplinkConfig.getInstance().getRmLaunchCpuMonitor()) return;
        running = true;

        // Each post re-reads the volatile handler, since another thread may null it through stop
        // or reset between posts.
        Handler handler = this.handler;
        if (handler != null) {
            handler.sendEmptyMessage(100);
        }

        handler = this.handler;
        if (handler != null) {
            handler.sendEmptyMessage(101);
        }

        handler = this.handler;
        if (handler != null) {
            handler.sendEmptyMessage(103);
        }

        handler = this.handler;
        if (handler != null) {
            handler.sendEmptyMessage(104);
        }
    }

    /**
     * 品牌是否在监控列表中。
     */
    public boolean isBrandMonitored() {
        // Matching is exact after lower-casing, e.g. "Samsung" matches but "samsung-x" does not;
        // an empty or null brand never matches.
        String brand = Build.BRAND;
        if (TextUtils.isEmpty(brand)) {
            brand = "";
        } else {
            brand = brand.toLowerCase();
        }
        for (String b : monitoredBrands) {
            if (b.equals(brand)) {
                return true;
            }
        }
        return false;
    }

    public String stop() {
        if (ServiceRouter.INSTANCE.getService(TaskScheduleService.class) != null) {
            return "";
        }
        // Without an effective start there is nothing to report, so an empty string comes back.
        if (!running) return "";

        // On Linux the main thread's id equals the process id, so this schedstat file holds the
        // main thread's CPU time, wait time and timeslice count.
        String mainThreadId = String.valueOf(android.os.Process.myPid());
        mainThreadCpu = readFile("/proc/" + mainThreadId + "/task/" + mainThreadId + "/schedstat");

        HandlerThread thread = handlerThread;
        if (thread != null) {
            // Quitting the looper discards pending messages, ending the 500 ms frequency loop
            // before the report is built.
            thread.quit();
            handlerThread = null;
            handler = null;
        }

        return buildReport();
    }

    public final String buildReport() {
        // Any failure, such as a non-numeric frequency sample, yields an empty string instead of a
        // partial report; mainThreadCpuData is added only when stop captured it.
        try {
            JsonObject result = new JsonObject();
            result.addProperty("cpu0FreqAvg", averageFreq(cpu0Freqs));
            result.addProperty("cpu0FreqRange", cpu0FreqRange);
            result.addProperty("cpu7FreqAvg", averageFreq(cpu7Freqs));
            result.addProperty("cpu7FreqRange", cpu7FreqRange);
            result.addProperty("loadAvg", loadAvg);
            String mainThreadCpu = this.mainThreadCpu;
            if (mainThreadCpu != null) {
                result.addProperty("mainThreadCpuData", mainThreadCpu);
            }

            result.addProperty("totalMem", totalMem);
            result.addProperty("availMem", availMem);
            return result.toString();
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Runs on the sampler thread; MemoryInfo reports totalMem and availMem in bytes, stored here
     * as decimal strings.
     */
    public static void readMemoryInfo(LaunchCpuMonitor monitor) {
        ActivityManager manager = (ActivityManager) AppContextHolder.getInstance().getApplication().getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        manager.getMemoryInfo(memoryInfo);
        monitor.totalMem = String.valueOf(memoryInfo.totalMem);
        monitor.availMem = String.valueOf(memoryInfo.availMem);
    }

    public static void readLoadAvg(LaunchCpuMonitor monitor) {
        String loadOut = "";
        Runtime runtime = Runtime.getRuntime();
        try {
            // Runs the uptime command and keeps its whole output, load averages included, as one
            // string; on IOException loadAvg becomes empty.
            Process proLoadCpu = runtime.exec("uptime");
            BufferedReader in2 = new BufferedReader(new InputStreamReader(proLoadCpu.getInputStream()));
            StringBuffer sb2 = new StringBuffer();
            char[] b = new char[1024];
            int read;
            while ((read = in2.read(b)) != -1) {
                sb2.append(b, 0, read);
            }
            in2.close();
            loadOut = sb2.toString();

        } catch (IOException e) {
            if (!BuildConfig2.FOR_PUBLIC) {
                e.printStackTrace();
            }
        }

        monitor.loadAvg = loadOut;
    }

    /**
     * Integer mean of the samples, e.g. "1800000" and "2000000" give 3800000 / 2 = 1900000; null
     * or empty input gives an empty string, and an unparsable sample throws.
     */
    public static String averageFreq(Collection<String> data) throws NumberFormatException {
        if (data == null) return "";

        // Taking an array snapshot keeps the divisor equal to the number of summed elements even
        // if the queue grows meanwhile.
        Object[] array = data.toArray();
        long sum = 0;
        if (array.length == 0) {
            return "";
        }
        for (Object value : array) {
            sum += Long.parseLong((String) value);
        }
        long avgFreq = sum / array.length;
        return String.valueOf(avgFreq);
    }

    /**
     * Concatenates all lines without separators; if opening or reading fails, returns whatever was
     * read so far, often an empty string, and prints the error only in non-public builds.
     */
    public final String readFile(String filePath) {
        String value;
        StringBuilder data = new StringBuilder();
        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(filePath), StandardCharsets.UTF_8));
            value = new String();
            while ((value = reader.readLine()) != null) {
                data.append(value);
            }
            reader.close();
        } catch (Exception e) {
            if (!BuildConfig2.FOR_PUBLIC) {
                e.printStackTrace();
            }
        }

        return data.toString();
    }

    public void reset() {
        // Clears running first so any message still queued is dropped, then releases the thread
        // and wipes all samples and readings so the next start begins empty.
        running = false;
        HandlerThread thread = handlerThread;
        handler = null;
        handlerThread = null;
        if (thread != null) {
            thread.quit();
        }
        if (cpu0Freqs != null) {
            cpu0Freqs.clear();
        }
        if (cpu7Freqs != null) {
            cpu7Freqs.clear();
        }
        cpu0FreqRange = null;
        cpu7FreqRange = null;
        mainThreadCpu = null;
        loadAvg = null;
        totalMem = null;
        availMem = null;
    }
}
