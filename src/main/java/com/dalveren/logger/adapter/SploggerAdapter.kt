/*
 * Maps the app's LoggerAdapter calls onto the Splogger SDK and routes log tasks to LuBanSDK's
 * apt-log API. init builds a SploggerConfig from a LoggerConfig once and records success in
 * sdkInitialized. log() drops a message unless its level, debugEnabled, that flag and the per-call
 * enabled flag all allow it, then forwards it to Splogger. Small private adapter classes wrap the
 * caller's callbacks into SDK callback types and forward each call only when the wrapped callback
 * is non-null. Any log call made before a successful init is silently dropped.
 */
package com.dalveren.logger.adapter

import android.app.Application
import com.dalveren.addon.logger.AddonLogger
import com.dalveren.app.container.web.cache.EmptyLog
import com.dalveren.core.context.CoreContext
import com.dalveren.logger.config.LoggerConfig
import com.dalveren.logger.uploader.FileUploadCallback
import com.dalveren.logger.uploader.LogTask
import com.dalveren.logger.uploader.LogTaskCallback
import com.dalveren.luban.LuBanSDK
import com.dalveren.luban.api.aptlog.IHandleTaskCallback
import com.dalveren.luban.api.aptlog.LogTaskSource
import com.dalveren.splogger.Splogger
import com.dalveren.splogger.data.SploggerConfig
import com.dalveren.splogger.formatter.Formatter
import java.io.File
import java.util.concurrent.TimeUnit

