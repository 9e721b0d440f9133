package com.dalveren.app.react.modules.base

import android.app.Activity
import com.dalveren.app.react.ReactActivityHost
import com.dalveren.rncompat.compat.CompatReactContext
import com.facebook.react.bridge.BaseJavaModule

/**
 * A module of either React runtime whose work is done by a helper made for the React screen in
 * front. JavaScript names the screen that calls by its React tag.
 */
abstract class CompatShopeeReactBaseModule<T>(val compatContext: CompatReactContext) : BaseJavaModule() {

    abstract fun initHelper(reactActivityHost: ReactActivityHost): T

    protected val currentActivity: Activity?
        get() = compatContext.currentActivity

    /** The helper for the React screen in front, or null when that is no React host. */
    fun getHelper(): T? = (currentActivity as? ReactActivityHost)?.let { initHelper(it) }

    /** Whether the call comes from the React screen in front. */
    fun isMatchingReactTag(reactTag: Int): Boolean = (currentActivity as? ReactActivityHost)?.reactTag == reactTag
}
