/*
 * Starts the logging SDK in two parts. initialize sets the endpoint host and the LoggingHolder
 * singletons before it registers listeners, queues startup tasks on ThreadPools and schedules
 * delayed work. initTraceLogger runs only when a ConfigManager flag enables trace logging. It
 * builds a TraceLogConfig, loads the native libraries and opens the xlog appender at most once per
 * process. It then always installs a LogHandler into SpLogger, even when native setup failed.
 */
package com.dalveren.logging

import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.os.Build
import com.getkeepsafe.relinker.ReLinker
import com.dalveren.logging.api.ListenerRegistry
import com.dalveren.logging.api.LogReporter
import com.dalveren.logging.api.aptlog.AptLogApi
import com.dalveren.logging.api.aptlog.DefaultAptLogApi
import com.dalveren.logging.api.behavior.DefaultBehavior
import com.dalveren.logging.api.monitor.DefaultMonitor
import com.dalveren.logging.api.provider.AppInfoProvider
import com.dalveren.logging.config.ConfigManager
import com.dalveren.logging.config.model.TraceConfig
import com.dalveren.logging.impl.SdkConfig
import com.dalveren.logging.impl.behavior.BehaviorImpl
import com.dalveren.logging.impl.monitor.MonitorImpl
import com.dalveren.logging.impl.trace.TraceLoggerImpl
import com.dalveren.logging.internal.sender.LogSender
import com.dalveren.logging.monitor.LogMonitor
import com.dalveren.logging.splogger.SpLogger
import com.dalveren.logging.splogger.XlogCallback
import com.dalveren.logging.splogger.data.TraceLogConfig
import com.dalveren.logging.splogger.handler.LogHandler
import com.dalveren.logging.splogger.monitor.Monitors
import com.dalveren.logging.thread.ThreadPools
import com.dalveren.mars.xlog.Log
import com.dalveren.mars.xlog.Xlog
import java.io.File
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient

object LoggingInitializer {
    /**
     * Set at the end of initialize but never checked in this object, so a second initialize call
     * repeats every step; only LoggingEndpoint ignores the repeat.
     */
    private var initialized = false

    class InitConfig(
        val level: Int,
        val debugMode: Boolean,
        val debugSupplier: () -> Boolean,
        val loggingProvider: AppInfoProvider?,
        val httpClientProvider: () -> OkHttpClient,
        val eventListener: ListenerRegistry?,
        val reporter: LogReporter?,
        val monitor: LogMonitor?,
        val aptLogger: AptLogApi?
    ) {
        /**
         * Read once by initialize; because LoggingEndpoint accepts only its first host, changing
         * this value afterwards has no effect.
         */
        var endpointHost: String? = null
    }

    fun initialize(application: Application, context: Context, config: InitConfig) {
        // 0. 初始化端点管理器（设置传入的 host，优先于默认值）
        LoggingEndpoint.initialize(config.endpointHost)

        // 1. 构建 SdkConfig
        val sdkConfig = SdkConfig(application, context, config)

        // 2. 初始化 LoggingHolder
        val builder = LoggingHolder.Builder()
        builder.debug = config.debugMode
        builder.behavior = BehaviorImpl()
        builder.monitor = MonitorImpl()

        LoggingHolder.api = sdkConfig
        // The defaults apply only if builder.behavior or builder.monitor reads back as null after
        // the assignments above.
        LoggingHolder.behavior = builder.behavior ?: DefaultBehavior()
        LoggingHolder.monitor = builder.monitor ?: DefaultMonitor()
        LoggingHolder.debug = builder.debug
        // init runs after every LoggingHolder field is assigned, so code inside it can read them.
        sdkConfig.init()

        // 3. 注册监听器
        config.eventListener?.register(com.dalveren.logging.listeners.a())
        // A null eventListener skips all three registrations.
        config.eventListener?.register(com.dalveren.logging.listeners.b())
        config.eventListener?.register(com.dalveren.logging.listeners.c())

        // 4. 执行初始化任务
        ThreadPools.executor().execute(com.dalveren.logging.impl.b)
        ThreadPools.executor().execute(com.dalveren.logging.impl.c)
        ThreadPools.executor().execute(com.dalveren.logging.impl.d)
        ThreadPools.executor().execute(com.dalveren.logging.impl.e)

        // 5. 延迟执行的任务
        LogSender.future = ThreadPools.executor().schedule(
            LogSender.sendTask,
            LogSender.delaySeconds,
            TimeUnit.SECONDS
        )

        ThreadPools.executor().schedule(
            com.dalveren.logging.data.a,
            10,  // 10秒后
            TimeUnit.SECONDS
        )

        // The supplied logger is used when present, otherwise DefaultAptLogApi, and logReportInit
        // runs on whichever was chosen.
        LoggingHolder.aptLogApi = config.aptLogger ?: DefaultAptLogApi()
        LoggingHolder.aptLogApi.logReportInit()

        // 标记为已初始化
        initialized = true
    }

