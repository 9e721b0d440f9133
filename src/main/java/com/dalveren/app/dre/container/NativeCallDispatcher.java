/*
 * Native function that hands each script call to the VNode processing thread, wrapped in a
 * VNodeDispatchTask with the stored JsCallback, and returns null immediately. Its static
 * executeTracked submits a runnable to an executor and, when thread hooking is enabled, records a
 * ThreadPoolExecutor in ThreadPoolRegistry.
 */
package com.dalveren.app.dre.container;

import com.dalveren.app.apm.thread.ThreadHookSwitch;
import com.dalveren.app.apm.thread.ThreadPoolRegistry;
import com.dalveren.leego.renderv2.vaf.virtualview.helper.ThreadUtils;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ThreadPoolExecutor;

public final class NativeCallDispatcher implements DREContainer.NativeFunction {
    public final DREJsFunctionHandler.JsCallback callback;

    public NativeCallDispatcher(DREJsFunctionHandler.JsCallback callback) {
        this.callback = callback;
    }

    public static void executeTracked(ExecutorService executorService, Runnable runnable) {
        executorService.execute(runnable);
        // The pool is registered after the task has been submitted, and the put resets any count
        // already stored for that pool to 0.
        if (ThreadHookSwitch.INSTANCE.isEnabled() && (executorService instanceof ThreadPoolExecutor)) {
            Map<ThreadPoolExecutor, Integer> trackedPools = ThreadPoolRegistry.executors;
            ThreadPoolExecutor threadPoolExecutor = (ThreadPoolExecutor) executorService;
            Integer num = 0;
            trackedPools.put(threadPoolExecutor, num);
        }
    }

    @Override
    public Object call(Object... args) {
        // The args array is handed over as is, and the work runs later on the VNode thread, not
        // within this call.
        ThreadUtils.runOnVNodeProcessingThread(new VNodeDispatchTask(args, this.callback));
        return null;
    }
}
