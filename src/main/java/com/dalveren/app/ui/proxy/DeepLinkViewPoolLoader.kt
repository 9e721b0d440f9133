/*
 * Reads a remote JSON config once, copies its pool sizes into ReactViewPool, initializes and
 * preloads that pool, and then gates view-pool features on the config plus an init flag. The
 * config is parsed lazily on first use, and any parse failure falls back to defaults with
 * everything switched off. initViewPool must finish successfully before isEnabled, isPageEligible
 * or canRecover can return true. Its failures are swallowed, so the flag simply stays false.
 */
package com.dalveren.app.ui.proxy

import android.annotation.SuppressLint
import android.content.Context
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.dalveren.app.stability.StabilityConfig
import com.dalveren.app.ui.proxy.opt.conf.OptConfig
import com.dalveren.app.web.WebRegister
import com.dalveren.react.viewpool.ReactViewPool
import com.dalveren.sz.szthreadkit.executor.SzExecutors
import java.util.concurrent.atomic.AtomicBoolean

@SuppressLint("LogNotTimber")
object DeepLinkViewPoolLoader {

    private val initialized = AtomicBoolean(false)
    /**
     * ConfigLoader runs once, on the first getConfig call. The resulting Config is then reused for
     * the life of the process.
     */
    private val configLazy by lazy { ConfigLoader() }

    /**
     * Caches only the toggle, and reading it forces the config load.
     */
    private val toggleLazy by lazy {
        kotlin.run { getConfig().toggle }
    }

    /** Whether the view pool is on: the remote toggle, once the pool is initialized. */
    @JvmStatic
    fun isEnabled(): Boolean = toggleLazy && initialized.get()

    /**
     * 检查当前的页面是否在配置中生效
     */
    @JvmStatic
    fun isPageEligible(pageName: String): Boolean {
        val toggle = this.toggleLazy
        val initialized = this.initialized.get()
        // Needs all four conditions: toggle on, pool initialized, pageName matched exactly in
        // pageNames, and OptConfig allowing the view pool.
        val eligible = toggle && initialized
                    && (getConfig().pageNames.contains(pageName) && OptConfig.isViewPoolEnabled())
        return eligible
    }


    /**
     * 初始化
     */
    fun initViewPool(context: Context) {
        try {
            // The flag is set only after a successful preload, so a failed or thrown attempt can
            // be retried on a later call.
            if (initialized.get()) {
                return
            }
            // Sizes must be copied before initialize so the pool starts with them. With defaults
            // this means 200 initial and 100 maintained for each view type.
            val monitorContainer = ReactViewPool.config
            monitorContainer.initialTextViewSize = getConfig().initialTextViewSize
            monitorContainer.maintainTextViewSize = getConfig().maintainTextViewSize
            monitorContainer.initialViewGroupSize = getConfig().initialViewGroupSize
            monitorContainer.maintainViewGroupSize = getConfig().maintainViewGroupSize
            // These two values are fixed here and ignore the remote config.
            monitorContainer.initDuration = 0
            monitorContainer.maxPoolSize = 100

            // A false result returns early and leaves initialized false, which keeps every gate
            // closed.
            val succInit = ReactViewPool.getInstance().initialize(context, SzExecutors.defaultExecutor())
            if (!succInit) {
                return
            }
            ReactViewPool.getInstance().preload()
            initialized.set(true)
        } catch (t: Throwable) {
            // 初始化失败时忽略
        }
    }

    /**
     * 获取配置
     */
    @JvmStatic
    fun getConfig(): Config {
        return this.configLazy
    }

    /**
     * 是否可以复用
     */
    @JvmStatic
    fun canRecover(): Boolean {
        // Unlike isPageEligible, this check also needs enableRecover, but it does not consult
        // OptConfig or pageNames.
        return getConfig().toggle && getConfig().enableRecover && initialized.get()
    }

    /**
     * 视图池加载器的配置
     */
    @Keep
    data class Config(
        @SerializedName("toggle")
        val toggle: Boolean = false,

        @SerializedName("enableRecover")
        val enableRecover: Boolean = false,

        @SerializedName("pageNames")
        val pageNames: List<String> = emptyList(),

        @SerializedName("initialTextViewSize")
        val initialTextViewSize: Int = 200,

        @SerializedName("maintainTextViewSize")
        val maintainTextViewSize: Int = 100,

        @SerializedName("initialViewGroupSize")
        val initialViewGroupSize: Int = 200,

        @SerializedName("maintainViewGroupSize")
        val maintainViewGroupSize: Int = 100,
    )

    private object ConfigLoader: () -> Config {
        override fun invoke(): Config {
            val key = "app_performance.rn_deeplink_react_view_pool_v2"
            val config = StabilityConfig.get(key)
            return try {
                // A null result from Gson also yields the all-off default Config.
                val ret = WebRegister.gson.fromJson(config, Config::class.java) ?: Config()
                ret
            } catch (e: Throwable) {
                Config()
            }
        }
    }
}
