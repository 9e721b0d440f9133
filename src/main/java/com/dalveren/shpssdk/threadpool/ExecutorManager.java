package com.dalveren.shpssdk.threadpool;

import android.os.HandlerThread;

import androidx.annotation.NonNull;

import com.dalveren.app.apm.ApmReporter;
import com.dalveren.app.apm.thread.ThreadHookSwitch;
import com.dalveren.app.apm.thread.ThreadPoolRegistry;
import com.dalveren.app.asm.anr.threadpool.AnrExecutorProxy;
import com.dalveren.app.asm.anr.threadpool.AnrTaskHelper;
import com.dalveren.app.asm.fix.threadpool.global.GlobalThreadPool;
import com.dalveren.shpssdk.codec.HexXorCodec;

import java.util.Map;
import java.util.Queue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 线程池管理器：
 * - 管理各类型线程池（CPU、IO、主线程、后台等）
 * - 支持按 dataType 获取线程池
 * - 支持延时定时任务（scheduler）
 * - 提供统一任务提交接口 submit(...)，可指定线程池类型和延迟等行为
 */
public class ExecutorManager {

    public static final String TAG = "uuvwuvvuv";

    /**
     * This single thread only times delayed and periodic tasks. The tasks themselves are handed to
     * the resolved executor.
     */
    private final ScheduledExecutorService scheduler = newScheduledThreadPoolWithRecord(1);
    /**
     * Pools are cached per thread type and then per pool size. dataType is not part of the key.
     */
    private final Map<ThreadType, Map<Integer, ThreadPool>> executorMap = new ConcurrentHashMap<>();
    private final Queue<TaskRunnable> taskQueue = new ConcurrentLinkedQueue<>();
    private final Map<Integer, Executor> keyedExecutors = new ConcurrentHashMap<>();

    private Executor mainExecutor;
    private Executor networkExecutor;
    private Executor backgroundExecutor;
    private Executor cpuExecutor;
    private Executor ioExecutor;

    private ExecutorManager() {
    }

    public static ExecutorManager getInstance() {
        return SingletonHolder.getInstance();
    }

    /**
     * 提交任务，并在开启监控时登记线程池
     */
    public static void executeWithRecord(Executor executor, Runnable runnable) {
        // The executor is registered only after execute has been called, and only if it is a
        // ThreadPoolExecutor.
        executor.execute(runnable);
        if (ThreadHookSwitch.INSTANCE.isEnabled()){
            if (executor instanceof ThreadPoolExecutor) {
                ThreadPoolRegistry.executors.put((ThreadPoolExecutor) executor, 0);
            }
        }
    }

    /**
     * 执行任务
     * 1.ANR 处理
     * 2.线程池异常处理
     */
    public static void executeWithProxy(Executor executor, Runnable command) {
        // When the ANR proxy is ready, the task is posted to its handler. If the post throws, the
        // task runs directly instead. Any later failure is reported, not rethrown, so callers
        // never see an exception from here.
        if (AnrExecutorProxy.isEnabled() &&
                AnrExecutorProxy.isHandlerReady()) {
            try {
                AnrExecutorProxy.handler.post(new AnrTaskHelper.AnrPostTask(command, executor));
            } catch (Throwable e) {
                e.getMessage();
                HandlerThread handlerThread = AnrExecutorProxy.handlerThread;
                try {
                    if (AnrTaskHelper.shouldRunOnGlobalPool(command, executor)) {
                        GlobalThreadPool.executor.execute(command);
                    } else {
                        executeWithRecord(executor, command);
                    }
                } catch (Throwable inner) {
                    HandlerThread innerHandlerThread = AnrExecutorProxy.handlerThread;
                    ApmReporter.getInstance().reportException(inner);
                }
            }
        } else {
            try {
                if (AnrTaskHelper.shouldRunOnGlobalPool(command, executor)) {
                    GlobalThreadPool.executor.execute(command);
                } else {
                    executeWithRecord(executor, command);
                }
            } catch (Throwable e) {
                HandlerThread handlerThread = AnrExecutorProxy.handlerThread;
                ApmReporter.getInstance().reportException(e);
            }

        }
    }

