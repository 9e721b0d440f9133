/*
 * Creates the worker threads for one pool type. Each thread is named from the pool type's enum
 * name, the string HexXorCodec returns for a constant argument, and a running number from the
 * factory's own counter, so one factory's threads are numbered 0, 1, 2 and so on. Every thread
 * gets the factory's priority and the shared UncaughtHandler. Its run wraps the given runnable in
 * timing and tracing calls and sends anything the runnable throws to that handler.
 */
package com.dalveren.shpssdk.threadpool;

import android.os.Looper;
import android.os.SystemClock;

import com.dalveren.luban.module.cpu.business.CpuAsmEntry;
import com.dalveren.monitor.trace.TraceHelper;
import com.dalveren.shpssdk.codec.HexXorCodec;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The inherited AtomicInteger value is the thread counter; getAndIncrement keeps each number
 * unique even when threads are requested concurrently.
 */
public class NamedThreadFactory extends AtomicInteger implements ThreadFactory {

    public static final String TAG = "uwvuuwvwu";
    private int priority;
    private ThreadType poolType;

    public NamedThreadFactory(int priority, ThreadType poolType) {
        this.priority = priority;
        this.poolType = poolType;
    }

    @Override
    public Thread newThread(Runnable r) {
        Thread thread = new Thread(r, poolType.name() + HexXorCodec.decodeHexXor("5B07191A1A5B1F1913130F5B", "vwvuvvvww") + getAndIncrement()) {
            @Override
            public void run() {
                // The thread's CPU time at the start, handed to CpuAsmEntry with this thread's
                // label once the run is over.
                long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
                // The flag is captured once before the run, so the begin and end trace calls stay
                // paired even if the runnable throws.
                boolean onMainThread = Looper.getMainLooper() == Looper.myLooper();
                if (onMainThread) {
                    TraceHelper.beginTrace("run", "com/dalveren/shpssdk/vvwwvvvuw/uwvuuwvwu$1", "runnable");
                }
                // A task's exception is caught here and passed to the thread's uncaught
                // handler.
                try {
                    super.run();
                } catch (Throwable e) {
                    String tag = NamedThreadFactory.TAG;
                    HexXorCodec.decodeHexXor("0500181B14151B1257031D041A020457031F051A0114171B1257001F1C1A1055050219191E1B11",
                            "wuvuuwwww");
                    getUncaughtExceptionHandler().uncaughtException(this, e);
                }
                if (onMainThread) {
                    TraceHelper.endTrace("run", "com/dalveren/shpssdk/vvwwvvvuw/uwvuuwvwu$1", "runnable");
                }
                CpuAsmEntry.asmRunnableEntry(currentThreadTimeMillis,
                        "java/lang/Thread-com/dalveren/shpssdk/vvwwvvvuw/uwvuuwvwu$1");
            }
        };
        thread.setPriority(priority);
        // This is the handler that getUncaughtExceptionHandler returns inside run, so caught
        // exceptions reach UncaughtHandler's listener.
        thread.setUncaughtExceptionHandler(UncaughtHandler.getInstance());
        return thread;
    }
}
