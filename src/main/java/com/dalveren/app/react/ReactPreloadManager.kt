package com.dalveren.app.react

import android.content.Context
import com.dalveren.app.react.preload.PreloadKey
import com.facebook.react.ReactRootView
import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.Future
import java.util.concurrent.ScheduledFuture

/**
 * Switch of React page preloading, and the pages preloaded ahead of use: the root views kept by
 * module and props, the ones a screen has taken, and the pending preload work.
 */
object ReactPreloadManager {
    @JvmField
    var preloadEnabled = false

    @JvmStatic
    fun isPreloadEnabled(): Boolean = preloadEnabled

    /** A module's preload config: whether preloading is on, and whether views of related modules with other props go. */
    class PreloadConfig(@JvmField val isEnable: Boolean = false, @JvmField val deleteNoMatch: Boolean = false)

    /** A module's page data preload: whether it is on, its bundles loaded, and its use reported once. */
    class PageDataConfig(@JvmField val isEnable: Boolean = false, @JvmField var isBundlesLoaded: Boolean = false) {
        @JvmField
        var isReported = false
    }

    @JvmField
    val preloadConfigs = HashMap<String?, PreloadConfig>()

    @JvmField
    val pageDataConfigs = HashMap<String?, PageDataConfig>()

    /** The modules whose opening cancels the pending preload work. */
    @JvmField
    val cancelTaskModules = HashSet<String?>()

    @JvmField
    val recyclableModules = HashSet<String?>()

    @JvmField
    val pendingTimers = ArrayList<TimerTask>()

    @JvmField
    val pendingFutures = ArrayList<Future<*>>()

    /** Preload tasks scheduled to run later; each one's runnable removes its own future when it starts. */
    @JvmField
    val scheduledFutures = ArrayList<ScheduledFuture<*>>()

    @JvmField
    val preloadedViews = LinkedHashMap<PreloadKey, ReactRootView>()

    @JvmField
    val activeViews = HashMap<PreloadKey, ReactRootView>()

    /** The base contexts of recyclable modules' views before a screen took them. */
    @JvmField
    val originalContexts = HashMap<String, Context>()

    /** The modules preloaded on behalf of a screen, by the screen's hash code. */
    @JvmField
    val activityModules = HashMap<Int, List<String>>()

    /** The props a preloaded view is kept under: the launch props, or "" for none. */
    @JvmStatic
    fun normalizeProps(moduleName: String?, props: String?): String = props ?: ""

    @JvmStatic
    fun hasPreloadedView(moduleName: String?, props: String?): Boolean =
        moduleName != null && preloadedViews.containsKey(PreloadKey(moduleName, normalizeProps(moduleName, props)))

    @JvmStatic
    fun isRecyclable(moduleName: String?): Boolean = moduleName in recyclableModules

    /** Drops a preloaded view: it leaves the cache and its React application is unmounted. */
    @JvmStatic
    fun releasePreloadedView(key: PreloadKey, reason: String?) {
        preloadedViews.remove(key)?.unmountReactApplication()
    }
}