    /**
     * 创建定时线程池，并在开启监控时登记
     */
    public static ScheduledExecutorService newScheduledThreadPoolWithRecord(int corePoolSize) {
        ScheduledExecutorService executor = Executors.newScheduledThreadPool(corePoolSize);
        if (ThreadHookSwitch.INSTANCE.isEnabled()) {
            // Executors.newScheduledThreadPool returns a ScheduledThreadPoolExecutor, a
            // ThreadPoolExecutor subclass, so this cast holds.
            ThreadPoolRegistry.executors.put((ThreadPoolExecutor) executor, 0);
        }
        return executor;
    }

    public void setMainExecutor(Executor executor) {
        mainExecutor = executor;
    }

    public void setNetworkExecutor(Executor executor) {
        networkExecutor = executor;
    }

    public void setBackgroundExecutor(Executor executor) {
        backgroundExecutor = executor;
    }

    public void setCpuExecutor(Executor executor) {
        cpuExecutor = executor;
    }

    public void setIoExecutor(Executor executor) {
        ioExecutor = executor;
    }

    public void putKeyedExecutor(Executor executor, int dataType) {
        keyedExecutors.put(dataType, executor);
    }

    /**
     * 获取线程池处理类型
     *
     * @return ThreadType
     */
    public ThreadType getDefaultType() {
        // This returns IO only when an IO executor has been set, and null otherwise.
        if (ioExecutor != null) {
            return ThreadType.IO;
        }
        return null;
    }

    /**
     * 获取对应线程池
     *
     * @param dataType Risk data type.
     * @return 线程池.
     */
    @NonNull
    public ThreadPool getExecutor(ThreadType threadType, int dataType) {
        // The default pool size is 5.
        return getOrCreateExecutor(threadType, dataType, 5);
    }

    /**
     * 清空任务队列并中断其中的任务
     */
    public void drainQueue() {
        // Each drained runner is interrupted. Removing it from the queue also makes later
        // scheduled dispatches skip it.
        try {
            while (!taskQueue.isEmpty()) {
                TaskRunnable task = taskQueue.poll();
                if (task != null) {
                    task.interruptRunner();
                }
            }
        } catch (Throwable ignored) {
        }
    }

    /**
     * 按线程类型提交任务
     *
     * @param threadType    线程类型
     * @param task          任务
     * @param dataType      业务类型（用于区分线程池作用域）
     * @param poolSize      线程池大小
     * @param initialDelay  延迟执行时间（单位由 unit 指定）
     * @param period        周期时间（为 0 表示不重复）
     * @param unit          时间单位
     * @param interruptListener   被中断回调
     * @param resultListener  结果回调
     * @param releaseListener 资源释放回调
     * @param errorListener  错误回调
     */
    public <T> void submit(ThreadType threadType, @NonNull Callbacks.Task<T> task, int dataType, int poolSize, long initialDelay,
                           long period, TimeUnit unit,
                           Callbacks.OnInterrupted interruptListener, Callbacks.ResultListener<T> resultListener, Callbacks.Releasable releaseListener, Callbacks.ErrorListener errorListener) {
        Executor executor = null;
        TaskRunnable runner = new TaskRunnable();
        runner.setTask(task)
        .setInterruptListener(interruptListener)
        .setErrorListener(errorListener)
        .setReleaseListener(releaseListener)
        .setResultListener(resultListener);
        try {
            switch (threadType) {
                case MAIN:
                    executor = mainExecutor;
                    break;
                case IO:
                    executor = ioExecutor;
                    break;
                case BACKGROUND:
                    executor = backgroundExecutor;
                    break;
                case KEYED:
                    executor = keyedExecutors.get(dataType);
                    break;
                case CPU:
                    executor = cpuExecutor;
                    break;
                default:
                    executor = null;
            }
            // Resolution order: the executor set for the type, then the network executor for any
            // type, then a cached or newly created pool.
            if (executor == null) {
                executor = networkExecutor;
            }
            if (executor == null) {
                executor = getOrCreateExecutor(threadType, dataType, poolSize);
            }
            // Queue membership is what scheduled dispatch and drainQueue check, so a runner must
            // be queued before it is scheduled.
            if (taskQueue.contains(runner)) {
                HexXorCodec.decodeHexXor("021D10550214061D571719071017110C5615131C1B1256100D131403011011", "vuuuvuuvw");
            } else {
                taskQueue.add(runner);
            }
        } catch (Throwable ignored) {
        }
        // If anything in the block above threw, a pool is still obtained so the task is not
        // dropped.
        if (executor == null) {
            executor = getOrCreateExecutor(threadType, dataType, poolSize);
        }
        // With no delay and no period, the task runs at once without the scheduler, so unit may be
        // null on this path.
        if (period == 0 && initialDelay == 0) {
            executeWithProxy(executor, runner);
            return;
        }
        final Executor target = executor;
        if (period == 0) {
            runner.setRepeating(false);
            scheduler.schedule(() -> dispatchIfQueued(runner, target), initialDelay, unit);
        } else {
            runner.setRepeating(true);
            // The future is kept on the runner so a repeating task can be cancelled. Fixed-rate
            // runs keep firing after a drain but then do nothing.
            runner.setScheduledFuture(scheduler.scheduleAtFixedRate(() -> dispatchPeriodicIfQueued(runner, target),
            initialDelay,
            period,
            unit));
        }
    }

