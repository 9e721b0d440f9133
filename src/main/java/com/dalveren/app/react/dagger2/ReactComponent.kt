package com.dalveren.app.react.dagger2

import com.facebook.react.ReactInstanceManager
import com.facebook.react.ReactNativeHost
import com.ixtefen.reactpush.base.load.OnDemandBundleLoader
import com.dalveren.app.react.modules.base.ModuleComponent
import com.dalveren.app.util.FeatureToggleManager

/** What the app's React setup gives its screens and modules. */
interface ReactComponent : ModuleComponent {

    /** The host that builds the app's React Native instance from the app's React packages. */
    val reactNativeHost: ReactNativeHost

    /** The app's React Native instance, built on first use. */
    val reactInstanceManager: ReactInstanceManager

    /** The bundle load manager that pages and JavaScript load their bundles through. */
    fun bundleManager(): OnDemandBundleLoader

    /** The app's feature toggles. */
    fun toggleManager(): FeatureToggleManager
}
