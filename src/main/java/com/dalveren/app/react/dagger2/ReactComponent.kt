package com.dalveren.app.react.dagger2

import com.facebook.react.ReactInstanceManager
import com.ixtefen.reactpush.base.load.BundleLoadManager

/** What the app's React setup gives its screens and modules. */
interface ReactComponent {

    /** The app's React Native instance, built on first use. */
    val reactInstanceManager: ReactInstanceManager

    fun bundleManager(): BundleLoadManager
}
