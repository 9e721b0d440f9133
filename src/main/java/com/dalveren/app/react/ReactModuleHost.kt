package com.dalveren.app.react

import com.dalveren.app.react.modules.base.ModuleComponent
import com.dalveren.app.react.modules.base.ReactModuleHelper

/** A screen that keeps its React modules' helpers and passes lifecycle to them. */
interface ReactModuleHost {
    fun putModule(isSecondary: Boolean, key: String, module: ReactModuleHelper)

    fun getModule(key: String, isSecondary: Boolean): ReactModuleHelper?

    fun getModuleComponent(): ModuleComponent

    fun dispatchReactResume()

    fun dispatchReactPause()
}
