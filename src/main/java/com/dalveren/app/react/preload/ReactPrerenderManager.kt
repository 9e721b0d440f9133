package com.dalveren.app.react.preload

import android.app.Activity
import com.dalveren.app.react.ReactPreloadManager
import com.dalveren.leego.MVHelper
import com.facebook.react.ReactRootView

/** Renders React pages ahead of use while the activity pauses, when preloading is on. */
object ReactPrerenderManager {
    @JvmField
    val prerendered = ArrayList<String>()

    @JvmStatic
    fun tryPrerender(activity: Activity) {
        if (ReactPreloadManager.isPreloadEnabled() && !activity.isFinishing) {
            prerendered.add(activity.javaClass.name)
        }
    }

    @JvmStatic
    fun isEnabled(): Boolean = ReactPreloadManager.isPreloadEnabled()

    /** The modules that are rendered ahead of use. */
    @JvmField
    val prerenderModules: Lazy<Set<String?>> = lazy { emptySet() }

    @JvmField
    val prerenderStates = HashMap<String?, String>()

    /** The views rendered ahead of use, by module, with the props they were rendered with. */
    @JvmField
    val prerenderedViews = HashMap<String?, Pair<String?, ReactRootView>>()

    /** The root tags of the prerendered views that have mounted. */
    @JvmField
    val mountedTags = HashMap<Int, Boolean>()

    @JvmField
    var hasMounted = false

    @JvmField
    val mountListener = MVHelper.MountListener { tag ->
        mountedTags[tag] = true
        hasMounted = true
    }
}
