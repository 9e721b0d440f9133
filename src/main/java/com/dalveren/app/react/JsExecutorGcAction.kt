/*
 * Dispatches an EngineCleanupTask for a DRE engine, and first tries the ANR proxy's handler when
 * its hook is on and a handler is available. If posting throws, or the hook path is not taken, the
 * task goes to the global thread pool when AnrTaskHelper says to redirect it, and otherwise to the
 * engine's own JS executor with optional pool tracking. Failures in that fallback are reported
 * through ApmReporter rather than thrown to the caller.
 */
package com.dalveren.app.react

import com.dalveren.app.apm.ApmReporter
import com.dalveren.app.apm.thread.ThreadHookSwitch
import com.dalveren.app.apm.thread.ThreadPoolRegistry
import com.dalveren.app.asm.anr.threadpool.AnrExecutorProxy
import com.dalveren.app.asm.anr.threadpool.AnrTaskHelper
import com.dalveren.app.asm.fix.threadpool.global.GlobalThreadPool
import com.dalveren.leego.context.DREEngine
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Executor
import java.util.concurrent.ThreadPoolExecutor

class JsExecutorGcAction(val engine: DREEngine) : () -> Unit {
    override fun invoke() {
        val executor = engine.jsExecutor
        val runnable = EngineCleanupTask(engine)

        if (AnrExecutorProxy.isHookEnabled() && AnrExecutorProxy.isHandlerAvailable()) {
            try {
                // The handler receives the task wrapped together with the engine's executor, not
                // the bare runnable.
                AnrExecutorProxy.handler.post(AnrTaskHelper.AnrPostTask(runnable, executor))
            } catch (e: Throwable) {
                e.message
                AnrExecutorProxy.handlerThread
                try {
                    // Makes the same redirect-or-execute choice as the branch below, as a fallback
                    // when posting to the handler throws.
                    if (AnrTaskHelper.shouldRedirect(runnable, executor)) {
                        GlobalThreadPool.pool.execute(runnable)
                    } else {
                        executeWithTracking(runnable, executor)
                    }
                } catch (t: Throwable) {
                    AnrExecutorProxy.handlerThread
                    ApmReporter.get().report(t)
                }
            }
        } else {
            // Reached when the ANR hook is off or no handler is available.
            try {
                if (AnrTaskHelper.shouldRedirect(runnable, executor)) {
                    GlobalThreadPool.pool.execute(runnable)
                } else {
                    executeWithTracking(runnable, executor)
                }
            } catch (t2: Throwable) {
                AnrExecutorProxy.handlerThread
                ApmReporter.get().report(t2)
            }
        }
    }

    companion object {
        @JvmStatic
        fun executeWithTracking(runnable: Runnable, executor: Executor) {
            // Runs the task on the executor first. Then, only when the thread hook is on and the
            // executor is a ThreadPoolExecutor, it puts the executor into the registry map with
            // value 0, which replaces any earlier entry for it.
            executor.execute(runnable)
            if (ThreadHookSwitch.isEnabled() && executor is ThreadPoolExecutor) {
                (ThreadPoolRegistry.executors as ConcurrentHashMap<ThreadPoolExecutor, Int>)[executor] = 0
            }
        }
    }
}
