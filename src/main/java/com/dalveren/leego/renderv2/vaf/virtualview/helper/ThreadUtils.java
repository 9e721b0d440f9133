/*
 * Provides named looper threads, each behind a ThreadEntity that creates its thread and Handler on
 * first use. Any entry point calls ensureInit, which uses double-checked locking on the volatile
 * handler to run the subclass's onInit once. onInit calls init, which records the looper's thread,
 * creates a Handler and posts a step that registers an idle handler on that looper. run, post and
 * runOnIdle then route work: inline or posted for run, and deferred to idle time for runOnIdle
 * through handleIdle.
 */
package com.dalveren.leego.renderv2.vaf.virtualview.helper;

import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.MessageQueue;
import android.os.SystemClock;

import androidx.core.os.TraceCompat;

import com.dalveren.app.apm.ApmHelper;
import com.dalveren.app.asm.fix.androidx.ThreadFixer;
import com.dalveren.leego.renderv2.vaf.virtualview.core.ViewBase;
import com.dalveren.monitor.trace.MethodTrace;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * Lazily created looper threads: the main thread, VVBinding, VVImage and VVNodeProcessing. Each
 * one sets itself up on first use.
 */
public class ThreadUtils {
    /**
     * Creates no thread; calling init on the main looper only adds the Handler and the
     * idle-handler registration.
     */
    public static ThreadEntity Main = new ThreadEntity() {
        @Override
        public void onInit() {
            init(Looper.getMainLooper());
        }
    };

    public static ThreadEntity Binding = new ThreadEntity() {
        @Override
        public void onInit() {
            // HandlerThread.getLooper blocks until the new thread has prepared its looper, so init
            // always receives a live looper.
            HandlerThread thread = new HandlerThread("VVBinding");
            startThreadWithFix(thread);
            init(thread.getLooper());
        }

        public void startThreadWithFix(HandlerThread thread) {
            try {
                if (ThreadFixer.isEnabled()) {
                    com.dalveren.app.asm.fix.androidx.ThreadFixer.fixThread(thread);
                }
            } catch (Throwable t) {
                ApmHelper.errorReporter().report(t);
            }
            thread.start();
        }
    };

    public static ThreadEntity Image = new ThreadEntity() {
        @Override
        public void onInit() {
            HandlerThread thread = new HandlerThread("VVImage");
            startThreadWithFix(thread);
            init(thread.getLooper());
        }

        public void startThreadWithFix(HandlerThread thread) {
            try {
                if (ThreadFixer.isEnabled()) {
                    com.dalveren.app.asm.fix.androidx.ThreadFixer.fixThread(thread);
                }
            } catch (Throwable t) {
                ApmHelper.errorReporter().report(t);
            }
            thread.start();
        }
    };

    /** The thread that processes the renderer's v-nodes, apart from the main thread. */
    public static ThreadEntity VNodeProcessing = new ThreadEntity() {
        @Override
        public void onInit() {
            // Started without the ThreadFixer step that Binding and Image apply.
            HandlerThread thread = new HandlerThread("VVNodeProcessing");
            thread.start();
            init(thread.getLooper());
        }
    };

    public static boolean isOnMainThread() {
        return Main.isCurrentThread();
    }

    public static void runOnUiThread(Runnable runnable) {
        Main.run(runnable);
    }

    public static void runOnVNodeProcessingThread(Runnable runnable) {
        VNodeProcessing.run(runnable);
    }

    public static abstract class ThreadEntity {
        /**
         * handleIdle works freely for 10 ms, then checks whether to yield; before API 23 it yields
         * at 16 ms.
         */
        private static final long MIN_ALLOWED_TIME = 10;
        private static final long FRAME_TIME = 16;

        private final Queue<Runnable> idleQueue = new ConcurrentLinkedQueue<>();

        /**
         * Volatile so the double-checked test in ensureInit sees a fully set handler. thread is
         * assigned before it, so a caller that sees the handler also sees thread.
         */
        private volatile Handler handler;
        private MessageQueue messageQueue;
        private Thread thread;
        /**
         * Set while a wake-up message is pending, so many cross-thread runOnIdle calls send only
         * one message before handleIdle clears it.
         */
        private volatile boolean waitingIdleTrigger;

