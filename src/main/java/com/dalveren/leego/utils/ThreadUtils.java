/*
 * Runs work either on the main thread or on a single background HandlerThread named DREWorker,
 * each wrapped as a ThreadEntity whose Handler is created lazily. Every entity method calls
 * ensureInit first, which runs the subclass onInit under a lock; onInit must end by calling init
 * with a Looper. run executes the task inline when the caller is already on that entity's thread
 * and posts it otherwise, while the post methods always enqueue.
 */
package com.dalveren.leego.utils;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.MessageQueue;

import com.dalveren.app.apm.ApmReporter;
import com.dalveren.app.asm.fix.androidx.ThreadFixer;
import com.dalveren.leego.dre.base.util.SafeHandler;
import com.dalveren.monitor.trace.TraceHelper;

public class ThreadUtils {

    public static void runOnUiThread(Runnable runnable) {
        Main.run(runnable);
    }
    public static boolean isOnMainThread() {
        return Main.isCurrentThread();
    }

    public static void runOnWorkerThread(Runnable runnable) {
        Worker.run(runnable);
    }

    public static ThreadEntity Main = new ThreadEntity() {

        @Override
        public void onInit() {
            init(Looper.getMainLooper());
        }
    };

    /**
     * Created on first use: starting the thread and then calling getLooper, which blocks until the
     * new thread has prepared its looper, gives init a live looper. A failure in ThreadFixer is
     * reported and does not stop the thread from starting.
     */
    public static ThreadEntity Worker = new ThreadEntity() {

        @Override
        public void onInit() {
            HandlerThread thread = new HandlerThread("DREWorker");
            try {
                if (ThreadFixer.isEnabled()) {
                    ThreadFixer.fixThread(thread);
                }
            } catch (Throwable e) {
                ApmReporter.getInstance().reportThrowable(e);
            }
            thread.start();
            init(thread.getLooper());
        }
    };

    public static abstract class ThreadEntity {
        /**
         * Written last in init and read first in ensureInit; being volatile, a thread that sees it
         * non-null also sees the thread field set before it.
         */
        private volatile Handler handler;
        private Thread thread;

        public abstract void onInit();

        /**
         * Double-checked locking: the outer check skips the lock once initialised. If onInit never
         * calls init, handler stays null and every later call runs onInit again.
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

        public void init(Looper looper) {
            thread = looper.getThread();
            handler = new SafeHandler(looper);
        }

        public void run(Runnable runnable) {
            ensureInit();
            // Inline execution runs the task synchronously, before anything already waiting in the
            // handler's queue.
            if (isCurrentThread()) {
                runnable.run();
            } else {
                post(runnable);
            }
        }

        public void runOnIdle(Runnable runnable) {
            ensureInit();
            run(new Runnable() {

                @Override
                public void run() {
                    // tracing is only recorded on the main thread
                    boolean onMainThread = Looper.getMainLooper() == Looper.myLooper();
                    if (onMainThread) {
                        TraceHelper.begin("run", "com/dalveren/leego/utils/ThreadUtils$ThreadEntity$1",
                                "runnable");
                    }
                    // Looper.myQueue is the entity thread's queue because this wrapper runs there;
                    // returning false removes the idle handler after one call, so the task runs
                    // once, the next time that queue goes idle.
                    Looper.myQueue().addIdleHandler(new MessageQueue.IdleHandler() {
                        @Override
                        public boolean queueIdle() {
                            runnable.run();
                            return false;
                        }
                    });
                    if (onMainThread) {
                        TraceHelper.end("run", "com/dalveren/leego/utils/ThreadUtils$ThreadEntity$1",
                                "runnable");
                    }
                }
            });
        }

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

        public void postDelayed(Runnable runnable, long duration) {
            ensureInit();
            handler.postDelayed(runnable, duration);
        }
    }
}