    fun initTraceLogger(application: Application, traceConfig: TraceConfig) {
        // 检查 ConfigManager 配置位
        val shouldUseXLog = ConfigManager.useXLog
        val shouldUseX2Log = ConfigManager.useX2Log

        // 检查是否有任一位配置启用了 tracelog
        if (!shouldUseXLog && !shouldUseX2Log) {
            LoggingHolder.api.isDebug // 使用 API 接口的 isDebug
            return
        }

        LoggingHolder.traceLogger = TraceLoggerImpl()

        val v = traceConfig.e().toInt()
        // A negative level is clamped to 0; for example -1 becomes 0 and 3 stays 3.
        val logLevel = if (v < 0) 0 else v
        val context = application
        com.dalveren.logging.splogger.guard.b.b = com.dalveren.logging.internal.guard.a

        val builder = TraceLogConfig.Builder(context)
        builder.name = "tracelog_xlog"

        // On API 28+, ':' in the process name becomes '_'. The main process's name equals the
        // package name and matches, while a name with a ":suffix" becomes "_suffix" and does not.
        val isMainProcess = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            Application.getProcessName().replace(':', '_') == context.packageName
        } else {
            val pid = android.os.Process.myPid()
            val mainProcessName = context.packageName
            // On older APIs the process list is searched for the current pid; a null list or no
            // match leaves mainProcess null, which counts as not main.
            val runningProcesses =
                (context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager).runningAppProcesses
            var mainProcess: String? = null
            runningProcesses?.forEach {
                if (it.pid == pid) mainProcess = it.processName
            }
            mainProcess == mainProcessName
        }

        builder.isMainProcess = isMainProcess
        // Minutes are converted to milliseconds; a value of 5 becomes 300000.
        builder.e = TimeUnit.MILLISECONDS.convert(traceConfig.b(), TimeUnit.MINUTES)
        // These sizes are multiplied by 1024 as Long, so a value of 2 becomes 2048.
        builder.c = traceConfig.c() * 1024L
        builder.d = traceConfig.a() * 1024L
        builder.g = traceConfig.h() * 1024L
        builder.f = traceConfig.j()
        builder.o = traceConfig.f()
        builder.m = true
        builder.l = traceConfig.g()
        builder.h = com.dalveren.logging.impl.trace.a()
        builder.i = traceConfig.d()
        builder.j = traceConfig.i()
        builder.k = TraceLogHook
        builder.logLevel = logLevel
        builder.q = com.dalveren.logging.a()

        val isLibraryLoaded = SpLogger.libraryLoaded
        val isXLoggerInitialized = SpLogger.initialized
        // The flag is set in the finally block, so once one attempt has run, successful or not,
        // later calls skip native setup entirely.
        if (!isXLoggerInitialized.get()) {
            var createBlock = builder.build()
            val format = createBlock.name
            val appContext = builder.context
            val dirHelper = createBlock.dirHelper
            try {
                // c++_shared is loaded before spxlog, so the shared C++ runtime is already present
                // when spxlog loads.
                ReLinker.loadLibrary(
                    appContext,
                    "c++_shared",
                    null,
                    null
                )  // libc++_shared.so
                ReLinker.loadLibrary(
                    appContext,
                    "spxlog",
                    null,
                    null
                )   // libspxlog.so
                // The log and cache directories sit under rootDir and are named after the config
                // name: tracelog_xlog and tracelog_xlog-cache.
                val logDir = File(dirHelper.rootDir, format).path
                val cacheDir =
                    File(dirHelper.rootDir, format + "-cache").path
                val xlog = Xlog()
                val config = Xlog.XLogConfig()
                config.compresslevel = 4
                config.compressmode = 1
                config.level = 0
                config.mode = 0
                config.cachedir = cacheDir
                config.logdir = logDir
                config.maxSizeForSingleEvent = createBlock.maxSingleEventSize.toInt()
                config.newXLogEnabled = true
                config.nameprefix = "logging"
                config.oldNamePrefix = "shopee"
                config.pubkey =
                    "7ebfbf717b317745860104f942404ccb2a7e588d25b7886d6b4b71c3c70eb38a085d2797517c8dc45a2a341d8367b7c08968d3aaa3d39f9de4a29fd850288602"
                config.oldLogExt = "log"
                config.logExt = "xlog"
                // The XlogCallback is attached only in the main process and only when o is true.
                if (createBlock.isMainProcess) {
                    if (createBlock.o) {
                        config.callback = XlogCallback()
                    }
                }
                xlog.setMaxFileSize(0, createBlock.maxFileSize)
                Log.setLogImp(xlog)
                Log.appenderOpen(config)
                Log.setConsoleLogOpen(false)
                // Set true only when every native step above has completed without throwing.
                isLibraryLoaded.set(true)
            } catch (t: Throwable) {
                isLibraryLoaded.set(false)
                // The config is rebuilt from the same builder, and the finally block uses this
                // rebuilt copy.
                createBlock = builder.build()
                val callback = Monitors.exceptionReporter
                // The exception is reported only if a reporter is registered; a null failure
                // message is sent as an empty string.
                if (callback != null) {
                    callback.reportException(
                        java.lang.Exception("AptlogInitException"),
                        t.message ?: ""
                    )
                }
            } finally {
                // This runs whether native setup succeeded or not, so SpLogger always receives a
                // handler and config.
                val handler = LogHandler(createBlock)
                SpLogger.handler = handler
                SpLogger.config = createBlock
                com.dalveren.logging.splogger.guard.b.a.a(
                    createBlock.p
                )
                com.dalveren.logging.splogger.guard.b.b.a(
                    createBlock.q
                )
                com.dalveren.logging.splogger.guard.b.b.d(
                    createBlock.context
                )
                isXLoggerInitialized.set(true)
            }
        }
    }
}