        /**
         * From another thread, an empty message wakes the looper so it goes idle after handling it
         * and the idle handler fires. On the owning thread no message is sent, since the looper
         * goes idle after the current message anyway.
         */
        public void runOnIdle(Runnable runnable) {
            ensureInit();
            idleQueue.add(runnable);
            if (!isCurrentThread() && !waitingIdleTrigger) {
                waitingIdleTrigger = true;
                handler.sendEmptyMessage(0);
            }
        }

        /**
         * onInit must end by calling init; init is what sets handler, and without it every call
         * would run onInit again.
         */
        public void ensureInit() {
            if (handler == null) {
                synchronized (this) {
                    if (handler == null) {
                        onInit();
                    }
                }
            }
        }

        public abstract void onInit();

        /**
         * Called from the idle handler, so it runs on the entity's own thread. The trigger flag is
         * cleared first so a runOnIdle call made during the drain can send a fresh wake-up.
         */
        public void handleIdle() {
            waitingIdleTrigger = false;
            if (idleQueue.isEmpty()) {
                return;
            }

            if (ViewBase.DETAIL_TRACE) {
                TraceCompat.beginSection("handleIdle");
            }

            final long startTime = SystemClock.uptimeMillis();
            while (!idleQueue.isEmpty()) {
                final long elapsed = SystemClock.uptimeMillis() - startTime;
                // Example on API 23+: at 12 ms it stops once new messages are waiting, and the
                // rest wait for the next idle. Before API 23, at 12 ms it keeps going; at 16 ms it
                // sends a wake-up and stops.
                if (elapsed > MIN_ALLOWED_TIME) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        if (messageQueue == null || !messageQueue.isIdle()) {
                            break;
                        }
                    } else if (elapsed >= FRAME_TIME) {
                        handler.sendEmptyMessage(0);
                        break;
                    }
                }

                final Runnable runnable = idleQueue.poll();
                if (runnable != null) {
                    runnable.run();
                }
            }

            if (ViewBase.DETAIL_TRACE) {
                TraceCompat.endSection();
            }
        }

        /**
         * Called on the thread that runs onInit; the idle-handler setup is posted because
         * Looper.myQueue only returns the queue of the thread that calls it.
         */
        public void init(Looper looper) {
            thread = looper.getThread();
            handler = new Handler(looper);
            handler.post(new Runnable() {
                @Override
                public void run() {
                    boolean onMainThread = Looper.getMainLooper() == Looper.myLooper();
                    if (onMainThread) {
                        MethodTrace.begin("run",
                                "com/dalveren/leego/renderv2/vaf/virtualview/helper/ThreadUtils$ThreadEntity$1",
                                "runnable");
                    }
                    messageQueue = Looper.myQueue();
                    messageQueue.addIdleHandler(new MessageQueue.IdleHandler() {
                        @Override
                        public boolean queueIdle() {
                            handleIdle();
                            // Returning true keeps the handler registered, so handleIdle runs at
                            // every idle point, not just once.
                            return true;
                        }
                    });
                    if (onMainThread) {
                        MethodTrace.end("run",
                                "com/dalveren/leego/renderv2/vaf/virtualview/helper/ThreadUtils$ThreadEntity$1",
                                "runnable");
                    }
                }
            });
        }

        /**
         * Forces initialization, so asking about an unused entity creates and starts its thread.
         */
        public boolean isCurrentThread() {
            ensureInit();
            return Thread.currentThread() == thread;
        }

        public void post(Runnable runnable) {
            ensureInit();
            handler.post(runnable);
        }

        public void postAtFrontOfQueue(Runnable runnable) {
            ensureInit();
            handler.postAtFrontOfQueue(runnable);
        }

        public void postDelayed(Runnable runnable, long delayMillis) {
            ensureInit();
            handler.postDelayed(runnable, delayMillis);
        }

        /**
         * Running inline on the owning thread keeps the task's effects ordered before the caller
         * continues, where post would run it later.
         */
        public void run(Runnable runnable) {
            ensureInit();
            if (isCurrentThread()) {
                runnable.run();
            } else {
                post(runnable);
            }
        }
    }
}
