package com.dalveren.app.plugin

import com.dalveren.base.react.ReactModuleProvider
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The app's plugins: the features that are loaded at run time.
 */
object PluginManager {

    /** The loaded plugins' providers. */
    @JvmField
    val providers = CopyOnWriteArrayList<Any>()

    /** The native modules of the loaded plugins. */
    fun provideReactModules(reactContext: ReactApplicationContext): List<NativeModule> =
        providers.filterIsInstance<ReactModuleProvider>().flatMap { it.provideReactModules(reactContext) }

    /** Loads a delivered feature module into the app; this build ships every module inside the app, so it is loaded already. */
    fun loadModule(context: android.content.Context, module: String) {
    }
}
