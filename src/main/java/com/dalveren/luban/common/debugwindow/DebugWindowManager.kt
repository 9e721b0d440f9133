/*
 * Lazily exposes whether the APM debug UI is enabled and which UI module implementation to use,
 * each computed once on first access. The module comes from SpearLoader, then from the
 * SpearRegistry provider; a missing provider throws in debug builds and yields null otherwise.
 */
package com.dalveren.luban.common.debugwindow

import com.dalveren.app.BuildConfig
import com.dalveren.luban.api.ui.UIModuleApi
import com.dalveren.luban.common.spear.SpearLoader
import com.dalveren.luban.common.spear.SpearRegistry
import com.dalveren.luban.common.utils.context.AppContext
import com.dalveren.luban.common.utils.lazy.LazyUtils

object DebugWindowManager {
    // The BuildConfig field is read reflectively; a missing or unreadable field means disabled
    @JvmField
    val apmUiEnabledLazy = lazy {
        runCatching {
            BuildConfig::class.java.getField("ENABLE_APM_UI").getBoolean(null)
        }.getOrDefault(false)
    }

    @JvmField
    val uiModuleLazy = LazyUtils.create {
        // A loader failure is swallowed here so the registry fallback below still gets a chance.
        val module = runCatching { SpearLoader.load(UIModuleApi::class.java) }.getOrNull()
        if (module != null) {
            module
        } else if (AppContext.isDebugBuild) {
            (SpearRegistry.providers[UIModuleApi::class.java]?.invoke() as? UIModuleApi)
                ?: throw RuntimeException("get ${UIModuleApi::class.java} before init, please check your init logic, and ensure deploy by reflect in SpearCollector")
        } else {
            // In release builds a throwing or absent provider gives null instead of crashing.
            runCatching { (SpearRegistry.providers[UIModuleApi::class.java]?.invoke() as? UIModuleApi) }.getOrNull()
        }
    }

    fun getUiModule(): UIModuleApi? {
        return uiModuleLazy.value
    }

    val isApmUiEnabled: Boolean
        get() = apmUiEnabledLazy.value
}
