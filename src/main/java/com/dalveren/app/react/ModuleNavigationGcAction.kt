/*
 * On navigation to a module, finds the first GC config listing that module and runs its enabled GC
 * actions through PageNavigationGCHandler.runGcAction. With an engine, only DRE cleanup is
 * considered; without one, only the Hermes runtime GC. Java GC depends on neither case. An empty
 * config list skips everything, including the log.
 */
package com.dalveren.app.react

import com.ixtefen.android.appkit.logging.AppLogger
import com.dalveren.leego.context.DREEngine

class ModuleNavigationGcAction(val moduleName: String, val engine: DREEngine?) : () -> Unit {
    override fun invoke() {
        val instance = PageNavigationGCHandler
        val configs = PageNavigationGCHandler.gcConfigs.value
        if (configs.isNotEmpty()) {
            AppLogger.log("PageNavigationGCHandler", "onNavigation: moduleName = $moduleName")

            // Only the first config that lists the module is applied.
            val config = configs.firstOrNull { it.modules.contains(moduleName) } ?: return
            engine?.let {
                if (config.enableDREGC) {
                    instance.runGcAction(JsExecutorGcAction(engine))
                }
            } ?: kotlin.run {
                if (config.enableRNGC) {
                    instance.runGcAction(HermesRuntimeGcAction)
                }
            }
            if (config.enableJavaGC) {
                instance.runGcAction(ForceJavaGcAction)
            }
        }
    }
}
