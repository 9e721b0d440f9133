package com.dalveren.app.react

import android.app.Activity
import com.dalveren.app.react.modules.base.ReactModuleBase
import com.dalveren.app.react.modules.base.ReactModuleConfig

/** A screen that hosts a React page of the app: its bundle, its module helpers and its back press. */
interface IShopeePureReactHost {
    val context: Activity

    fun supportReactV2(): Boolean

    fun initReactHost(reactBundle: Boolean, bundleName: String?, initReactModule: ReactModuleBase?)

    fun getReactModuleHelper(moduleName: String?, ignore: Boolean): ReactModuleBase?

    fun getReactModuleConfig(): ReactModuleConfig?

    fun getBundleName(): String?

    fun invokeDefaultOnBackPressed()
}
