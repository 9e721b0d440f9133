/*
 * Keeps one speech engine per appId in a cache and guards every cache access with this object's
 * lock. Creating an engine uploads a Create APM record. Releasing the last cached engine frees the
 * shared feature provider on STTThreadExecutor. Its helpers submit tasks either through the ANR
 * proxy handler or directly, recording thread pools when hooking is on.
 */
package com.dalveren.mpidspeechtotext

import android.content.Context
import android.os.HandlerThread
import com.dalveren.app.apm.ApmReporter
import com.dalveren.app.apm.thread.ThreadHookSwitch
import com.dalveren.app.apm.thread.ThreadPoolRegistry
import com.dalveren.app.asm.anr.threadpool.AnrExecutorProxy
import com.dalveren.app.asm.anr.threadpool.AnrTaskHelper
import com.dalveren.app.asm.fix.threadpool.global.GlobalThreadPool
import com.dalveren.mpidspeechtotext.data.APMType
import com.dalveren.mpidspeechtotext.data.ApmData
import com.dalveren.mpidspeechtotext.data.UploadApm
import com.dalveren.mpidspeechtotext.feature.VoiceFeatureProviderRegistry
import com.dalveren.mpidspeechtotext.network.OkhttpClientHelper
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ExecutorService
import java.util.concurrent.ThreadPoolExecutor
import okhttp3.OkHttpClient
import org.json.JSONException
import org.json.JSONObject

object STTEngineGenerator {

    private val sttEngineMap = mutableMapOf<String, STTEngine>()

    /**
     * 使用该方法来支持线程池 HOOK
     *
     * @param executor 目标线程池
     * @param command 线程参数
     */
    @JvmStatic
    fun executeHooked(
        executor: ExecutorService,
        command: Runnable
    ) {
        // The task is queued first. The pool is then recorded, with value 0, only when the hook
        // switch is on and the executor is a ThreadPoolExecutor.
        executor.execute(command)
        if (ThreadHookSwitch.isEnabled() && executor is ThreadPoolExecutor) {
            (ThreadPoolRegistry.executors as ConcurrentHashMap<ThreadPoolExecutor, Int>)[executor] = 0
        }
    }

    /**
     * 通过 ANR 线程池代理执行任务
     *
     * @param service 目标线程池
     * @param command 线程参数
     */
    @JvmStatic
    fun executeViaProxy(service: ExecutorService, command: Runnable) {
        // 代理模式可以关闭
        if (AnrExecutorProxy.isHookEnabled() && AnrExecutorProxy.isHandlerReady()) {
            try {
                // Here the task is not run at once. It is wrapped with its target service and
                // posted to the proxy handler.
                AnrExecutorProxy.handler.post(AnrTaskHelper.ProxyTask(command, service))
            } catch (e: Throwable) {
                e.message
                val handlerThread: HandlerThread = AnrExecutorProxy.handlerThread
                try {
                    // If posting fails, the code falls back to the same direct path as the else
                    // branch below. Bypassed tasks go to the global pool, and all others go
                    // through executeHooked.
                    if (AnrTaskHelper.shouldBypass(
                            command,
                            service
                        )
                    ) {
                        GlobalThreadPool.executor.execute(command)
                    } else {
                        executeHooked(service, command)
                    }
                } catch (e: Throwable) {
                    val innerHandlerThread: HandlerThread = AnrExecutorProxy.handlerThread
                    // Failures here are reported to APM and swallowed, so the caller never sees an
                    // exception even if the task never ran.
                    ApmReporter.instance().reportError(e)
                }
            }
        } else {
            try {
                if (AnrTaskHelper.shouldBypass(
                        command,
                        service
                    )
                ) {
                    GlobalThreadPool.executor.execute(command)
                } else {
                    executeHooked(service, command)
                }
            } catch (e: Throwable) {
                val handlerThread: HandlerThread = AnrExecutorProxy.handlerThread
                ApmReporter.instance().reportError(e)
            }
        }
    }

    @Synchronized
    fun prepare(context: Context) {
        STTEngineImpl.prepareEnvironment(context)
    }

    @Synchronized
    fun getInstance(appId: String, enablePool: Boolean = true): STTEngine {
        // A repeated appId returns the cached engine. In that case enablePool is ignored, and no
        // APM record is uploaded.
        if (appId in sttEngineMap) {
            return sttEngineMap.get(appId)!!
        }
        val engine = STTEngineImpl(appId, enablePool)
        sttEngineMap.set(appId, engine)
        UploadApm.upload(ApmData().apply {
            this.appId = appId
            this.subType = APMType.Create.subType
        })
        return engine
    }

    @Synchronized
    fun release(appId: String) {
        // An unknown appId returns without effect. Removing the engine first means a later
        // getInstance builds a fresh one.
        val s = sttEngineMap.remove(appId) ?: return
        s.sendDirective(2, "internal")
        // With engines A and B cached, release(A) leaves the map non-empty. Only release(B) then
        // frees the provider, asynchronously.
        if (sttEngineMap.isEmpty()) {
            executeViaProxy(STTThreadExecutor.executor, Runnable {
                VoiceFeatureProviderRegistry.get().free()
            })
        }
    }

    @Synchronized
    fun setHttpClient(client: OkHttpClient) {
        OkhttpClientHelper.setCustomClient(client)
    }

    @Synchronized
    @Throws(JSONException::class)
    fun downloadVad(
        region: String,
        env: String,
        onMessage: Function1<JSONObject, Unit>
    ) {
        try {
            // Any exception becomes a DOWNLOAD_MODEL_ERROR message delivered through the same
            // onMessage callback on the caller's thread. It carries the exception text, or
            // "unknown" when there is none.
            VoiceFeatureProviderRegistry.get().downloadVad(region, env, onMessage)
        } catch (e: Exception) {
            onMessage.invoke(ResponseMessageGenerator.generate(ResponseMessageGenerator.ResponseCode.DOWNLOAD_MODEL_ERROR, data = JSONObject().apply {
                put("message", e.message ?: "unknown")
            }))
        }
    }

}
