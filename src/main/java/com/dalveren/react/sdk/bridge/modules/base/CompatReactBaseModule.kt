package com.dalveren.react.sdk.bridge.modules.base

import android.app.Activity
import com.dalveren.react.sdk.activity.ActivityHelper
import com.dalveren.react.sdk.activity.ReactHelperHost
import com.dalveren.react.sdk.activity.ReactHost
import com.dalveren.rncompat.compat.CompatReactContext
import com.dalveren.rncompat.compat.CompatReactContextBaseJavaModule

/**
 * A module of either React runtime that keeps a helper of type T on each React screen that hosts
 * it (made on first use, under the module's name); a call acts only for the React view that is
 * active on that screen.
 */
abstract class CompatReactBaseModule<T : CompatHelperBase>(context: CompatReactContext) :
    CompatReactContextBaseJavaModule(context) {

    abstract fun initHelper(activityHelper: ActivityHelper): T

    /** The helper of the React screen in front, or null when no React screen is in front. */
    @Suppress("UNCHECKED_CAST")
    fun getHelper(): T? {
        val activity: Activity = currentActivity ?: return null
        val host = activity as? ReactHelperHost ?: return null
        val activityHelper = activity as? ActivityHelper ?: ActivityHelper { activity }
        return host.getHelper(name) as T? ?: initHelper(activityHelper).also { host.putHelper(name, it) }
    }

    /** Whether the React view of this tag is the active one of the screen in front. */
    fun isMatchingReactTag(reactTag: Int): Boolean = (currentActivity as? ReactHost)?.isActiveReactTag(reactTag) == true
}
