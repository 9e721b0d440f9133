package com.dalveren.autotracker

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.os.SystemClock
import com.dalveren.autotracker.interfaces.TagProvider
import com.dalveren.autotracker.model.PageInfo
import com.dalveren.shopeetracker.interfaces.RunnableFactory
import com.dalveren.shopeetracker.manager.ExecutorsManager
import java.util.concurrent.ConcurrentHashMap

/**
 * The auto tracker: each activity shown is a page view, started when it resumes, reported with
 * its time on screen when it pauses, and forgotten when it is destroyed. The tasks run in order
 * on the data executor. The current page is the referrer of the next one.
 */
object PageTracker : Application.ActivityLifecycleCallbacks {
    val pages: MutableMap<String, PageInfo> = ConcurrentHashMap()

    @Volatile
    var currentKey: String? = null

    @Volatile
    var prevKey: String? = null

    @Volatile
    var currentPageType: String? = null

    @Volatile
    var currentReferrer: String? = null

    /** The page type of the latest "view" event. */
    @Volatile
    var pageType: String = ""

    val defaultCivId: String?
        get() = currentKey

    val defaultLastCivId: String?
        get() = prevKey

    fun getPageInfo(key: String): PageInfo? = pages[key]

    fun register(application: Application) {
        application.unregisterActivityLifecycleCallbacks(this)
        application.registerActivityLifecycleCallbacks(this)
    }

    private fun key(activity: Activity) = activity.javaClass.name + "@" + System.identityHashCode(activity)

    private fun run(task: Runnable) {
        ExecutorsManager.dataService.execute(RunnableFactory.create(task))
    }

    override fun onActivityResumed(activity: Activity) {
        run(PageStartTask(activity.javaClass.simpleName, activity as? TagProvider, key(activity), System.currentTimeMillis(), SystemClock.elapsedRealtime()))
    }

    override fun onActivityPaused(activity: Activity) {
        run(PageReportTask(key(activity), activity as? TagProvider, activity.javaClass.simpleName, SystemClock.elapsedRealtime()))
    }

    override fun onActivityDestroyed(activity: Activity) {
        run(PageRemoveTask(key(activity)))
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

    override fun onActivityStarted(activity: Activity) {}

    override fun onActivityStopped(activity: Activity) {}

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
}
