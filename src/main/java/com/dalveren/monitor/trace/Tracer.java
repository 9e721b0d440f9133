/*
 * Static entry points that pair begin and end calls into spans, grouped by the info string in a
 * shared map. begin times a new span with uptimeMillis and adds it to its group. end closes the
 * latest open span for that key on the calling thread and removes the group once it holds no
 * spans. Both calls check shouldSkip before locking and again inside the lock, and they swallow
 * exceptions, printing them only when FOR_PUBLIC is false.
 */
package com.dalveren.monitor.trace;

import android.os.SystemClock;

import com.dalveren.alpha.alphastart.AlphaConfig;
import com.dalveren.app.infra.BuildConfig2;

import java.util.concurrent.ConcurrentHashMap;

import org.jetbrains.annotations.NotNull;

public class Tracer {
    public static final ConcurrentHashMap<String, TraceGroup> groups = new ConcurrentHashMap<>();

    public static final Object lock = new Object();

    public static volatile boolean enabled = true;
    /**
     * param 标识键值对，key 为标识名 (某个 Activity.onCreate 等)
     * param 标识该组数据的信息，如，activity 名字
     */
    public static void begin(@NotNull String key, String info, String category) {
        try {
            if (shouldSkip(category)) {
                // 认为没打开开关，不生成 span 减少不必要的性能损耗
                return;
            }
            TraceSpan span = new TraceSpan(key);
            // Both start and end use uptimeMillis, so the duration comes from a single monotonic
            // clock.
            span.startTime = SystemClock.uptimeMillis();
            // The shared lock makes the get-then-put here atomic with end's group removal, so a
            // span is never added to a group that is being dropped.
            synchronized (lock) {
                if (shouldSkip(category)) return;
                TraceGroup traceGroup = groups.get(info);
                if (traceGroup == null) {
                    traceGroup = new TraceGroup(info, category);
                    groups.put(info, traceGroup);
                }
                traceGroup.addSpan(span);
            }

        } catch (Exception e) {
            if (!BuildConfig2.FOR_PUBLIC) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 必须和 begin 方法成对使用 method 标识组件名，不能重复，如：WelcomeActivity.onCreate；info 标识组件实例，可以重复，如：对应的 Activity Hashcode
     */
    public static void end(@NotNull String key, String info, String category) {
        if (shouldSkip(category)) return;
        try {
            synchronized (lock) {
                if (shouldSkip(category)) return;
                TraceGroup traceGroup = groups.get(info);
                if (traceGroup == null) return;

                // Only spans opened on the calling thread can match, so end must run on the same
                // thread as its begin; otherwise nothing is finished.
                traceGroup.endSpan(Thread.currentThread().getId(), SystemClock.uptimeMillis(), key);
                // Once no span names remain, the group is removed, but only if the map still holds
                // this same instance.
                if (traceGroup.spansByKey.isEmpty()) {
                    groups.remove(info, traceGroup);
                }
            }
        } catch (Exception e) {
            if (!BuildConfig2.FOR_PUBLIC) {
                e.printStackTrace();
            }
        }
    }

    /** The instrumentation's other names for begin and end, around runnables and handlers. */
    public static void beginTrace(@NotNull String key, String info, String category) {
        begin(key, info, category);
    }

    public static void endTrace(@NotNull String key, String info, String category) {
        end(key, info, category);
    }

    public static void enter(@NotNull String key, String info, String category) {
        begin(key, info, category);
    }

    public static void exit(@NotNull String key, String info, String category) {
        end(key, info, category);
    }

    /**
     * Returns false only when tracing is enabled, not stopped, and the category is one of the six
     * listed with its flag on. Any other category, including null, is skipped; for example,
     * "service" with traceService off returns true.
     */
    public static boolean shouldSkip(String category){
        if (!enabled)return true;
        if (AlphaConfig.stopTracing) return true;
        if ("provider".equals(category) && AlphaConfig.traceProvider) return false;
        if ("service".equals(category) && AlphaConfig.traceService) return false;
        if ("broadcast".equals(category) && AlphaConfig.traceBroadcast) return false;
        if ("lifecycle".equals(category) && AlphaConfig.traceLifecycle) return false;
        if ("message".equals(category) && AlphaConfig.traceMessage) return false;
        if ("runnable".equals(category) && AlphaConfig.traceRunnable) return false;
        return true;
    }
}
