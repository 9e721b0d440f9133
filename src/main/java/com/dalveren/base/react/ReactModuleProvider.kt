package com.dalveren.base.react

import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext

/** A feature that brings native modules of its own. */
interface ReactModuleProvider {
    fun provideReactModules(reactAppContext: ReactApplicationContext): List<NativeModule>
}
