/*
 * Keeps per-key pools of prebuilt views so that getView can hand back one made ahead of time, and
 * only builds one inline when the pool is empty. Each ViewPool pairs a Creator with a queue and
 * counters. getView, prepareViewOneShot and setupCreateTask call dispatch, which queues the key
 * and wakes a handler on the shared dispatcher thread. That handler drains keys into
 * startFillPool, which submits WorkRunnable tasks to a small shared executor, and each task runs
 * doFillPool to build at most one view into the queue. Nothing is prefilled until
 * setPreloadEnabled(true).
 */
package com.dalveren.leego.renderv2.vaf.virtualview;

import com.dalveren.app.asm.anr.threadpool.AnrExecutorProxy;
import com.dalveren.app.asm.anr.threadpool.AnrTaskHelper;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.Process;

import androidx.core.os.TraceCompat;
import androidx.core.util.Pools;

import com.dalveren.app.apm.ApmReporter;
import com.dalveren.app.asm.fix.androidx.ThreadFixer;
import com.dalveren.app.asm.fix.threadpool.global.GlobalThreadPool;
import com.dalveren.leego.renderv2.vaf.framework.VafContext;
import com.dalveren.leego.renderv2.vaf.virtualview.core.DREViewBase;
import com.dalveren.leego.renderv2.vaf.virtualview.core.ViewBase;
import com.dalveren.leego.renderv2.vaf.virtualview.helper.ThreadUtils;
import com.dalveren.monitor.trace.MethodTrace;