    /**
     * 延迟提交任务到指定线程池（不携带结果）
     *
     * @param threadType    线程池类型
     * @param task          任务
     * @param initialDelay  初始延迟
     * @param period        周期
     * @param unit          时间单位
     */
    public <T> void submitDelayed(ThreadType threadType, @NonNull Callbacks.Task<T> task, long initialDelay,
                                  long period, @NonNull TimeUnit unit) {
        // This uses dataType 0, pool size 5 and no listeners.
        submit(threadType, task, 0, 5, initialDelay, period, unit, null, null, null, null);
    }

    /**
     * 立即提交任务
     */
    public <T> void submitImmediate(ThreadType threadType, @NonNull Callbacks.Task<T> task) {
        // A null unit is fine here because both delay and period are 0.
        submit(threadType, task, 0, 5, 0, 0, null, null, null, null, null);
    }

    private void dispatchIfQueued(TaskRunnable runner, Executor target) {
        // Runners removed by drainQueue are skipped, which is how draining cancels pending runs.
        if (!taskQueue.contains(runner)) {
            return;
        }
        executeWithProxy(target, runner);
    }

    private void dispatchPeriodicIfQueued(TaskRunnable runner, Executor executor) {
        if (!taskQueue.contains(runner)) {
            return;
        }
        executeWithProxy(executor, runner);
    }

    @NonNull
    public ThreadPool getDefaultExecutor(ThreadType threadType) {
        return getExecutor(threadType, 0);
    }

    @NonNull
    public synchronized ThreadPool getOrCreateExecutor(ThreadType threadType, int dataType, int poolSize) {
        // dataType is used only when a pool is created. Callers that pass the same type and size
        // share one pool regardless of dataType. A pool found shut down is replaced.
        ThreadPool currentPool = null;
        Map<Integer, ThreadPool> storedMap = executorMap.get(threadType);
        if (storedMap == null) {
            ConcurrentHashMap<Integer, ThreadPool> typeMap = new ConcurrentHashMap<>();
            currentPool = ThreadPool.create(threadType, dataType, poolSize);
            typeMap.put(poolSize, currentPool);
            executorMap.put(threadType, typeMap);
        } else {
            ThreadPool threadPool = storedMap.get(poolSize);
            if (threadPool == null || threadPool.isShutdown()) {
                threadPool = ThreadPool.create(threadType, dataType, poolSize);
            }
            storedMap.put(poolSize, threadPool);
            currentPool = threadPool;
        }
        if (currentPool == null) {
            currentPool = ThreadPool.create(threadType, dataType, poolSize);
        }
        return currentPool;
    }

    /**
     * This returns the live queue, not a copy. Changes made by callers affect dispatch.
     */
    public Queue<TaskRunnable> getTaskQueue() {
        return taskQueue;
    }

    /**
     * The instance is created when the holder class is first loaded.
     */
    public static final class SingletonHolder {
        private static final ExecutorManager INSTANCE = new ExecutorManager();
        public static ExecutorManager getInstance(){
            return INSTANCE;
        }
        private SingletonHolder(){}
    }

}
