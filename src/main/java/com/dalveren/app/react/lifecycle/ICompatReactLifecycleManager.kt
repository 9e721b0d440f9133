package com.dalveren.app.react.lifecycle

import android.view.View
import com.dalveren.rncompat.compat.ReactCompatRootContext

/** Gives a React page's root: its context, its tag and its view. */
interface ICompatReactLifecycleManager {
    fun getReactContext(): ReactCompatRootContext?

    fun getReactTag(): Int

    fun getViewRef(): View?
}
