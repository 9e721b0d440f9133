/*
 * Starts or reconfigures the owning task. It does nothing once the task is cancelled, runs the
 * task on the first call, and on later calls refreshes the remote cpu_monitor_v2 config when the
 * toggle allows. It then applies that config, or the task's own config when the remote one is
 * missing or invalid.
 */
package com.dalveren.luban.module.cpu2

import com.dalveren.luban.ccms.CcmsApmConfig
import com.dalveren.luban.ccms.CcmsApmConfigManager
import com.dalveren.luban.toggle.ToggleConfig

internal class Cpu2StartAction(private val owner: Cpu2Task) : () -> Unit {
    override fun invoke() {
        with(owner) {
            if (cancelled.get()) return
            if (!started.get()) {
                run()
                return
            }
            // The stored remote config is replaced only by a non-null, correctly typed and valid
            // result, so a bad fetch keeps the previous one.
            if (ToggleConfig.cpu2CcmsEnabled) {
                (CcmsApmConfigManager.generateCcmsFunction?.invoke(
                    "cpu_monitor_v2",
                    CcmsApmConfig.Cpu2Monitor::class.java,
                ) as? CcmsApmConfig.Cpu2Monitor)?.let { if (it.valid()) CcmsApmConfig.cpu2Monitor = it }
            }
            applyConfig(resolveConfig(CcmsApmConfig.cpu2Monitor?.takeIf(CcmsApmConfig.Cpu2Monitor::valid) ?: config))
        }
    }
}
