package com.dalveren.leego.vaf.virtualview.Helper

import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import com.dalveren.leego.vaf.virtualview.Helper.IWorkerPoolAdapter.WorkerPoolTask
import com.dalveren.luban.module.cpu.business.CpuAsmEntry
import com.dalveren.monitor.trace.c
import java.util.concurrent.LinkedBlockingQueue

/**
 * One shared worker thread; tasks run one at a time in queue order, and listener callbacks are
 * posted to the main thread.
 */
class DefaultWorkerPoolAdapter private constructor(): Thread("VirtualView-TmplWorker"),
    IWorkerPoolAdapter {

    companion object {
        @JvmStatic
        val instance: DefaultWorkerPoolAdapter by lazy {
            DefaultWorkerPoolAdapter()
        }
    }

    @Volatile
    var mIsRunning = false
        private set

    private val taskQueue = LinkedBlockingQueue<WorkerPoolTask?>()

    @Synchronized
    override fun offerTask(task: WorkerPoolTask) {
        try {
            // put will block if queue is full
            // if block interrupted by calling, exception will be thrown and current runnable will not be added into the task queue waiting for running
            taskQueue.put(task)
        } catch (e: InterruptedException) {
            mainHandler.post {
                task.listener?.onCancel()
            }
        }
    }

    private val mainHandler = Handler(Looper.getMainLooper())
    override fun run() {
        val currentThreadTimeMillis = SystemClock.currentThreadTimeMillis()
        val isMainThread = Looper.getMainLooper() == Looper.myLooper()
        if (isMainThread) {
            c.a("run", "com/dalveren/leego/vaf/virtualview/Helper/DefaultWorkerPoolAdapter", "runnable")
        }
        while (mIsRunning) {
            var runnableTask: WorkerPoolTask? = null
            try {
                // take is blocked if queue is empty
                // only available when mIsRunning is true, the polled runnable will be run until the running state is false
                runnableTask = taskQueue.take()
                runnableTask?.apply {
                    runnable?.run()
                }
                mainHandler.post {
                    runnableTask?.listener?.onSuccess()
                }
            } catch (e: InterruptedException) {
                // An interrupt during take leaves runnableTask null, so this onCancel reaches no
                // listener; the loop then rechecks mIsRunning.
                mainHandler.post {
                    runnableTask?.listener?.onCancel()
                }
            } catch (e: Throwable) {
                // Any other Throwable, Errors included, goes to onError and the worker moves on to
                // the next task.
                mainHandler.post {
                    runnableTask?.listener?.onError(e)
                }
            }
        }
        // Tasks still queued at stop are dropped without any callback.
        taskQueue.clear()
        mIsRunning = false
        if (isMainThread) {
            c.b("run", "com/dalveren/leego/vaf/virtualview/Helper/DefaultWorkerPoolAdapter", "runnable")
        }
        CpuAsmEntry.asmRunnableEntry(
            currentThreadTimeMillis,
            "java/lang/Thread-com/dalveren/leego/vaf/virtualview/Helper/DefaultWorkerPoolAdapter"
        )
    }

    @Synchronized
    override fun start() {
        if (mIsRunning) {
            return
        }
        // set before starting so the worker loop does not see a stale false flag
        mIsRunning = true
        super.start()
    }

    @Synchronized
    fun stopSelf() {
        // The flag is cleared before the interrupt so the worker, woken from take, leaves the
        // loop.
        mIsRunning = false
        interrupt()
    }

    override fun isRunning(): Boolean = mIsRunning
}