import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class AsyncViewCreator<T> {
    private static final String TAG = "VV-AsyncViewCreator";
    private static final boolean DEFAULT_AUTO_START_PRELOAD = false;
    /**
     * Number of getView calls on one key after which auto-start may give the pool a capacity, when
     * auto-start is on.
     */
    private static final int AUTO_START_PRELOAD_THRESHOLD = 2;
    /**
     * Capacity that auto-start assigns to a pool that had none.
     */
    private static final int PRELOAD_CACHE_SIZE = 2;
    /**
     * Thread count of the shared creation executor on both branches below.
     */
    private static final int PARALLELISM = 3;
    /**
     * Shared by all instances and built once in the static block below.
     */
    public static ExecutorService sExecutor;
    static {
        // From API 24 a work-stealing pool is used; earlier versions get a pool of three threads
        // built through RenderThreadPools.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            sExecutor = Executors.newWorkStealingPool(PARALLELISM);
        } else {
            ThreadPoolExecutor tempExecutor = com.dalveren.leego.renderv2.vaf.virtualview.helper.RenderThreadPools.newPool(PARALLELISM, PARALLELISM, 10L, TimeUnit.SECONDS, new LinkedBlockingQueue<>(), new ThreadFactory() {
                @Override
                public Thread newThread(Runnable runnable) {
                    Thread thread = new Thread(runnable, "AsyncViewCreator");
                    try {
                        // Fixer failures are reported and swallowed, so thread creation still goes
                        // ahead.
                        if (ThreadFixer.isEnabled()) {
                            ThreadFixer.fixThread(thread);
                        }
                    } catch (Throwable e) {
                        ApmReporter.getInstance().reportException(e);
                    }
                    return thread;
                }
            }, "com/shopee/leego/renderv2/vaf/virtualview/AsyncViewCreator");
            sExecutor = tempExecutor;
            // Lets the core threads stop when idle, so the older-API pool need not keep threads
            // alive between bursts of work.
            tempExecutor.allowCoreThreadTimeOut(true);
        }
    }
    /**
     * One foreground-priority dispatcher thread serves the handlers of every instance; it is
     * started in the next static block, which runs before any instance builds its Handler from
     * getLooper.
     */
    private static final HandlerThread sDispatchThread = new HandlerThread("AVC-Dispatcher", Process.THREAD_PRIORITY_FOREGROUND);

    static {
        AsyncViewCreator.startThreadSafely(sDispatchThread);
    }

    /**
     * Hands the thread to ThreadFixer when enabled, reporting any failure from it, and starts the
     * thread either way.
     */
    public static void startThreadSafely(HandlerThread thread) {
        try {
            if (ThreadFixer.isEnabled()) {
                ThreadFixer.fixThread(thread);
            }
        } catch (Throwable e) {
            ApmReporter.getInstance().reportException(e);
        }

        thread.start();
    }

    /**
     * Recycles WorkRunnable objects across all instances; it holds at most 20, and startFillPool
     * allocates a new one when it is empty.
     */
    private static final Pools.SynchronizedPool<WorkRunnable> runnablePool = new Pools.SynchronizedPool<>(20);

    private boolean isPreloadEnabled = false;
    private boolean isAutoStartPreloadEnabled = false;
    /**
     * True while a fill message is pending or running, so dispatch only queues the key instead of
     * sending another message.
     */
    private volatile boolean dispatching;
    /**
     * Keys waiting for startFillPool; a key may appear more than once, and each entry just
     * recomputes what its pool still needs.
     */
    private final LinkedBlockingQueue<Object> dispatchQueue = new LinkedBlockingQueue<>();
    private final Handler dispatchHandler = new Handler(sDispatchThread.getLooper()) {
        @Override
        public void handleMessage(Message msg) {
            MethodTrace.begin("handleMessage", "com/dalveren/leego/renderv2/vaf/virtualview/AsyncViewCreator$2", "message");
            // 设置占位检测，避免本message未处理完时新的dispatch重复触发
            dispatching = true;
            // Keeps polling until about 100 consecutive 1 ms sleeps pass with no new key, because
            // each key found resets i to 0; a burst of dispatch calls is served by this one
            // message.
            for (int i = 0; i < 100; ++i) {
                Object key;
                while ((key = dispatchQueue.poll()) != null) {
                    i = 0;
                    startFillPool(key);
                }
                try {
                    Thread.sleep(1);
                } catch (InterruptedException ignored) {
                }
            }
            // Drops any what-0 messages sent while the loop ran, since the queue they would drain
            // has just been emptied.
            dispatchHandler.removeMessages(0);
            dispatching = false;
            MethodTrace.end("handleMessage", "com/dalveren/leego/renderv2/vaf/virtualview/AsyncViewCreator$2", "message");
        }
    };
    /**
     * Concurrent map because callers' threads, the dispatcher thread and executor threads all read
     * it.
     */
    private final Map<Object, ViewPool<T>> viewPoolMap = new ConcurrentHashMap<>();
    public volatile boolean hasPrefill = false;

    /**
     * Views still wanted: the free slots below capacity or the outstanding one-shot count,
     * whichever is larger; pending tasks are not subtracted here, unlike startFillPool. For
     * example, capacity 3 with 1 queued and one-shot 0 gives 2.
     */
    private int calculateRemainingViewCount(ViewPool<T> pool) {
        return Math.max(pool.capacity - pool.queue.size(), pool.oneShotTaskCount.get());
    }

    /**
     * Compare-and-set loop that adds delta but never lets the counter go below zero, so 2 plus -5
     * stores 0; a lost race retries with the fresh value.
     */
    private static void addClampedAtZero(AtomicInteger counter, int delta) {
        int current;
        do {
            current = counter.get();
        } while (!counter.compareAndSet(current, Math.max(current + delta, 0)));
    }

    private void dispatch(Object key, ViewPool<T> pool) {
        // With preload off nothing is queued, so views are built only inline by getView.
        if (!isPreloadEnabled) {
            return;
        }
        // The key is queued even when no message is sent below; it is drained by the next message
        // that does run.
        dispatchQueue.add(key);

        if (!dispatching) {
            boolean isTraceEnabled = ViewBase.DETAIL_TRACE;
            if (isTraceEnabled) {
                TraceCompat.beginSection("dispatch");
            }

            // For example, capacity 4 allows a fill while queued plus pending is at most 2, so 1
            // queued and 2 pending sends nothing. With capacity 0 a fill starts only when nothing
            // is queued or pending, which still lets one-shot requests proceed.
            int queueSize = pool.queue.size();
            int poolPendingTaskCount = pool.threadPoolPendingTaskCount.get();
            // 缓存与待处理数量不超过容量一半时才触发填充
            if (queueSize + poolPendingTaskCount <= pool.capacity / 2) {
                // Set before sending, so later dispatch calls only queue their key until the
                // handler clears the flag.
                dispatching = true;
                dispatchHandler.sendEmptyMessage(0);
            }
            if (isTraceEnabled) {
                TraceCompat.endSection();
            }
        }
    }

    /**
     * Carries the creator instance and key from startFillPool; after doFillPool it clears both
     * references and returns itself to runnablePool, so it must not be touched after run.
     */
    public static class WorkRunnable implements Runnable {
        public AsyncViewCreator<?> asyncViewCreator;
        public Object key;

        @Override
        public void run() {
            // Method tracing runs only when the task happens to execute on the main thread.
            boolean isMainThread = Looper.getMainLooper() == Looper.myLooper();
            if (isMainThread) {
                MethodTrace.begin("run", "com/dalveren/leego/renderv2/vaf/virtualview/AsyncViewCreator$WorkRunnable", "runnable");
            }
            asyncViewCreator.doFillPool(key);
            asyncViewCreator = null;
            key = null;
            runnablePool.release(this);
            if (isMainThread) {
                MethodTrace.end("run", "com/dalveren/leego/renderv2/vaf/virtualview/AsyncViewCreator$WorkRunnable", "runnable");
            }
        }

        private WorkRunnable() {}
    }

    private void doFillPool(Object key) {
        ViewPool<T> pool = viewPoolMap.get(key);
        if (pool == null) {
            return;
        }
        // With calculateRemainingViewCount at 3 this still gives 1; with the queue at or above
        // capacity and no one-shot left it gives 0 or less, and the loop is skipped.
        int remainingCount = Math.min(calculateRemainingViewCount(pool), 1);
        for (int i = 0; i < remainingCount; ++i) {
            T emptyView;
            try {
                // A RuntimeException from the creator still consumes this task's one-shot and
                // pending entries, so the counts do not stay raised and hold back later fills.
                emptyView = pool.creator.create();
            } catch (RuntimeException e) {
                addClampedAtZero(pool.oneShotTaskCount, -1);
                pool.threadPoolPendingTaskCount.decrementAndGet();
                break;
            }
            // A null result consumes the counts like a success but adds nothing to the queue.
            if (emptyView != null) {
                synchronized (emptyView) {
                    pool.queue.offer(emptyView);
                }
            }
            addClampedAtZero(pool.oneShotTaskCount, -1);
            pool.threadPoolPendingTaskCount.decrementAndGet();

            if (calculateRemainingViewCount(pool) <= 0) {
                break;
            }
        }
        // Each task creates at most one view and releases its own pending entry exactly once; a
        // task that found nothing to create releases it here.
        if (remainingCount <= 0) {
            pool.threadPoolPendingTaskCount.decrementAndGet();
        }
    }

    /**
     * Runs on the dispatcher thread for each queued key and submits one WorkRunnable per missing
     * view.
     */
    private void startFillPool(Object key) {
        if (!isPreloadEnabled) {
            return;
        }
        ViewPool<T> pool = viewPoolMap.get(key);
        if (pool == null) {
            return;
        }
        // Same auto-start rule as in getView, applied here so a dispatched key can gain capacity
        // before the idle task runs.
        if (isAutoStartPreloadEnabled &&
            pool.historyGetCount >= AUTO_START_PRELOAD_THRESHOLD &&
            pool.capacity <= 0) {
            pool.capacity = PRELOAD_CACHE_SIZE;
            Objects.toString(key);
        }
        // Unlike calculateRemainingViewCount, pending tasks count as filled slots here, so
        // repeated dispatches of one key do not oversubmit. For example, capacity 4 with 1 queued,
        // 2 pending and one-shot 0 submits 1 task.
        int remainingCount = Math.max(
            pool.capacity - pool.queue.size() - pool.threadPoolPendingTaskCount.get(),
            pool.oneShotTaskCount.get()
        );
        if (remainingCount <= 0) {
            return;
        }
        for (int i = 0; i < remainingCount; ++i) {
            WorkRunnable task = runnablePool.acquire();
            if (task == null) {
                task = new WorkRunnable();
            }
            task.asyncViewCreator = this;
            task.key = key;
            // Incremented before submission so a later startFillPool for the same key already sees
            // this task as pending; doFillPool decrements it once.
            pool.threadPoolPendingTaskCount.incrementAndGet();
            boolean isTraceEnabled = ViewBase.DETAIL_TRACE;
            if (isTraceEnabled) {
                TraceCompat.beginSection("execute");
            }
            executeWithProxy(sExecutor, task);
            if (isTraceEnabled) {
                TraceCompat.endSection();
            }
        }
    }

    /**
     * Posts the task through AnrExecutorProxy's handler when that is enabled and ready, and falls
     * back to direct execution if the post throws. Otherwise the task runs on GlobalThreadPool
     * when AnrTaskHelper picks it, else on the given executor. Execution failures are reported,
     * not thrown.
     */
    public static void executeWithProxy(ExecutorService executor, Runnable command) {
        if (AnrExecutorProxy.isEnabled() && AnrExecutorProxy.isHandlerReady()) {
            try {
                AnrExecutorProxy.handler.post(new AnrTaskHelper.AnrPostTask(command, executor));
                return;
            } catch (Throwable throwable) {
                throwable.getMessage();
            }
        }

        try {
            if (AnrTaskHelper.shouldRunOnGlobalPool(command, executor)) {
                GlobalThreadPool.executor.execute(command);
            } else {
                executor.execute(command);
            }
        } catch (Throwable throwable) {
            ApmReporter.getInstance().reportException(throwable);
        }
    }

    /**
     * Returns the pooled or newly built view only when it is a DREViewBase, rebinding it to
     * vafContext if it holds another context. It returns null otherwise, including when no pool is
     * set up for the id.
     */
    public DREViewBase getDREView(String processTaskLayoutId, VafContext vafContext) {
        T view = getView(processTaskLayoutId);
        if (view != null && view instanceof DREViewBase) {
            DREViewBase gaiaView = (DREViewBase) view;
            if (gaiaView.getContext() != vafContext) {
                gaiaView.resetVafContext(vafContext);
            }
            return gaiaView;
        }
        return null;
    }

    /**
     * Returns null when no create task is set for the key; otherwise it takes a prebuilt view or
     * builds one on the calling thread, then dispatches a refill.
     */
    public T getView(Object key) {
        boolean isTraceEnabled = ViewBase.DETAIL_TRACE;
        if (isTraceEnabled) {
            TraceCompat.beginSection("AsyncViewCreator.getView: " + key);
        }
        T view = null;
        final ViewPool<T> pool = viewPoolMap.get(key);
        if (pool != null) {
            // Counted on every get, hit or miss, and read by both auto-start checks.
            ++pool.historyGetCount;
            view = pool.queue.poll();
            if (view == null) {
                view = pool.creator.create();
            }
            dispatch(key, pool);

            // 获取次数达到阈值且尚未设置容量时，空闲时自动开启预加载
            if (isAutoStartPreloadEnabled &&
                pool.historyGetCount >= AUTO_START_PRELOAD_THRESHOLD &&
                pool.capacity <= 0) {
                // Deferred to main-thread idle time; the check is repeated inside because several
                // gets may post this before capacity changes, and only the first to run should set
                // it.
                ThreadUtils.Main.runOnIdle(new Runnable() {
                    @Override
                    public void run() {
                        boolean isMainThread = Looper.getMainLooper() == Looper.myLooper();
                        if (isMainThread) {
                            MethodTrace.begin("run", "com/dalveren/leego/renderv2/vaf/virtualview/AsyncViewCreator$3", "runnable");
                        }
                        if (pool.capacity <= 0) {
                            pool.capacity = PRELOAD_CACHE_SIZE;
                            if (ViewBase.LOG_LAYOUT) {
                                Objects.toString(key);
                            }
                            dispatch(key, pool);
                        }
                        if (isMainThread) {
                            MethodTrace.end("run", "com/dalveren/leego/renderv2/vaf/virtualview/AsyncViewCreator$3", "runnable");
                        }
                    }
                });
            }
        }
        if (isTraceEnabled) {
            TraceCompat.endSection();
        }
        return view;
    }

    /**
     * Asks for count views to be built regardless of capacity, with already queued views counting
     * toward it.
     */
    public void prepareViewOneShot(Object key, int count) {
        ViewPool<T> pool = viewPoolMap.get(key);
        if (pool != null) {
            // The adjustment can be negative, which lowers the one-shot count, but not below zero.
            // For example, count 5 with 2 queued adds 3.
            int adjustment = count - pool.queue.size();
            addClampedAtZero(pool.oneShotTaskCount, adjustment);
            dispatch(key, pool);
        }
    }

    // 设置模板加载任务需要在 view pool 中初始化
    public void setupCreateTask(Object key, int capacity, Creator<T> creator) {
        // An existing pool is kept as is, so a later call for the same key with another capacity
        // or creator only triggers a dispatch.
        ViewPool<T> pool = viewPoolMap.get(key);
        if (pool == null) {
            pool = new ViewPool<>(capacity, creator);
            viewPoolMap.put(key, pool);
        }
        dispatch(key, pool);
    }

    public boolean isCreateTaskSet(Object key) {
        return viewPoolMap.get(key) != null;
    }

    public boolean isPreloadEnabled() {
        return isPreloadEnabled;
    }

    public void setAutoStartPreloadEnabled(boolean autoStartPreloadEnabled) {
        isAutoStartPreloadEnabled = autoStartPreloadEnabled;
    }

    public void setPreloadEnabled(boolean preloadEnabled) {
        isPreloadEnabled = preloadEnabled;
    }

    public static class ViewPool<T> {
        public final Creator<T> creator;
        public int capacity;
        public int historyGetCount;
        public AtomicInteger threadPoolPendingTaskCount = new AtomicInteger(0);  // 线程池中待执行的创建任务数
        public AtomicInteger oneShotTaskCount = new AtomicInteger(0);            // 一次性预加载数量 - prepareViewOneShot
        public final LinkedBlockingQueue<T> queue = new LinkedBlockingQueue<>();

        public ViewPool(int capacity, Creator<T> creator) {
            this.capacity = capacity;
            this.creator = creator;
        }

        /**
         * With capacity 0 or less this is always true.
         */
        public boolean isFull() {
            return queue.size() >= capacity;
        }
    }

    /**
     * Called on the caller's thread by getView and on executor threads by doFillPool; a null
     * result is passed through by getView and skipped by doFillPool.
     */
    public interface Creator<T> {
        T create();
    }
}