class SploggerAdapter(
    private val flushInterval: Pair<Long, TimeUnit> = Pair(1, TimeUnit.SECONDS),
    private val batchSize: Int = 10,
    reserved: Boolean = false,
    private var logLevel: Int = 4,
    private var debugEnabled: Boolean = true
) : LoggerAdapter {

    /**
     * Wraps one formatter-map entry so its lambda can be registered as a Splogger Formatter under
     * the entry's key in buildConfig.
     */
    private class MapEntryFormatter(private val entry: Map.Entry<String, (Any) -> String>) : Formatter {
        override fun format(data: Any): String {
            return entry.value(data)
        }
    }

    /**
     * Volatile so a value written by init on one thread is seen by log calls on other threads; it
     * stays false if init threw, so every later log call returns early.
     */
    @Volatile
    private var sdkInitialized = false

    /**
     * The callback field is typed Any but cast on every success; log only constructs this adapter
     * with an AddonLogger.Callback.
     */
    private class SuccessCallbackAdapter(private val callback: Any) : Splogger.LogCallback {
        override fun onSuccess() {
            (callback as AddonLogger.Callback).onSuccess()
        }
    }

    private class UploadCallbackAdapter(private val callback: FileUploadCallback?) :
        Splogger.UploadListener {
        /**
         * With a null callback, responseHandler is never invoked.
         */
        override fun uploadFiles(files: List<File>, responseHandler: (Map<File, Boolean>) -> Unit) {
            callback?.uploadFiles(files, responseHandler)
        }

        override fun onComplete() {
            callback?.onComplete()
        }

        override fun onFailure(t: Throwable) {
            callback?.onFailure(t)
        }
    }

    override fun init(application: Application, config: LoggerConfig?) {
        try {
            // The flag is set only after both SDK calls succeed, so a later call does nothing
            // after a success but retries after a failure.
            if (!sdkInitialized) {
                // A null config makes config!! throw a NullPointerException, which the catch below
                // absorbs, leaving the adapter uninitialized.
                Splogger.init(config!!.context, buildConfig(application, config))
                Splogger.enabled = debugEnabled
                sdkInitialized = true
            }
        } catch (e: Exception) {
            // SDK initialization failed - silently ignore
        }
    }

    override fun handleLogTask(context: CoreContext, task: LogTask, callback: LogTaskCallback?) {
        // When the apt-log API is unavailable, this returns without notifying the callback.
        val luBanSDK = LuBanSDK.aptLog() ?: return
        // A sourceCode that matches no LogTaskSource code is reported as UNKNOWN.
        val reason = LogTaskSource.values().find { it.code == task.sourceCode } ?: LogTaskSource.UNKNOWN
        luBanSDK.handleLogTask(
            reason,
            100,
            null,
            HandleTaskCallbackAdapter(callback)
        )
    }
    private class HandleTaskCallbackAdapter(private val callback: LogTaskCallback?) :
        IHandleTaskCallback {
        override fun onSuccess() {
            callback?.onSuccess()
        }

        override fun onFailed(errorCode: String?) {
            callback?.onFailed(errorCode)
        }
    }

    override fun uploadLogs(context: CoreContext, compressCLS: Boolean, callback: FileUploadCallback?) {
        Splogger.upload(compressCLS, UploadCallbackAdapter(callback))
    }

    fun buildConfig(application: Application?, config: LoggerConfig?): SploggerConfig.Builder {
        // Precondition: config must be non-null; otherwise this throws a NullPointerException
        // before the builder is created.
        config!!
        return SploggerConfig.Builder(application, config.context)
            .apply {
                config.formatters.forEach { entry ->
                    i[entry.key] = MapEntryFormatter(entry)
                }
                g = config.g
                k = batchSize
                // The flush interval is converted to milliseconds; the default Pair(1, SECONDS)
                // becomes 1000.
                j = TimeUnit.MILLISECONDS.convert(flushInterval.first, flushInterval.second)
                c = config.b
                m = config.j
                // The Pair durations in config are converted the same way, so a value of (2,
                // MINUTES) becomes 120000.
                f = TimeUnit.MILLISECONDS.convert(config.e.first, config.e.second)
                e = TimeUnit.MILLISECONDS.convert(config.d.first, config.d.second)
                d = config.c
                l = config.i
                // When config.k is null, an EmptyLog is substituted.
                n = config.k ?: EmptyLog()
                h = TimeUnit.MILLISECONDS.convert(config.h.first, config.h.second)

                o = config.n
                p = config.o
                q = config.p
                r = null
                s = null
                t = config.q
                u = config.r
                v = config.s
                w = config.t
                x = config.u
                y = config.v
                z = config.w
                A = config.x
                debugEnabled = config.m
            }
    }

    /**
     * The new level applies only to later log calls; a call whose level is below it is dropped.
     */
    override fun setLogLevel(level: Int) {
        this.logLevel = level
    }

    override fun log(
        context: CoreContext,
        level: Int,
        logTag: String,
        message: String,
        jsonMessage: Any?,
        throwable: Throwable?,
        enabled: Boolean,
        vararg extras: Any
    ) {
        // For example, with logLevel 4 a call at level 3 returns here, and a call at level 4
        // continues.
        if (level < logLevel || !debugEnabled || !sdkInitialized || !enabled) return
        if (jsonMessage != null) {
            when {
                // The scan stops at the first Splogger.LogCallback. Every AddonLogger.Callback met
                // before it gets its own Splogger.log call, and extras of other types are skipped,
                // so when none match nothing is logged.
                extras.isNotEmpty() -> {
                    for (extra in extras) {
                        if (extra is Splogger.LogCallback) {
                            Splogger.log(logTag, jsonMessage, extra)
                            return
                        }
                        if (extra is AddonLogger.Callback) {
                            Splogger.log(logTag, jsonMessage, SuccessCallbackAdapter(extra))
                        }
                    }
                }
                else -> {
                    // With no extras, the JSON payload is logged without a callback.
                    Splogger.log(logTag, jsonMessage, null)
                }
            }
        } else {
            // On the plain-text path only the first extra is considered; with no extras, or when
            // that extra is neither callback type, nothing is logged.
            extras.firstOrNull()
                ?.let {
                    if (level >= logLevel && debugEnabled && sdkInitialized && enabled) {
                        when (it) {
                            is Splogger.LogCallback -> Splogger.log(logTag, message, it)
                            is AddonLogger.Callback -> Splogger.log(
                                logTag,
                                message,
                                DetectorCallbackAdapter(it)
                            )
                            else -> Unit
                        }
                    }
                }
        }
    }
}
